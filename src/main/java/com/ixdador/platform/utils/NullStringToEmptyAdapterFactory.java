/*
 * A Gson TypeAdapterFactory that handles only String targets. When reading, a JSON null becomes an
 * empty string, a number or boolean becomes its text, and an object or array becomes null. When
 * writing, a null is written as JSON null and any other value as its toString text.
 */
package com.ixdador.platform.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

//字符串空处理适配器
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    /**
     * Returning null for non-String types lets Gson use its other adapters for them.
     */
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return new TypeAdapter<T>() {
            public T read(JsonReader reader) throws IOException {
                // The whole value is read as a tree first, so the reader is consumed correctly
                // whatever JSON type arrives.
                JsonElement fromJson = gson.fromJson(reader, JsonElement.class);

                if (fromJson.isJsonNull()) {
                    if (rawType == String.class) {
                        // A String field holding JSON null is read as "" instead of null.
                        return (T) "";
                    } else if (rawType == Integer.class || rawType == Integer.TYPE) {
                        return (T) Integer.valueOf(0);
                    } else if (rawType == Boolean.class || rawType == Boolean.TYPE) {
                        return (T) Boolean.valueOf(false);
                    } else if (rawType == Double.class || rawType == Double.TYPE) {
                        return (T) Double.valueOf(0.0);
                    }
                } else if (!fromJson.isJsonPrimitive()) {
                    // A JSON object or array given for a String field yields null.
                    return null;
                }

                JsonPrimitive jsonPrimitive = fromJson.getAsJsonPrimitive();
                if (jsonPrimitive.isString()) {
                    return (T) jsonPrimitive.getAsString();
                } else if (jsonPrimitive.isNumber()) {
                    Number asNumber = jsonPrimitive.getAsNumber();
                    // Example: the JSON number 12 becomes "12", and true becomes "true" just
                    // below.
                    return (T) String.valueOf(asNumber);
                } else if (jsonPrimitive.isBoolean()) {
                    boolean asBoolean = jsonPrimitive.getAsBoolean();
                    return (T) String.valueOf(asBoolean);
                }


                return (T) "";
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Written values always come out as JSON strings.
                out.value(value.toString());
            }
        };
    }
}
