/*
 * Gson adapter that maps LocalDate values to and from JSON strings through CalendarUtil, passing
 * JSON null through in both directions.
 */
package com.syleto.squirrel.common.net.adapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.syleto.android.localdatetime.LocalDate;
import com.syleto.android.localdatetime.util.CalendarUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.text.ParseException;

public final class LocalDateAdapter extends TypeAdapter<LocalDate> {
    private TypeAdapter<String> stringAdapter;

    {
        // Writing through Gson's built-in string adapter emits the formatted date as an ordinary
        // JSON string value.
        stringAdapter = TypeAdapters.STRING;
    }

    @Override
    public LocalDate read(JsonReader reader) throws IOException {
        // The null has to be consumed with nextNull before returning; otherwise the reader stays
        // on the null token and nextString would fail.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            return CalendarUtil.parseDate(reader.nextString());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void write(JsonWriter writer, LocalDate value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            stringAdapter.write(writer, CalendarUtil.formatISO8601Date(value));
        }
    }
}
