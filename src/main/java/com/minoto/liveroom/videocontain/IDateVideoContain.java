/*
 * Defines the contract between the date-room video area and its presenter. View lists the UI
 * updates the presenter drives. The abstract Presenter ties BusUtils registration to subscribe and
 * unsubscribe and declares the click handlers and gift-rank hooks a concrete presenter must
 * supply.
 */
package com.minoto.liveroom.videocontain;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

public class IDateVideoContain {

    public interface View extends QuLifecycleView {

        void updateOnlineNumber(int role, int applyNum, int onlineNum);

        void setFemaleUserInfo(DateUserInfo dateUserInfo);

        void setMaleUserInfo(DateUserInfo dateUserInfo);

        void guestDisconnect(DisconnectMessage disconnectMessage);

        void updateAnchorAgree(DateUserInfo applyUserInfo);

        void showAddGroupSuccess(int gender);

        void reset();

        void showGiftGiveLimitView();

        void stopGiftGiveLimitView();

        void setMicEnable(int role, boolean enable);

        void updateRoomInfo(RoomInfo roomInfo);

        void updateFriendStatus(long qid, boolean friend);

        void setHostJoinGroupStatus(long qid, boolean isJoin);

        void updateGiftRank(long targetQid, String loveId, String avatar);

        /**
         * The argument is named qid here, while the presenter passes a value it calls role.
         */
        String getRoomGiftRankUrl(long qid);
        int getRoomGiftRankRole(long qid);
    }

    abstract static class Presenter extends QuLifecyclePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public void subscribe() {
            // Registers this instance so the @BusUtils.Bus methods of subclasses start receiving
            // posts. A subclass that overrides this must call super.
            BusUtils.register(this);
        }

        public void unsubscribe() {
            // Unregisters first, then resets the View only if one is still attached.
            BusUtils.unregister(this);
            if(null != view){
                view.reset();
            }
        }

        public abstract void onRequestDateClick(int gender);

        public abstract void onlineUserClick(boolean isMale);

        public abstract void onAutoInviteClick(boolean isMale, boolean isAuto);

        public abstract void onAddGroup(final DateUserInfo mDateUserInfo);

        public abstract void makeFriends(DateUserInfo info);

        public abstract void guestInfoClick(DateUserInfo info);

        public abstract void onQuickSendGift(DateUserInfo dateUserInfo);

        public abstract void onGiftBoxClick(DateUserInfo dateUserInfo);

        public abstract String getRoomGiftRankUrl(long anchorQid);

        /**
         * Package-private, unlike the other hooks, so only code in this package can call it.
         */
        abstract void reportGiftRankClick(long anchorQid);
    }
}
