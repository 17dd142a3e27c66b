package com.norvarel.framework.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for the maker's framework: JSON through Gson; bad text gives null. */
public final class JSONUtils {

    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    public static String toJSON(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T toObj(String json, Class<T> cls) {
        return toObj(json, (Type) cls);
    }

    public static <T> T toObj(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
