package com.minoto.biz.component.app;

import com.blankj.utilcode.util.BusUtils;

import java.lang.reflect.Method;

/**
 * Registers every @BusUtils.Bus subscriber with BusUtils, as utilcode's bus-gradle-plugin writes it
 * at build time (Maven has no such plugin, and the annotation is not kept for reflection). One line
 * per subscriber: tag, class, method, parameter type and name, sticky, thread mode, priority.
 * QuLoveApp calls register() once at start; each module adds the lines of its own subscribers.
 */
public final class BusSubscribers {

    private BusSubscribers() {
    }

    public static void register() {
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.biz.component.app.QuLoveApp", "onEvent", "int", "type", false, "POSTING", 0);
        // personal (issue 7)
        bus("WALLET_ACCOUNT_UPDATE", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "refreshWalletAccount", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "updatePersonInfo", "", "", false, "MAIN", 0);
        bus("ACCOUNT_CERTIFY", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "refreshCertify", "", "", false, "MAIN", 0);
        bus("USER_ROLE_UPDATED", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "onUserRoleUpdate", "", "", false, "MAIN", 0);
        bus("IM_UNREAD_NOTIFY", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "updateUnreadMsgCount", "int", "cnt", false, "MAIN", 0);
        bus("TRIGGER_FEED_BACK", "com.minoto.biz.personal.widget.LoveHomeView", "onFeedBack", "com.lanmerio.api_liveroom.event.FeedBackEvent", "event", false, "MAIN", 0);
        bus("USER_ROLE_UPDATED", "com.minoto.biz.personal.widget.LoveHomeView", "onUserRoleUpdate", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.widget.LoveHomeView", "onUserInfoUpdated", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.biz.personal.widget.LoveHomeView", "onEvent", "int", "action", false, "MAIN", 0);
        bus("SHOW_PERSONAL_INFO_TIPS", "com.minoto.biz.personal.widget.LoveHomeView", "showPersonalInfoTips", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.widget.GuestTab", "updateUserInfo", "", "", false, "MAIN", 0);
        bus("ACCOUNT_AVATAR_UPDATE", "com.minoto.biz.personal.widget.info.InfoAvatarView", "refreshAvatar", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.widget.info.InfoAvatarView", "updatePersonInfo", "", "", false, "MAIN", 0);
        bus("ACCOUNT_PHOTO_UPDATE", "com.minoto.biz.personal.widget.photo.PhotoListView", "requestUserPhotoList", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.biz.personal.ui.homepage.PersonalHomepageActivity", "onEvent", "int", "n", false, "MAIN", 0);
        bus("ACCOUNT_PHOTO_UPDATE", "com.minoto.biz.personal.ui.homepage.PersonalHomepageActivity", "requestUserPhotoList", "", "", false, "MAIN", 0);
        // message (issue 8)
        bus("UPDATE_CHAT_LIST_PREVIEW", "com.minoto.biz.message.presenter.ChatListPresenter", "onUpdatePreview", "com.minoto.biz.message.bean.ChatMessage", "msg", false, "POSTING", 0);
        bus("CHAT_INSERT_LOCAL_MSG", "com.minoto.biz.message.presenter.ChatListPresenter", "notifyInsertLocalMsg", "com.minoto.biz.message.bean.ChatInsertEvent", "event", false, "POSTING", 0);
        bus("CHAT_INSERT_LOCAL_MSG", "com.minoto.biz.message.presenter.ChatPresenter", "notifyInsertLocalMsg", "com.minoto.biz.message.bean.ChatInsertEvent", "event", false, "POSTING", 0);
        bus("MESSAGE_FRIEND_APPLY", "com.minoto.biz.message.presenter.FriendInvitePresenter", "onUpdatePreview", "", "", false, "POSTING", 0);
        bus("MESSAGE_RED_DOT_UPDATE", "com.minoto.biz.message.fragment.MyFriendsFragment", "onUpdateRedDot", "com.minoto.biz.message.reddot.RedDotEvent", "event", false, "POSTING", 0);
        bus("MESSAGE_RED_DOT_UPDATE", "com.minoto.biz.message.activity.MyMessageActivity", "onUpdateRedDot", "com.minoto.biz.message.reddot.RedDotEvent", "event", false, "POSTING", 0);
        // gift
        bus("TAG_GIFT_SELECT_ROLE", "com.minoto.gift.dialog.GiftDialogPresenter", "onSelectRole", "com.minoto.api.gift.common.bean.GiftReceiver", "giftReceiver", false, "POSTING", 0);
        bus("TAG_GIFT_PANEL_RECHARGE", "com.minoto.gift.dialog.GiftDialogPresenter", "onRechargeClick", "", "", false, "POSTING", 0);
        bus("TAG_ACCOUNT_UPDATE", "com.minoto.gift.dialog.GiftDialogPresenter", "onAccountUpdate", "", "", false, "POSTING", 0);
        bus("TAG_FRIEND_SHIP_CHANGED", "com.minoto.gift.dialog.GiftDialogPresenter", "onFriendShipChanged", "com.lanmerio.api_liveroom.event.LiveRoomFriendShipChanged", "friendShipChanged", false, "POSTING", 0);
        // wallet
        bus("qlove_wallet_resume_withdraw_ways", "com.minoto.biz.wallet.popup.WithdrawWayPop", "onRefreshWithdrawWays", "", "", false, "POSTING", 0);
    }

    private static void bus(String tag, String className, String funName, String paramType, String paramName,
                            boolean sticky, String threadMode, int priority) {
        try {
            Method registerBus = BusUtils.class.getDeclaredMethod("registerBus4Test", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            registerBus.setAccessible(true);
            registerBus.invoke(null, tag, className, funName, paramType, paramName, sticky, threadMode, priority);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("BusUtils cannot register " + className + "." + funName, e);
        }
    }
}
