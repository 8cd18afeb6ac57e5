package com.ixdador.platform.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 * Parsing errors are not caught: a malformed body throws JsonSyntaxException to the caller, which
 * decides what a failed parse means. Plain Gson rules: a missing key or a JSON null leaves a
 * primitive at 0/false and an object field null (an explicit JSON null overwrites a field default).
 */
public class GsonTools {

    private static final Gson gson = new GsonBuilder().create();

    private GsonTools() {
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * 对象转 json 字符串
     */
    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 字符串转对象; null for a null or empty string.
     */
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * json 数组转 List; empty list for a null or empty string.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
