/*
 * Wraps the version-check GET request. requestCheckVersion gets a Retrofit implementation of
 * ApploveService from ApiManager and returns a Flowable that emits the parsed VersionInfoBean.
 */
package com.minoto.qlove.app.love.http;

import com.minoto.lib.http.manager.ApiManager;
import com.minoto.qlove.app.love.bean.VersionInfoBean;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 应用层接口
 */
public class ApploveApis {

    interface ApploveService {

        /**
         * The path is relative to the base URL of the Retrofit instance, and the four arguments
         * are sent as the query parameters appId, appVersion, dtu and net.
         */
        @GET("v1/app/version/check")
        Flowable<VersionInfoBean> checkVersion(@Query("appId") String appId,
                                               @Query("appVersion") String appVersion,
                                               @Query("dtu") String dtu,
                                               @Query("net") String net);
    }

    public static Flowable<VersionInfoBean> requestCheckVersion(String appId, String appVersion, String dtu, String net) {
        return ApiManager.getInstance().getService(ApploveService.class)
                .checkVersion(appId, appVersion, dtu, net);
    }
}
