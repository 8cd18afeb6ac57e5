/*
 * A Gson factory that handles only String and Boolean targets, handing each one to its own adapter
 * class. Every other type gets null, which lets Gson fall back to its usual adapters.
 */
package com.ixdador.platform.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory2<T> implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {

        Class<T> rawType = (Class<T>) typeToken.getRawType();

        // Only the boxed Boolean is matched here, so primitive boolean fields do not reach this
        // factory's adapter.
        if (rawType != String.class && rawType != Boolean.class) {
            return null;
        }

        if (rawType == Boolean.class) {
            return (TypeAdapter<T>) new BooleanNullAdapter();
        } else if (rawType == String.class) {
            return (TypeAdapter<T>) new StringNullAdapter();
        }

        return null;
    }
}
