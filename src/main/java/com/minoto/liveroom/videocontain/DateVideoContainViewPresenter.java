/*
 * Presenter for the date-room video area. It receives BusUtils posts once subscribe registers it,
 * covering guest connect and disconnect, apply and online counts, free-mic timing, voice status,
 * invites, and friend and group events, and turns each into View updates. It also handles View
 * clicks by opening dialogs, gift panels, chat or permission requests and by sending reports. The
 * four counters hold per-gender apply and online numbers; setRoomInfo and the two count handlers
 * write them, and updateOnlineText and onlineUserClick read them. Invites arrive either on the bus
 * or parked on LiveManager and picked up in setRoomInfo, and both paths go through
 * handleBeAutoInvited and then beInvited.
 */
package com.minoto.liveroom.videocontain;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.apply.ApplyUtils;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.im.msg.FreeMicMessage;
import com.minoto.liveroom.im.msg.FriendApplyMessage;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.minoto.liveroom.im.msg.OnlineApplyNumberChangeMessage;
import com.minoto.liveroom.im.msg.OnlineNumMessage;
import com.minoto.liveroom.im.msg.RankingAdoreChangeMessage;
import com.minoto.liveroom.im.msg.VoiceMessage;
import com.minoto.liveroom.invite.InviteBottomDialog;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.HeartBeatManager;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.Arrays;

public class DateVideoContainViewPresenter extends IDateVideoContain.Presenter {

    /**
     * Cancelled and cleared by cancelTimer when the presenter unsubscribes.
     */
    private RxTimer inviteDialogTimer;
    /**
     * Per-gender counters. They start from RoomInfo on room entry and are then overwritten by the
     * qloveApplyNum and qloveOnlineNum handlers.
     */
    private int maleApplyNum = 0;
    private int femaleApplyNum = 0;
    private int maleOnlineNum = 0;
    private int femaleOnlineNum = 0;

    public DateVideoContainViewPresenter(IDateVideoContain.View view) {
        super(view);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Replays the current room while DataCenter reports a live session, so the View is filled
        // at once instead of waiting for the next TAG_ROOM_ENTER_ROOM post.
        if (DataCenter.getInstance().isLiving() && view != null) {
            setRoomInfo(DataCenter.getInstance().getRoomInfo());
        }
    }

    @BusUtils.Bus(tag = "TAG_ROOM_SHOW_GIFT_GIVE_LIMIT_VIEW", threadMode = BusUtils.ThreadMode.MAIN)
    public void showGiftGiveLimitView() {
        if (null == view) {
            return;
        }
        view.showGiftGiveLimitView();
    }

    @BusUtils.Bus(tag = "FreeMicCancelTime", threadMode = BusUtils.ThreadMode.MAIN)
    public void cancelFreeMicMessage(FreeMicMessage freeMicMessage) {
        if (null == view) {
            return;
        }

        // Only a message with a positive anchorQid stops the limit view; a null message or an id
        // of zero is ignored.
        if (freeMicMessage != null && freeMicMessage.anchorQid > 0) {
            view.stopGiftGiveLimitView();
        }

    }

    @BusUtils.Bus(tag = "FreeMicStartTime", threadMode = BusUtils.ThreadMode.MAIN)
    public void startFreeMicMessage(FreeMicMessage freeMicMessage) {
        if (null == view) {
            return;
        }
        if (freeMicMessage != null && freeMicMessage.anchorQid > 0) {
            // Only the client whose logged-in user is the current anchor shows the countdown;
            // every other client returns here.
            long qid = DataCenter.getInstance().getAnchorQid();
            if (qid != QuAccountManager.getInstance().getLongUserId()) {
                return;
            }

            // Reads the countdown from the start config key maleMicGiftGiveLimitCountDown, which
            // defaults to 60 when unset. It is stored in DataCenter before showGiftGiveLimitView
            // is called.
            int countDown = ApplicationUtils
                .getStartManager()
                .getIntValue("maleMicGiftGiveLimitCountDown", 60);
            DataCenter.getInstance().setMicCountDown(countDown);
            view.showGiftGiveLimitView();
        }

    }

