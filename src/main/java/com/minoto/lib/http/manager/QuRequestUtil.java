/*
 * Builds JSON request bodies with one shared Gson and the application/json UTF-8 media type.
 * map2String and the Builder produce JSON text that toBody wraps.
 */
package com.minoto.lib.http.manager;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies are JSON objects; EncoderInterceptor encodes their text.
 */
public class QuRequestUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    public static String map2String(Map<String, String> map) {
        return GSON.toJson(map);
    }

    public static RequestBody toBody(String content) {
        return RequestBody.create(JSON, content);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects the fields of one JSON body, in the order appended.
     */
    public static class Builder {

        /**
         * LinkedHashMap keeps append order. Appending a key again replaces its value but keeps its
         * first place, e.g. a=1, b=2, a=3 gives {"a":3,"b":2}.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder append(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestBody build() {
            return toBody(GSON.toJson(params));
        }
    }
}
