/*
 * Retrofit endpoints: a POST that returns the IM token, and a POST that carries a raw string body.
 */
package com.minoto.im.http;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取im-token的service
 *
 */
public interface IMTokenService {


    @POST("v1/im/user/token")
    Flowable<IMToken> getIMUserToken();


    @POST("/v1/test/message")
    Flowable<Object> sendMessage(@Body String text);
}