    @BusUtils.Bus(tag = "qloveConnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void guestConnect(ConnectMessage connectMessage) {
        if(view == null || connectMessage == null || connectMessage.qidInfo == null){
            return;
        }
        DateUserInfo dateUserInfo = connectMessage.qidInfo;
        // Sets voiceStatus to 1 on the message's own DateUserInfo object before handing it to the
        // View.
        dateUserInfo.voiceStatus = 1;
        // Role type 1 goes to the male slot. Any other role type goes to the female slot.
        if (DataCenter.getInstance().getRoleTypeByUid(connectMessage.qidInfo.qid) == 1) {
            view.setMaleUserInfo(dateUserInfo);
        } else {
            view.setFemaleUserInfo(dateUserInfo);
        }
    }

    @BusUtils.Bus(tag = "qloveDisconnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void guestDisconnect(DisconnectMessage disConnectMessage) {
        if(null == view || null == disConnectMessage){
            return;
        }
        view.guestDisconnect(disConnectMessage);
    }

    @BusUtils.Bus(tag = "TAG_ROOM_ENTER_ROOM", threadMode = BusUtils.ThreadMode.MAIN)
    public void setRoomInfo(RoomInfo roomInfo) {
        // The View is updated even when roomInfo is null. Only the counter and invite steps below
        // need a room.
        if (view != null) {
            view.updateRoomInfo(roomInfo);
        }
        if(roomInfo == null){
            return;
        }

        femaleOnlineNum = roomInfo.femaleOnlineNum;
        maleOnlineNum = roomInfo.maleOnlineNum;

        femaleApplyNum = roomInfo.femaleApplyNum;
        maleApplyNum = roomInfo.maleApplyNum;
        // Refreshes role 1 and role 2 so both slots show the new counts together.
        updateOnlineText(1);
        updateOnlineText(2);
        // Handles a parked invite with fromOut true. It is matched against DataCenter's current
        // room, not against the roomInfo argument.
        if(LiveManager.getInstance().getInviteMessage() != null) {
            handleBeAutoInvited(LiveManager.getInstance().getInviteMessage(), DataCenter.getInstance().getRoomInfo(), true);
        }
    }

    /**
     * Invite data handed to beInvited and then to LiveManager's dialog or accept check. fromOut is
     * true for invites picked up from LiveManager in setRoomInfo and false for invites that arrive
     * on the bus. isCharge uses 1 for charged, and beInvited can reset it to 0.
     */
    public static class InviteInfo {
        public long anchorQid;
        public int gender;
        public int price;
        public int isCharge;
        public boolean fromOut;

        InviteInfo(long anchorQid, int gender, int price,int isCharge, boolean fromOut) {
            this.anchorQid = anchorQid;
            this.gender = gender;
            this.price = price;
            this.isCharge = isCharge;
            this.fromOut = fromOut;
        }

        public boolean isCharge() {
            return isCharge == 1;
        }
    }

    @BusUtils.Bus(tag = "TAG_AUTO_INVITE_BE_INVITED", threadMode = BusUtils.ThreadMode.MAIN)
    public void invite(InviteMessage inviteMessage){
        handleBeAutoInvited(inviteMessage, DataCenter.getInstance().getRoomInfo(), false);
    }

    /**
     * Drops the invite unless the current user's role type is 3, the room is non-null and the
     * room's anchor equals the invite's anchor. The price comes from ApplyUtils, not from the
     * message. The stored invite is cleared only after dispatch, so on the early returns it stays
     * on LiveManager.
     */
    private void handleBeAutoInvited(InviteMessage inviteMessage, RoomInfo roomInfo, boolean fromOut) {
        if (DataCenter.getInstance().getRoleTypeByUid(QuAccountManager.getInstance().getLongUserId()) != 3) {
            return;
        }
        if (roomInfo == null || roomInfo.getAnchorQid() != inviteMessage.getAnchorQid()) {
            return;
        }
        int price = ApplyUtils.getVideoApplyPayRose();
        beInvited(new InviteInfo(inviteMessage.getAnchorQid(), inviteMessage.getAnchorGender(), price, inviteMessage.isCharge, fromOut));
        LiveManager.getInstance().setInviteMessage(null);
    }

