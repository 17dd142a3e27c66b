/*
 * Declares the Retrofit endpoints for a user's guardian list: the full list, the list that can be
 * worn, choosing one to wear, switching the wearing identity, and invisibility. Every call posts a
 * RequestBody and returns a Flowable.
 */
package com.minoto.biz.personal.http;

import com.minoto.biz.personal.bean.UserGuardianListModel;
import com.minoto.biz.personal.bean.UserGuardianModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * selectWear and changeGuardianInVisible return the updated UserGuardianModel, while
 * changeWearAbility returns an untyped Object.
 */
public interface UserGuardianService {

    /**
     * 获取用户守护列表信息
     */
    @POST("v1/ranking/guard/guardedlist")
    Flowable<UserGuardianListModel> getUserGuardianList(@Body RequestBody body);

    /**
     * 可佩戴守护列表信息
     */
    @POST("v1/ranking/guard/highlevel/guardedlist")
    Flowable<UserGuardianListModel>getWearGuardianList(@Body RequestBody body);

    /**
     * 选择佩戴
     */
    @POST("v1/setting/guard/guard")
    Flowable<UserGuardianModel> selectWear(@Body RequestBody body);

    /**
     * 切换佩戴能力
     */
    @POST("v1/setting/guard/identity")
    Flowable<Object> changeWearAbility(@Body RequestBody body);

    /**
     * 设置隐身
     */
    @POST("v1/setting/guard/invisible")
    Flowable<UserGuardianModel> changeGuardianInVisible(@Body RequestBody body);
}
