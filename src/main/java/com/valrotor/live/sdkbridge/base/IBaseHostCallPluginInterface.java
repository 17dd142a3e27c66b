package com.valrotor.live.sdkbridge.base;

import android.content.Context;

import com.valrotor.live.sdkbridge.core.BaseHostCallPluginInterface;

/**
 * 宿主调用插件 公共模块, 有些接口qloveSDK和qutoutiao sdk都有会导致冲突，公共部分就放到这里来
 */
public interface IBaseHostCallPluginInterface extends BaseHostCallPluginInterface {

    /**
     * 跳转到直播间
     *
     * @param context
     * @param memberId 房间id
     * @param fromPage 0 爱心首页 1 视频  2 更多
     */
    void jumpToLiveRoom(Context context, String memberId, int fromPage);


    /**
     * 跳转直播房间
     *
     * @param context
     * @param memberId
     */
    void jumpToLiveRoomWithAgreement(Context context, String memberId);


}