    public void beInvited(final InviteInfo inviteMessage) {
        // Maps live role 1 to dialog role 2 and live role 2 to dialog role 3; any other value
        // gives 4.
        int liveRole = DataCenter.getInstance().getLiveRole();
        int role = 4;
        if(liveRole == 1) {
            role = 2;
        } else if(liveRole == 2) {
            role = 3;
        }
        final boolean isCanIgnore = DataCenter.getInstance().canUseFreeCard();
        // A free invite picked up through setRoomInfo skips the dialog and goes straight to the
        // permission request and accept.
        if(inviteMessage.fromOut && !inviteMessage.isCharge()){
            onAccept(inviteMessage,isCanIgnore);
            return;
        }
        String message = "";
        boolean showIgnore = false;
        // For a charged invite, the text and showIgnore depend on whether a free card can be used.
        // For example, with no card and a price of 20 the message becomes "需要消耗20玫瑰".
        if(inviteMessage.isCharge()) {
            showIgnore = isCanIgnore;
            message = isCanIgnore ? "可使用上麦卡免费上麦" : "需要消耗" + inviteMessage.price + "玫瑰";
        }
        //价格为0或QLS版本时按免费处理
        if(inviteMessage.price == 0 || QuLoveConfig.get().isQLS()){
            // This changes the shared InviteInfo itself, so the dialog receives the invite as
            // free. It also clears any free-card message set above.
            inviteMessage.isCharge = 0;
            message = "";
            showIgnore = false;
        }

        LiveManager.getInstance()
                .showBeInviteDialog(inviteMessage, showIgnore, message, view.getContext(),role);
    }

