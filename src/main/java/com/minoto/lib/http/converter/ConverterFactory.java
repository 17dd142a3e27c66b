/*
 * Supplies Retrofit's body converters. Each response type goes to ResponseBodyConverter with a
 * shared Gson, and each request body becomes JSON through QuRequestUtil.
 */
package com.minoto.lib.http.converter;

import com.google.gson.Gson;
import com.minoto.lib.http.manager.QuRequestUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Answers are unwrapped by ResponseBodyConverter; a @Body is sent as JSON (a String as it is).
 */
public class ConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This returns a converter for every type, so factories added after this one are never
        // asked for bodies.
        return new ResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A String passes unchanged because Gson would quote it, turning {"a":1} into a JSON
        // string literal. Other values are serialized by Gson.
        return value -> QuRequestUtil.toBody(value instanceof String ? (String) value : gson.toJson(value));
    }
}
