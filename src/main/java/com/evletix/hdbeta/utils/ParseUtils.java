/*
 * Parses JSON into the given class through one shared Gson instance.
 */
package com.evletix.hdbeta.utils;

import com.google.gson.Gson;

/**
 * json解析
 */
public class ParseUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