    /**
     * Asks for the camera and microphone permission groups first. Only on grant does LiveManager
     * run the guest accept check with the free-card flag; on denial a toast is shown.
     */
    private void onAccept(final InviteInfo inviteMessage,final boolean isCanIgnore){
        PermissionUtils.SimpleCallback permissionCall = new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                LiveManager.getInstance()
                        .checkGuestAcceptInvite(inviteMessage, view.getContext(), isCanIgnore);

            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("没有摄像头或者麦克风权限");
            }
        };
        QuPermissionUtils.permission(view.getContext(),
                Arrays.asList(Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE), permissionCall);
    }

    /**
     * Setting the field to null makes a repeated call do nothing.
     */
    private void cancelTimer() {
        if (inviteDialogTimer != null) {
            inviteDialogTimer.cancel();
            inviteDialogTimer = null;
        }
    }

    /**
     * TAG_APPLY_INFO is posted only while a View exists, together with the View update.
     */
    private void updateAnchorAgree(DateUserInfo applyUserInfo) {
        if (view != null) {
            view.updateAnchorAgree(applyUserInfo);
            BusUtils.post("TAG_APPLY_INFO", applyUserInfo);
        }
    }

    /**
     * Role 1 reads the male counters; any other value reads the female ones.
     */
    private void updateOnlineText(int role) {
        if (view != null) {
            int applyNum = 1 == role ? maleApplyNum : femaleApplyNum;
            int onlineNum = 1 == role ? maleOnlineNum : femaleOnlineNum;
            view.updateOnlineNumber(role, applyNum, onlineNum);
        }
    }

    /**
     * Integer division drops the remainder, so 1500 gives "1k", 12345 gives "12k" and 999 stays
     * "999".
     */
    private String getFormatNum(int number){
        if (number > 999) {
            return (number / 1000) + "k";
        }
        return number + "";
    }

    @BusUtils.Bus(tag = "qloveApplyNum", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateApplyMaleText(OnlineApplyNumberChangeMessage applyNumberChangeMessage) {
        // Overwrites both apply counters before either slot refreshes. After that, an applicant
        // with a positive qid is forwarded to the View and the bus.
        maleApplyNum = applyNumberChangeMessage.applyNumMale;
        femaleApplyNum = applyNumberChangeMessage.applyNumFemale;
        updateOnlineText(1);
        updateOnlineText(2);
        //更新申请上麦信息
        if (applyNumberChangeMessage.applyUserInfo != null && applyNumberChangeMessage.applyUserInfo.qid > 0) {
            updateAnchorAgree(applyNumberChangeMessage.applyUserInfo);
        }
    }

    @BusUtils.Bus(tag = "qloveOnlineNum", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateOnlineNumText(OnlineNumMessage onlineNumMessage) {
        // Unlike the apply handler, each online counter refreshes its slot right after it is set.
        maleOnlineNum = onlineNumMessage.onlineNumMale;
        updateOnlineText(1);
        femaleOnlineNum = onlineNumMessage.onlineNumFemale;
        updateOnlineText(2);
    }

    @BusUtils.Bus(tag = "friendApplyPopup", threadMode = BusUtils.ThreadMode.MAIN)
    public void onApplyApplyPupup(FriendApplyMessage friendApplyMessage) {
        // Hands the friend request to LiveManager without touching the View.
        LiveManager.getInstance().addApplyFriend(friendApplyMessage);
    }

    @BusUtils.Bus(tag = "friendAcceptPublicScreen", threadMode = BusUtils.ThreadMode.MAIN)
    public void onApplyFriendAccept(FriendApplyMessage friendApplyMessage) {
        if (view != null) {
            view.updateFriendStatus(friendApplyMessage.qid, true);
        }
    }

    @BusUtils.Bus(tag = "TAG_APPLY_FRIEND_CONFIRM", threadMode = BusUtils.ThreadMode.MAIN)
    public void onApplyFriendConfirm(long qid) {
        if (view != null) {
            view.updateFriendStatus(qid, true);
        }
    }

    @Override
    public void onRequestDateClick(int gender) {
        QuLogUtils.w("" + (gender == 1 ? "男" : "女") + "申请上麦");
        // While living, the click opens the apply or online list instead of applying. The report
        // role is 2 for gender 1 and 3 otherwise.
        if (DataCenter.getInstance().isLiving()) {
            QuLogUtils.w("用户是主播，直接打开申请列表");
            onlineUserClick(gender == 1);
            LiveRoomReport.reportEventAndRole("video_invite_click", gender == 1 ? 2 : 3);
            return;
        }

        long uid = QuAccountManager.getInstance().getLongUserId();
        // Only role type 3 goes on to apply; any other role type gets the room toast instead.
        if (DataCenter.getInstance().getRoleTypeByUid(uid) == 3) {
            if (view != null) {
                ApplyUtils.applyDate(view.getContext());
                LiveRoomReport.reportEventAndRole("videoapply_love_click", gender == 1 ? 2 : 3);
            }
        } else {
            QLoveToast.showRoomToast("您已在麦上");
        }
    }

    @Override
    public void onlineUserClick(boolean isMale) {
        QuLogUtils.w("" + (isMale ? "男" : "女") + "嘉宾位置在线用户点击");

        // The View's context must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException.
        AppCompatActivity context = (AppCompatActivity) view.getContext();
        Bundle bundle = new Bundle();
        bundle.putBoolean("invite_list_from_male", isMale);
        // 1：申请列表，2：在线列表
        int type = (isMale && maleApplyNum > 0) || (!isMale && femaleApplyNum > 0)
                ? 1 : 2;
        // The type is 1 when the clicked gender has pending applies and 2 otherwise. For example,
        // isMale true with maleApplyNum 0 gives 2.
        bundle.putInt("invite_list_type_key", type);
        InviteBottomDialog.showDialog(context, bundle);
        LiveRoomReport.reportEventAndRole("video_uppcentry_click", isMale ? 2 : 3);
    }

    @Override
    public void onAutoInviteClick(boolean isMale, boolean shouldOpen) {
        QLoveToast.showRoomToast(""+ (isMale ? "男" : "女") + "嘉宾位置"+ (shouldOpen ? "开启" : "关闭") + "自动邀请");
        LiveRoomReport.reportEventAndRole("auto_apply_click", isMale ? 2 : 3);
        // Stores the auto-invite switch per gender in HeartBeatManager.
        if (isMale) {
            HeartBeatManager.getInstance().setMaleAuto(shouldOpen);
        } else {
            HeartBeatManager.getInstance().setFemaleAuto(shouldOpen);
        }
    }

    @Override
    public void onAddGroup(final DateUserInfo mDateUserInfo) {
        // A logged-out user is sent to login, and this call returns without joining.
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(view.getContext());
            return;
        }
        QuLogUtils.w("加团");
        if (mDateUserInfo == null) {
            return;
        }
        if (view != null) {
            LiveManager.getInstance().openNotificationSetting(view.getContext());
        }
        LiveRoomReport.reportEventAndRole("join_button_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
        // The join request goes through the presenter's transformer. Only onNext shows success,
        // using the member's gender; errors are left to HttpSubscriber.
        LiveManager.getInstance().joinSingleGroup(mDateUserInfo.qid)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.showAddGroupSuccess(mDateUserInfo.gender);
                    }
                });
    }

    @Override
    public void makeFriends(DateUserInfo info) {
        // A friend opens a chat filled with id, avatar and nickname. Anyone else gets the gift
        // dialog, with receivers built from that user's role type.
        boolean isFriend = info != null && info.isFriend();
        if (view == null || view.getContext() == null || info == null) {
            return;
        }
        if (isFriend) {
            ModuleUtils.openChat(view.getContext(), new ChatObject(info.qid).setAvatar(info.avatar).setNickname(info.nickname));
        } else {
            LiveRoomReport.reportEventAndRole("friend_button_click", LiveRoomReport.getReportRolById(info.qid));
            int role = DataCenter.getInstance().getRoleTypeByUid(info.qid);
            ModuleUtils.getGiftApi().showGiftDialog(view.getContext(),
                    new GiftDialogParams(DataCenter.getInstance().convertToGiftReceivers(role), true, null));
        }
    }

    @Override
    public void guestInfoClick(DateUserInfo dateUserInfo) {
        // The report is sent before the View check, and dateUserInfo is used without a null check,
        // so callers must pass a non-null value.
        LiveRoomReport.reportEventAndRole("data_entry_click", LiveRoomReport.getReportRolById(dateUserInfo.qid));
        if (view == null || view.getContext() == null) {
            return;
        }
        ModuleUtils.showCompleteInfoDialog(view.getContext(), dateUserInfo.qid);
    }

    @Override
    public void onQuickSendGift(DateUserInfo dateUserInfo) {
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(view.getContext());
            return;
        }
        if (view == null || view.getContext() == null || dateUserInfo == null) {
            return;
        }
        LiveRoomReport.reportEventAndRole("rosegift_entry_click", LiveRoomReport.getReportRolById(dateUserInfo.qid));
        // The quick gift passes both the room anchor's id and the target guest's id.
        ModuleUtils.quickGift(view.getContext(), DataCenter.getInstance().getAnchorQid(), dateUserInfo.qid);
    }

    @Override
    public void onGiftBoxClick(DateUserInfo dateUserInfo) {
        if (dateUserInfo == null) {
            return;
        }
        LiveRoomReport.reportEventAndRole("smallgift_box_click", LiveRoomReport.getReportRolById(dateUserInfo.qid));
        // Clicking one's own gift box still reports but opens no dialog.
        if(QuAccountManager.getInstance().getLongUserId() == dateUserInfo.qid){
            return;
        }

        int role = DataCenter.getInstance().getRoleTypeByUid(dateUserInfo.qid);
        ModuleUtils.getGiftApi().showGiftDialog(view.getContext(),
                new GiftDialogParams(DataCenter.getInstance().convertToGiftReceivers(role), true, null));
    }

    @Override
    public String getRoomGiftRankUrl(long role) {
        if (view != null) {
            return view.getRoomGiftRankUrl(role);
        }
        return "";
    }

    @Override
    public void reportGiftRankClick(long role) {
        if(view != null) {
            // The report's "role" extra is whatever the View maps the argument to.
            ReportUtils.createBuild().event("lovelist_click").appendExtendInfo("role", view.getRoomGiftRankRole(role) + "").report();
        }
    }

    @BusUtils.Bus(tag = "qloveVoice", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateMicStatus(VoiceMessage onlineNumMessage) {
        if(view != null && onlineNumMessage != null) {
            // Status 1 enables the mic for the slot of that user's role type; any other status
            // disables it.
            int role = DataCenter.getInstance().getRoleTypeByUid(onlineNumMessage.qid);
            view.setMicEnable(role, onlineNumMessage.status == 1);
        }
    }

    @BusUtils.Bus(tag = "TAG_JOIN_SINGLE_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onJoinSingleGroupSuccess(long qid) {
        if(view != null){
            // Passes false on join success; the exit handler below passes true.
            view.setHostJoinGroupStatus(qid, false);
        }
    }

    @BusUtils.Bus(tag = "TAG_EXIT_SINGLE_GROUP_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onExitSingleGroupSuccess(long qid) {
        if(view != null){
            view.setHostJoinGroupStatus(qid, true);
        }
    }

    @Override
    public void unsubscribe() {
        // The base class unregisters from the bus and resets the View before the timer is
        // cancelled.
        super.unsubscribe();
        cancelTimer();
    }

    @BusUtils.Bus(tag = "rankingAdoreChange", threadMode = BusUtils.ThreadMode.MAIN)
    public void onRankingAdoreChange(RankingAdoreChangeMessage rankingAdoreChangeMessage) {
        if(view != null) {
            view.updateGiftRank(rankingAdoreChangeMessage.targetQid, rankingAdoreChangeMessage.loveId, rankingAdoreChangeMessage.avatar);
        }
    }
}
