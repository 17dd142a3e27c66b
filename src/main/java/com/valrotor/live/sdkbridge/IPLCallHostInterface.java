package com.valrotor.live.sdkbridge;

import android.content.Context;

import com.valrotor.live.sdkbridge.core.BasePluginCallHostInterface;

/**
 * QluxPlugins插件调用宿主公共接口
 */
public interface IPLCallHostInterface extends BasePluginCallHostInterface {

    /**
     * 路由到QTT 个人详情界面
     *
     * @param context
     */
    void routerToQTTProfile(Context context, String qid, String displayId);

    /**
     * 跳转直播房间
     *
     * @param context
     * @param qid
     */
    void routerToQloveRoom(Context context, String qid);

    /**
     * 跳转爱心首页
     *
     * @param context
     * @param id      0选择更多 1 专属内容
     */
    void routerToQloveHomePage(Context context, int id);


    /**
     * 跳转视频详情
     *
     * @param mContext
     * @param id
     * @param position
     */
    void routerToVideo(Context mContext, String id, int position);


    /**
     * 跳转短视频详情
     *
     * @param context
     * @param id
     * @param position
     */
    void routerToSmallVideo(Context context, String id, int position);


}
