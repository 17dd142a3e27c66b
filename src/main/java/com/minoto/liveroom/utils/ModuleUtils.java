/*
 * Static facade that resolves other components' APIs through UquCompManager.getModule with
 * IRootApi, then wraps the live room's calls into them: profile dialogs, chat, quick gifts, report
 * roles and friendship updates. Every getter resolves the module again on each call, with no
 * caching. getCurrentUserReportRole and acceptFriendInvited tolerate a missing module. Friendship
 * changes first update DataCenter and then broadcast a LiveRoomFriendShipChanged event.
 */
package com.minoto.liveroom.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.personal.InitInfoListener;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.liveroom.authority.AuthorityUtils;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.event.LiveRoomFriendShipChanged;

public class ModuleUtils {

    /**
     * Flag for the rose-cost prompt in quickGift. When unset the prompt is shown, and it becomes
     * false once the user confirms with the checkbox ticked.
     */
    private static final String SP_KEY_QUICK_GIFT_NEED_TIPS = "SP_KEY_QUICK_GIFT_NEED_TIPS";

    public static IMApi getIMApi() {
        return UquCompManager.getModule(IMApi.class, IRootApi.class);
    }

    public static IChatApi getChatApi() {
        return UquCompManager.getModule(IChatApi.class, IRootApi.class);
    }

    public static IGiftApi getGiftApi() {
        return UquCompManager.getModule(IGiftApi.class, IRootApi.class);
    }

    public static IWalletApi getWalletApi() {
        return UquCompManager.getModule(IWalletApi.class, IRootApi.class);
    }

    public static IPersonalApi getPersonalApi() {
        return UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
    }

    public static IDevApi getDevApi() {
        return UquCompManager.getModule(IDevApi.class, IRootApi.class);
    }


    public static ILiveRoomApi getLiveRoomApi() {
        return UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
    }


    public static boolean hasInitInfoLimited() {
        return getPersonalApi().hasInitInfoLimited();
    }

    public static Object showInitInfoDialog(Context activity, InitInfoListener initInfoListener,int fromType) {
        return getPersonalApi().showInitInfoDialog(activity, initInfoListener,fromType);
    }

    public static void showAvatarUploadGuidePopup(Context activity,int fromType) {
        getPersonalApi().showAvatarUploadGuidePopup(activity,fromType);
    }

    /**
     * A null context returns before the personal API is resolved.
     */
    public static void showCompleteInfoDialog(Context activity, long qid){
        if(activity == null){
            return;
        }
        getPersonalApi().showCompleteInfoDialog(activity, qid);
    }

    /**
     * Gathers the viewer's own room role (0 when DataCenter has no room info), the target's mapped
     * role and the anchor qid, then opens the profile card. Actions picked on the card come back
     * as a type and go to AuthorityUtils.action with the anchor and target qids.
     */
    public static void showUserInfoDialog(Context context, long qid) {
        if (context == null) {
            return;
        }
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        int roomRole = roomInfo != null ? roomInfo.getMyRoomRole() : 0;
        int userRole = DataCenter.getInstance().getRoleTypeByUid(qid);
        // 将目标用户的房间角色映射为资料卡的角色类型
        int targetRole = 3;
        // Room role 0 becomes card role 2 and 3 becomes 0. Every other value, such as 1 or 2,
        // becomes 3, so the initial 3 is always overwritten.
        if(userRole == 0){
            targetRole = 2;
        }else if(userRole == 3){
            targetRole = 0;
        }else{
            targetRole = 3;
        }
        // Read once before the dialog opens, so the action callback uses the anchor present when
        // the card was shown.
        long anchorQid =  DataCenter.getInstance().getAnchorQid();
        getPersonalApi().showUserInfoDialog((int type) -> AuthorityUtils.action(anchorQid,qid, type), context, anchorQid, qid, roomRole, targetRole);
    }

    public static void showFeedBackDialog(Context context, long anchorId, int type){
        getPersonalApi().showFeedBackDialog(context,anchorId,type);
    }


    /**
     * 打开聊天页面
     *
     * @param context
     * @param chatObject
     */
    public static void openChat(Context context, ChatObject chatObject) {
        getChatApi().openChat(context, chatObject);
    }

    /**
     * When the prompt flag is set (default true), a popup asks first, and cancelling only reports
     * an event. Otherwise one gift is sent at once, and the result of quickGiftNoTips is ignored.
     */
    public static void quickGift(Context context, long anchorQid, long qid) {
        if (QuSpUtils.getSharedBooleanData(SP_KEY_QUICK_GIFT_NEED_TIPS, true)) {
            LiveRoomReport.reportEvent("rose_popup_show");
            QuCommonPopup.newBuilder().setTitle("送礼提示").setContent("赠送该礼物需要消耗一朵玫瑰").setTitleLargeLineSpace(true)
                    .setShowCheckBox(true)
                    .setOnListener(new QuCommonPopup.OnListener() {
                        @Override
                        public void onCancel(QuCommonPopup popup, boolean isChecked) {
                            LiveRoomReport.reportEvent("rosegift_cancel_click");
                        }

                        @Override
                        public void onOK(QuCommonPopup popup, boolean isChecked) {
                            if (isChecked) {
                                LiveRoomReport.reportEvent("rosegift_notips_click");
                            }
                            // Stored as the inverse of the checkbox, so confirming with it ticked
                            // skips the prompt next time. The key carries no user id, so the
                            // choice applies to every account.
                            QuSpUtils.setSharedBooleanData(SP_KEY_QUICK_GIFT_NEED_TIPS, !isChecked);
                            getGiftApi().quickGift(anchorQid, qid, 1, LiveRoomReport.getReportRolById(qid));
                            LiveRoomReport.reportEvent("rosegift_confirm_click");
                        }

                        @Override
                        public void onCheckChanged(QuCommonPopup popup, boolean isChecked) {

                        }
                    }).show(context);
        } else {
            quickGiftNoTips(anchorQid, qid, 1);
        }
    }

    /**
     * Returns the gift API's result; the reporting role is derived from the target qid.
     */
    public static boolean quickGiftNoTips(long anchorQid, long qid, int num) {
        return getGiftApi().quickGift(anchorQid, qid, num, LiveRoomReport.getReportRolById(qid));
    }

    /**
     * Falls back to 4 when the live-room module cannot be resolved.
     */
    public static int getCurrentUserReportRole() {
        ILiveRoomApi liveRoomApi = getLiveRoomApi();
        if (liveRoomApi != null) {
            return liveRoomApi.getCurrentUserReportRole();
        }
        return 4;
    }

    /**
     * DataCenter is updated before the event goes out, so listeners reading DataCenter already see
     * the new friend. A false result still sends the event but removes nothing from DataCenter.
     */
    public static void sendEventFriendShipGetted(long userQid, boolean isFriend) {
        if (isFriend) {
            //主动更新到好友列表中
            DataCenter.getInstance().addFriend(userQid);
        }
        UquCompManager.sendEvent(new LiveRoomFriendShipChanged(userQid, isFriend));
    }

    /**
     * Does nothing when the chat module is missing. The request runs through QuScheduler's thread
     * composition, and only a successful onNext shows the toast.
     */
    public static void acceptFriendInvited(long friendQid){
        IChatApi chatApi = getChatApi();
        if(chatApi != null){

            chatApi.acceptFriendInvited(friendQid).compose(QuScheduler.composeThread())
                    .subscribe(new HttpSubscriber<String>(){
                        @Override
                        public void onNext(String s) {
                            ToastUtils.showShort("通过好友成功");
                        }
                    });
        }
    }
}
