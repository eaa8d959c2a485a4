/*
 * Gson adapter converting LocalDateTime to and from JSON strings with CalendarUtil. JSON null
 * reads as null, and a null value writes as JSON null. A shared static instance is provided for
 * callers that register it directly.
 */
package com.syleto.squirrel.common.net.adapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.syleto.android.localdatetime.LocalDateTime;
import com.syleto.android.localdatetime.util.CalendarUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.text.ParseException;

public final class LocalDateTimeAdapter extends TypeAdapter<LocalDateTime> {

    public static LocalDateTimeAdapter instance = new LocalDateTimeAdapter();
    private final TypeAdapter<String> stringAdapter = TypeAdapters.STRING;

    @Override
    public LocalDateTime read(JsonReader reader) throws IOException {
        // The try also covers the null check. Only ParseException is wrapped, as an unchecked
        // RuntimeException, so malformed text aborts deserialization instead of yielding null.
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return CalendarUtil.parseDateTime(reader.nextString());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            stringAdapter.write(out, CalendarUtil.formatISO8601DateTime(value));
        }
    }
}
