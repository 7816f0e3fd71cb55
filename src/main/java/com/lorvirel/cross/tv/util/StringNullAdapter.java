/*
 * Gson TypeAdapter for String fields, so that a field it is registered for never comes back null.
 */
package com.lorvirel.cross.tv.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 字符串为null时读写为空字符串.
 */
public class StringNullAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // nextNull must consume the null token; without it the reader stays on it and the next
            // read fails.
            reader.nextNull();
            return "";
        }
        // nextString also turns a number into its text, but throws on objects, arrays and
        // booleans.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        writer.value(value == null ? "" : value);
    }
}
