/*
 * Contract for the live-room component that other modules call. It covers entering rooms, dialogs
 * for a user's details, gifts and friend requests, the current user's certification and report
 * role, room closing, and the message and gift-animation layers. No implementation is shown, so
 * behaviour beyond the signatures is not defined here. closeRoom reports its outcome
 * asynchronously as a Flowable of Boolean rather than returning directly.
 */
package com.lanmerio.api_liveroom;

import android.content.Context;

import com.minoto.compmanager.IUquCompApi;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.lanmerio.api_liveroom.bean.RoomBriefUserInfo;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;
import com.lanmerio.api_liveroom.view.IGiftAnimView;
import com.lanmerio.api_liveroom.view.IGiftCardView;

import io.reactivex.Flowable;

public interface ILiveRoomApi extends IUquCompApi {


    boolean isVideoApplyFree();

    void atTaChat(String userId);



    /**
     * 显示个人详情
     * @param context
     * @param anchorQid
     */
    void showUserInfoDialog(Context context, long anchorQid);


    /**
     * 显示礼物弹窗
     * @param context
     * @param userInfo
     */
    void showGiftDialog(Context context, RoomBriefUserInfo userInfo);
    void addFriend(Context context, RoomBriefUserInfo userInfo);

    /**
     * 返回直播房间举报角色
     * {@link com.lanmerio.api_liveroom.ApiLiveRoomConstants#AGORA_ROLE_TYPE_HOST}
     * {@link com.lanmerio.api_liveroom.ApiLiveRoomConstants#AGORA_ROLE_TYPE_GUEST_MALE}
     * {@link com.lanmerio.api_liveroom.ApiLiveRoomConstants#AGORA_ROLE_TYPE_GUEST_FEMALE}
     * {@link com.lanmerio.api_liveroom.ApiLiveRoomConstants#AGORA_ROLE_TYPE_NORMAL}
     */
    int getCurrentUserReportRole();

    void applyToDating();

    /**
     * 后台监控注册，当直播授权被修改 刷新数据
     */
    void queryAuthStatus();

    /**
     * 当前用户是否认证用户
     * @return
     */
    boolean isCertified();


    /**
     * Two entry points: a single anchor qid, or an EnterRoomInfo page of rooms with the current
     * position inside it.
     */
    void goToLiveRoom(long qid);
    void goToLiveRoom(EnterRoomInfo data);

    /**
     * 尝试播放一个直播
     */
    void tryToEnterRoom();


    /**
     * @param needPause
     */
    void setLivingNeedPause(boolean needPause);

    /**
     * 关闭房间
     *
     * @return
     */
    Flowable<Boolean> closeRoom(long roomId);


    /**
     * Returns an existing layer, whereas the create methods below build new views bound to the
     * given Context.
     */
    IGiftAnimView getGiftAnimLayer();

    void addMessage(MessageBean message);

    BaseRoomInfo getCurrentRoomInfo();

    IGiftAnimView createGiftAnimView(Context context);
    IGiftCardView createGiftCardView(Context context);
}
