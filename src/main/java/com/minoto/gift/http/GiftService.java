/*
 * Declares the Retrofit gift endpoints. Two POSTs take a prebuilt request body and return a
 * SendGiftResult, and two GETs return AllGifts for the full catalogue and the user's backpack. One
 * GET puts the gift sn into the path. Results are RxJava Flowables, so each request runs when it
 * is subscribed to.
 */
package com.minoto.gift.http;

import com.minoto.api.gift.common.bean.AllGifts;
import com.minoto.gift.bean.SendGiftResult;
import com.lanmerio.api_liveroom.bean.DownloadThresholdBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GiftService {

    /**
     * 打赏礼物
     */
    @POST("v1/gift/send")
    Flowable<SendGiftResult> sendGift(@Body RequestBody body);

    /**
     * 赠送礼物加好友
     */
    @POST("v1/im/friend/apply/gift/send")
    Flowable<SendGiftResult> makeFriendWithGift(@Body RequestBody body);

    /**
     * 获取全部礼物
     */
    @GET("v1/gift/gift/all")
    Flowable<AllGifts> getAllGifts();

    /**
     * 获取背包礼物
     */
    @GET("v1/gift/user/gift/list")
    Flowable<AllGifts> getBackpackGifts();

    /**
     * 检查下载门槛
     */
    @GET("v1/gift/allowdownload/{sn}")
    Flowable<DownloadThresholdBean> checkDownloadThreshold(@Path("sn") String sn);
}
