/*
 * Gson factory that wraps each type's normal adapter. After an object is read, response results
 * are marked valid and PostProcessable objects run their post-read hook; writing is unchanged.
 */
package com.syleto.squirrel.common.net.adapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.syleto.squirrel.base.data.net.api.BasicResponseResult;
import com.syleto.squirrel.common.net.api.PostProcessable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public final class PostProcessableAdapter implements TypeAdapterFactory {

    @Override public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself recursively.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {
            @Override public T read(JsonReader in) throws IOException {
                T object = delegate.read(in);
                // The object is marked valid before the hook runs. A null result matches neither
                // instanceof check, so it is returned as is.
                if (object instanceof BasicResponseResult) {
                    BasicResponseResult basicResponseResult = (BasicResponseResult) object;
                    basicResponseResult.setValid(true);
                }
                if (object instanceof PostProcessable) {
                    ((PostProcessable) object).onPostProcessGson();
                }
                return object;
            }

            @Override public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }
        };
    }
}
