/*
 * Parses a buffered byte source as UTF-8 JSON into the Type given at construction; DiskCache uses
 * it to map stored bytes back to objects.
 */
package com.syleto.baseapp.data;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;

import java.util.Objects;

public class GsonSourceParser<Parsed> implements Parser<BufferedSource, Parsed> {

  private final Gson gson;
  private final Type type;

  /**
   * A null Gson or Type fails here with NullPointerException instead of at the first parse.
   */
  public GsonSourceParser(Gson gson, Type type) {
    Objects.requireNonNull(gson, "Gson can't be null");
    Objects.requireNonNull(type, "Type can't be null");
    this.gson = gson;
    this.type = type;
  }

  @Override
  public Parsed apply(BufferedSource raw) throws Exception {
    // try-with-resources closes the reader and the source's stream; an IOException from this block
    // is rethrown wrapped in RuntimeException.
    try (InputStreamReader reader = new InputStreamReader(raw.inputStream(), StandardCharsets.UTF_8)) {
      return gson.fromJson(reader, type);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
