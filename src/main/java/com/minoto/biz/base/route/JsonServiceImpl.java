/*
 * Gives ARouter its JSON serialization through Gson. Each call makes a fresh default Gson, and
 * init needs no setup.
 */
package com.minoto.biz.base.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonServiceImpl implements SerializationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return new Gson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return new Gson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Taking a Type rather than a Class allows generic targets such as a list of beans.
        return new Gson().fromJson(input, clazz);
    }
}
