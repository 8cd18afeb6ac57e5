/*
 * Checks Gson deserialisation with NullStringToEmptyAdapterFactory registered. A JSON null in a
 * String field becomes "" and a number in a String field is kept as its text. A null Integer stays
 * null, and an object in a String field comes out null.
 */
package com.ixdador.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class NullStringToEmptyAdapterFactoryTest {

    static class Answer {
        String Message;
        String Data;
        Integer Count;
    }

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();

    @Test
    public void nullStringsBecomeEmptyAndOtherKindsBecomeText() {
        Answer answer = gson.fromJson("{\"Message\":null,\"Data\":12.5,\"Count\":null}", Answer.class);
        assertEquals("", answer.Message);
        assertEquals("12.5", answer.Data);
        assertNull(answer.Count);
        assertNull(gson.fromJson("{\"Data\":{\"a\":1}}", Answer.class).Data);
    }
}
