/*
 * Converts a Retrofit response body into the caller's type by first reading it as a BaseResponse
 * envelope. A failed envelope becomes an ApiException with its code and message. A successful one
 * has its data field written back to JSON and parsed as the target type, except that String
 * targets get the data as text.
 */
package com.minoto.lib.http.converter;

import com.google.gson.Gson;
import com.minoto.lib.http.bean.BaseResponse;
import com.minoto.lib.http.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 响应转换器(响应结果为String和未定义都先转成Json string),
 * 解析为BaseResponse,判断如果success==true,返回data,否则抛出带错误码和message的ApiException
 */
public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    ResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String reqStr = value.string();
        BaseResponse response = gson.fromJson(reqStr, BaseResponse.class);
        if (!response.success()) {
            throw new ApiException(response.getCode(), response.getMessage());
        }
        String jsonStr = gson.toJson(response.data);
        // string类型data字段不是string类型的话转成string type
        if(this.type == String.class){
            // 接收字段为String类型的Api请求
            if(response.data instanceof String){
                return (T)response.data;
            }
            // Data that is not already a String is handed back as its JSON text, e.g. an object
            // {"id":1} arrives as the string {"id":1}.
            return (T)jsonStr;
        }
        return gson.fromJson(jsonStr, type);
    }
}
