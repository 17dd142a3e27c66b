package com.minoto.api.gift;

import android.content.Context;
import android.view.View;

import com.minoto.api.gift.common.bean.AllGifts;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.compmanager.IUquCompApi;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Gift component API. Animation files are keyed by animationId, which getAnimationIdFromUrl
 * derives from a download URL, so path and existence lookups only match downloads made under the
 * same id. getGiftAnimExist returns the int codes in GiftApiConstants. List requests return
 * Flowable streams with a forceRefresh switch, while getGiftList and getGiftByGiftSn answer
 * synchronously.
 */
public interface IGiftApi extends IUquCompApi {
    /**
     * 获取礼物的动画文件路径
     *
     * @param animationId
     * @return
     */
    public String getGiftAnimationFilePath(String animationId);

    /**
     * 获取礼物动画是否存在 返回值参照 GiftApiConstants 中的定义
     *
     * @param animationId
     * @return
     */
    public int getGiftAnimExist(String animationId);

    /**
     * 下载礼物动画
     *
     * @param animationId
     * @param downloadUrl
     */
    public void downLoadGiftAnim(String animationId, String downloadUrl);

    /**
     * 从下载地址中获取AnimationId
     *
     * @param downloadUrl
     * @return
     */
    public String getAnimationIdFromUrl(String downloadUrl);

    /**
     * 请求全部礼物列表
     *
     * @param forceRefresh
     * @return
     */
    Flowable<AllGifts> requestGiftList(boolean forceRefresh);

    /**
     * 请求背包礼物列表
     *
     * @param forceRefresh
     * @return
     */
    Flowable<AllGifts> requestBackpackGiftList(boolean forceRefresh);

    /**
     * 根据礼物sn获取礼物
     *
     * @param giftSn
     * @return
     */
    public GiftInfoVo getGiftByGiftSn(String giftSn);

    /**
     * 获取默认礼物
     *
     * @return
     */
    public GiftInfoVo getDefaultGift();

    /**
     * 获取CenterDialog页面上半部分view
     *
     * @return
     */
    public View showGiftDialog(Context context, GiftDialogParams giftDialogParams);

    /**
     * 礼物列表
     *
     * @return
     */
    public List<GiftInfoVo> getGiftList();

    /**
     * @param anchorQid
     * @param roomid
     * @param giftId
     * @param num       快捷送礼
     * @return
     */
    public boolean quickGift(long anchorQid, long roomid, int giftId, int num);
}
