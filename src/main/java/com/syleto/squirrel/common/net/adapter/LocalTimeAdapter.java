/*
 * Gson adapter that writes LocalTime as a time string formatted by CalendarUtil and parses such
 * strings back.
 */
package com.syleto.squirrel.common.net.adapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.syleto.android.localdatetime.LocalTime;
import com.syleto.android.localdatetime.util.CalendarUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import java.io.IOException;
import java.text.ParseException;

public final class LocalTimeAdapter extends TypeAdapter<LocalTime> {
    private final TypeAdapter<String> stringAdapter = TypeAdapters.STRING;

    @Override public LocalTime read(JsonReader reader) throws IOException {
        try {
            // Reads the current token with nextString, so the value must be a JSON string or
            // number; unparseable text is rethrown as an unchecked RuntimeException.
            return CalendarUtil.parseTime(reader.nextString());
        } catch (ParseException parseException) {
            throw new RuntimeException(parseException);
        }
    }

    @Override public void write(JsonWriter writer, LocalTime value) throws IOException {
        // A null value becomes JSON null rather than an empty string.
        if (value == null) {
            writer.nullValue();
        } else {
            stringAdapter.write(writer, CalendarUtil.formatISO8601Time(value));
        }
    }
}
