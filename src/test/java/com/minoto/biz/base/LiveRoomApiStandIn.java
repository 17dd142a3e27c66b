package com.minoto.biz.base;

import android.content.Context;

import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.lanmerio.api_liveroom.bean.RoomBriefUserInfo;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;
import com.lanmerio.api_liveroom.view.IGiftAnimView;
import com.lanmerio.api_liveroom.view.IGiftCardView;
import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IUquCompApi;

import io.reactivex.Flowable;

import java.util.List;

/** The live room's API while its module (issue 9) is out of the build: a room-less user. */
class LiveRoomApiStandIn extends BaseComp implements ILiveRoomApi {
    int authQueries;

    @Override
    public void initContext(Object... extras) {
    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return null;
    }

    @Override
    public boolean isVideoApplyFree() {
        return false;
    }

    @Override
    public void atTaChat(String s) {
    }

    @Override
    public void showUserInfoDialog(Context context, long qid) {
    }

    @Override
    public void showGiftDialog(Context context, RoomBriefUserInfo info) {
    }

    @Override
    public void addFriend(Context context, RoomBriefUserInfo info) {
    }

    @Override
    public int getCurrentUserReportRole() {
        return 0;
    }

    @Override
    public void applyToDating() {
    }

    @Override
    public void queryAuthStatus() {
        authQueries++;
    }

    @Override
    public boolean isCertified() {
        return false;
    }

    @Override
    public void goToLiveRoom(long qid) {
    }

    @Override
    public void goToLiveRoom(EnterRoomInfo info) {
    }

    @Override
    public void tryToEnterRoom() {
    }

    @Override
    public void setLivingNeedPause(boolean pause) {
    }

    @Override
    public Flowable<Boolean> closeRoom(long qid) {
        return Flowable.just(true);
    }

    @Override
    public IGiftAnimView getGiftAnimLayer() {
        return null;
    }

    @Override
    public void addMessage(MessageBean bean) {
    }

    @Override
    public BaseRoomInfo getCurrentRoomInfo() {
        return null;
    }

    @Override
    public IGiftAnimView createGiftAnimView(Context context) {
        return null;
    }

    @Override
    public IGiftCardView createGiftCardView(Context context) {
        return null;
    }
}
