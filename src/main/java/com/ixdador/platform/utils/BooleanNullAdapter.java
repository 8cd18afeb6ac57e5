/*
 * Reads loosely typed JSON booleans into a non-null Boolean, and writes a null Boolean as false,
 * so a null never leaves the adapter in either direction.
 */
package com.ixdador.platform.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Boolean 适配：null 读作 false；数字 1/0 与字符串 "true"/"1" 也读作布尔值。
 */
public class BooleanNullAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value != null && value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return false;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        if (token == JsonToken.NUMBER) {
            // Any non-zero number is true: 1 and 2.5 read as true, 0 and 0.0 as false.
            return in.nextDouble() != 0;
        }
        if (token == JsonToken.STRING) {
            String s = in.nextString().trim();
            // The string is trimmed, so " TRUE " is true while "yes" and "0" are false.
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        // Arrays and objects are skipped whole, so the reader stays positioned on the next value.
        in.skipValue();
        return false;
    }
}
