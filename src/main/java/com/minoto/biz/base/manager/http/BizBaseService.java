/*
 * Retrofit interface for the user and config endpoints. Each method returns a Flowable that
 * carries one HTTP call. Paths with a leading slash resolve from the host root, and the others
 * resolve against the base URL's path. getGuardBatch posts its qidStr as a query parameter, not as
 * a body. AppStartManager parses the String from requestStartConfig as JSON.
 */
package com.minoto.biz.base.manager.http;

import com.minoto.biz.base.bean.user.CheckStudent;
import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.bean.user.ListBriefUserInfo;
import com.minoto.biz.base.bean.user.UserExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BizBaseService {

    @GET("v1/app/config")
    Flowable<String> requestStartConfig();

    @GET
    Flowable<String> getNotice(@Url String url);

    /**
     * 系统初始化
     */
    @POST("/v1/user/initialize")
    Flowable<String> initUserInfo(@Body RequestBody body);

    /**
     * 更新用户信息到服务器
     */
    @POST("v1/user/info/update")
    Flowable<String> modifyUerInfo(@Body RequestBody body);

    /**
     * 通过qid，请求用户的基础信息
     */
    @GET("v1/user/baseinfo/{qid}")
    Flowable<UserInfo> requestUserBaseInfo(@Path("qid") long qid);

    /**
     * 根据qid获取概要信息
     */
    @GET("v1/user/briefinfo/{qid}")
    Flowable<ListBriefUserInfo> requestUserBriefInfo(@Path("qid") long qid);

    /**
     * Registers with a PUT that has no body or parameters.
     */
    @PUT("v1/user/register")
    Flowable<String> registerUser();

    /**
     * The qid becomes the last path segment; the response maps to UserExtInfo.
     */
    @GET("v1/user/extinfo/{qid}")
    Flowable<UserExtInfo> requestUserExtendInfo(@Path("qid") long qid);

    /**
     * Sends a GET with no parameters.
     */
    @GET("v1/user/apply/updrole")
    Flowable<String> applyAnchor();

    /**
     * 获取守护信息
     */
    @POST("v1/setting/guard/getGuardBatch")
    Flowable<List<Guard>> getGuardBatch(@Query("qidStr") String qidStr);

    /**
     * 认证学生
     */
    @POST("v1/plain/isStudent")
    Flowable<CheckStudent> checkStudent();
}
