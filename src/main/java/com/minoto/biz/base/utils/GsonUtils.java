package com.minoto.biz.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON through Gson, the way the modules store and read their beans: toJson can keep null fields,
 * jsonToList reads a JSON array into a list of the given class.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    public static String toJson(Object object) {
        return toJson(object, false);
    }

    public static String toJson(Object object, boolean includeNulls) {
        return (includeNulls ? GSON_WITH_NULLS : GSON).toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return GSON.fromJson(json, type);
    }
}
