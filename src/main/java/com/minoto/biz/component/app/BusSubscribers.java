/*
 * Feeds BusUtils its subscriber table at run time: register() makes one bus() call per subscriber,
 * and bus() reaches BusUtils' registerBus4Test through reflection and passes it the eight values
 * of the line. A tag may appear on several lines, one per subscribing class and method, and a
 * class may appear under several tags. A failed lookup or call throws at once, so the lines after
 * it are not registered.
 */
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

    /**
     * No instances; the class only holds the static table.
     */
    private BusSubscribers() {
    }

    /**
     * Each line passes false for sticky and 0 for priority. The columns that vary are tag, target
     * class, method, parameter and thread mode, and the mode is POSTING or MAIN.
     */
    public static void register() {
        // QuLoveApp takes this tag's int on the posting thread; four more subscribers to the same
        // tag further down take it on MAIN.
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.biz.component.app.QuLoveApp", "onEvent", "int", "type", false, "POSTING", 0);
        // the app
        bus("TAG_APPLOVE_UPDATE_GETTED", "com.minoto.qlove.app.love.HomeActivity", "onUpdateGetted", "com.minoto.qlove.app.love.bean.VersionInfoBean", "info", false, "POSTING", 0);
        // POSTING, like the line above: in utilcode's BusUtils the method runs on the thread that
        // posts, while MAIN runs it on the main thread.
        bus("TAG_APPLOVE_DOWNLOAD_PROGRESS", "com.minoto.qlove.app.love.update.NewUpdateDialog", "progressEvent", "com.minoto.qlove.app.love.bean.event.DownloadProgressEvent", "event", false, "POSTING", 0);
        // An empty parameter type and name list a method with no parameter; this tag also reaches
        // InfoAvatarView in the personal block.
        bus("ACCOUNT_AVATAR_UPDATE", "com.minoto.qlove.app.love.InitAvatarFragment", "refreshAvatar", "", "", false, "MAIN", 0);
        // USER_ROLE_UPDATED has three subscribers in the table: this one, PersonalCenterFragment
        // and LoveHomeView.
        bus("USER_ROLE_UPDATED", "com.minoto.qlove.app.love.home.LoveFragment", "onUserRoleUpdate", "", "", false, "MAIN", 0);
        // QLOVE_TAG_USER_INFO_UPDATED_EVENT is listed five times, each with a different class and
        // no parameter.
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.qlove.app.love.home.LoveFragment", "onUserInfoUpdate", "", "", false, "MAIN", 0);
        // Object parameter types go by their full class names, primitives by their Java names such
        // as int, long or boolean.
        bus("TRIGGER_FEED_BACK", "com.minoto.qlove.app.love.home.HomeFragment2", "onFeedBack", "com.lanmerio.api_liveroom.event.FeedBackEvent", "event", false, "MAIN", 0);
        // This subscriber takes MESSAGE_RED_DOT_UPDATE on MAIN, while the two message-block
        // subscribers of the same tag take it on POSTING.
        bus("MESSAGE_RED_DOT_UPDATE", "com.minoto.qlove.app.love.home.widget.BottomBar", "onUpdateRedDot", "com.minoto.biz.message.reddot.RedDotEvent", "event", false, "MAIN", 0);
        // live room
        bus("TAG_ROOM_FRAGMENT_CLOSE_CLICK", "com.minoto.liveroom.activity.liveactivity.LivePresenter", "onCloseClick", "", "", false, "MAIN", 0);
        bus("TAG_STREAM_FIRST_FRAME", "com.minoto.liveroom.activity.liveactivity.LivePresenter", "onStreamFirstFrame", "com.minoto.liveroom.common.busevent.OnStreamFirstFrameEvent", "event", false, "MAIN", 0);
        bus("TAG_STREAM_CARTON", "com.minoto.liveroom.activity.liveactivity.LivePresenter", "onStreamCarton", "com.minoto.liveroom.common.busevent.OnStreamCartonEvent", "event", false, "MAIN", 0);
        // qloveConnect fans out to four classes, each with its own method and parameter name; the
        // four qloveDisconnect lines below go to the same four classes.
        bus("qloveConnect", "com.minoto.liveroom.viewpager.RoomItemsController", "onUserConnect", "com.minoto.liveroom.im.msg.ConnectMessage", "event", false, "MAIN", 0);
        bus("qloveConnect", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "connect", "com.minoto.liveroom.im.msg.ConnectMessage", "message", false, "MAIN", 0);
        bus("qloveConnect", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onUserConnect", "com.minoto.liveroom.im.msg.ConnectMessage", "message", false, "MAIN", 0);
        bus("qloveConnect", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "guestConnect", "com.minoto.liveroom.im.msg.ConnectMessage", "connectMessage", false, "MAIN", 0);
        bus("qloveDisconnect", "com.minoto.liveroom.viewpager.RoomItemsController", "onUserDisConnect", "com.minoto.liveroom.im.msg.DisconnectMessage", "event", false, "MAIN", 0);
        bus("qloveDisconnect", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "disconnectMessage", "com.minoto.liveroom.im.msg.DisconnectMessage", "message", false, "MAIN", 0);
        bus("qloveDisconnect", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onUserDisConnect", "com.minoto.liveroom.im.msg.DisconnectMessage", "message", false, "MAIN", 0);
        bus("qloveDisconnect", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "guestDisconnect", "com.minoto.liveroom.im.msg.DisconnectMessage", "disConnectMessage", false, "MAIN", 0);
        // qloveCloseRoom reaches two of those four classes, both through a method named
        // onRoomClose.
        bus("qloveCloseRoom", "com.minoto.liveroom.viewpager.RoomItemsController", "onRoomClose", "com.minoto.liveroom.im.msg.CloseRoomMessage", "event", false, "MAIN", 0);
        bus("qloveCloseRoom", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "onRoomClose", "com.minoto.liveroom.im.msg.CloseRoomMessage", "message", false, "MAIN", 0);
        bus("qloveStatusRoom", "com.minoto.liveroom.ui.TopBarView", "onStatusRoomChange", "com.minoto.liveroom.im.msg.StatusRoomMessage", "msg", false, "MAIN", 0);
        // TAG_ROOM_ENTER_ROOM hands one RoomInfo to three setRoomInfo methods in different
        // classes.
        bus("TAG_ROOM_ENTER_ROOM", "com.minoto.liveroom.ui.RoomBottomBar", "setRoomInfo", "com.minoto.liveroom.common.RoomInfo", "roomInfo", false, "MAIN", 0);
        bus("TAG_ROOM_ENTER_ROOM", "com.minoto.liveroom.ui.TopBarView", "setRoomInfo", "com.minoto.liveroom.common.RoomInfo", "roomInfo", false, "MAIN", 0);
        bus("TAG_ROOM_ENTER_ROOM", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "setRoomInfo", "com.minoto.liveroom.common.RoomInfo", "roomInfo", false, "MAIN", 0);
        bus("TAG_GUEST_BE_ACCEPTED", "com.minoto.liveroom.viewpager.RoomItemsController", "onGuestBeAccepted", "com.minoto.liveroom.im.msg.AgreeApplyMessage", "event", false, "MAIN", 0);
        bus("TAG_GUEST_ACCEPT_INVITE", "com.minoto.liveroom.viewpager.RoomItemsController", "onGuestAcceptInvite", "", "", false, "MAIN", 0);
        // The parameter type is the primitive name boolean, the same form the int and long lines
        // use.
        bus("TAG_LIVE_ROOM_SCROLL_CONTROL", "com.minoto.liveroom.viewpager.RoomItemsController", "onLiveRoomScrollControl", "boolean", "enable", false, "MAIN", 0);
        // The start and stop tags reach the same presenter through separate methods, neither with
        // a parameter.
        bus("TAG_LIVE_ACTIVITY_ON_START", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onLiveActivityStart", "", "", false, "MAIN", 0);
        bus("TAG_LIVE_ACTIVITY_ON_STOP", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onLiveActivityStop", "", "", false, "MAIN", 0);
        bus("TAG_LIVING_NEED_STOP_PUSH", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onNeedStopPush", "boolean", "needPausePushOnStop", false, "MAIN", 0);
        bus("TAG_BEAUTY_VALUE_CHANGED", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onBeautyValueChanged", "com.minoto.liveroom.common.busevent.BeautyValueChangedEvent", "event", false, "MAIN", 0);
        bus("TAG_SWITCH_VOICE_ENABLE", "com.minoto.liveroom.viewpager.item.agora.AgoraPresenter", "onSwitchVoiceEnable", "boolean", "micEnable", false, "MAIN", 0);
        bus("TAG_GIFT_DIALOG_STATUS", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "onGiftDialogStatus", "com.minoto.api.gift.common.event.GiftDialogStatusEvent", "event", false, "MAIN", 0);
        // The parameter class lives in the com.minoto.api.gift package, apart from the
        // subscriber's own package.
        bus("TAG_GIFT_ANIMATION_DOWNLOAD", "com.minoto.liveroom.ui.gift.giftanim.GiftAnimPresenter", "onGiftAnimDownload", "com.minoto.api.gift.common.event.GiftDownLoadInfo", "giftDownLoadInfo", false, "MAIN", 0);
        // QloveSendGift has two subscribers that share the method name onReceiveGiftMsg, so only
        // the class column tells them apart.
        bus("QloveSendGift", "com.minoto.liveroom.ui.gift.giftanim.GiftAnimPresenter", "onReceiveGiftMsg", "com.minoto.liveroom.im.msg.GiftMessage", "messageData", false, "MAIN", 0);
        bus("QloveSendGift", "com.minoto.liveroom.ui.gift.giftcard.GiftCardPresenter", "onReceiveGiftMsg", "com.minoto.liveroom.im.msg.GiftMessage", "message", false, "MAIN", 0);
        bus("TAG_ROOM_BULLET_SCREEN_MESSAGE", "com.minoto.liveroom.ui.gift.bullet.BulletScreenCardLayout", "onReceiveBulletMsg", "com.minoto.liveroom.im.msg.BulletScreenMessage", "bulletScreenMessage", false, "MAIN", 0);
        bus("TAG_ROOM_VISIT_ROOM_MESSAGE", "com.minoto.liveroom.ui.guardian.GuardianCardLayout", "onReceiveGuardian", "com.minoto.liveroom.im.msg.VisitRoomMessage", "visitRoomMessage", false, "MAIN", 0);
        bus("TAG_ONLINE_INFO_UPDATE", "com.minoto.liveroom.ui.host.HostOnlineInfoView", "onUpdateOnlineInfo", "com.minoto.liveroom.ui.host.OnlineInfoBusEventModel", "model", false, "MAIN", 0);
        // TAG_APPLY_INFO hands one DateUserInfo to two views, each under its own parameter name.
        bus("TAG_APPLY_INFO", "com.minoto.liveroom.ui.host.ApplyCardLayout", "onApplyInfo", "com.lanmerio.api_liveroom.bean.DateUserInfo", "model", false, "MAIN", 0);
        bus("TAG_APPLY_INFO", "com.minoto.liveroom.ui.DateCardAnchorAgreeView", "onReceiveApply", "com.lanmerio.api_liveroom.bean.DateUserInfo", "dateUserInfo", false, "MAIN", 0);
        bus("qloveExitRoomRemoveApply", "com.minoto.liveroom.ui.DateCardAnchorAgreeView", "onExitRoom", "com.minoto.liveroom.im.msg.ExitRoomRemoveApplyMessage", "message", false, "MAIN", 0);
        // The join and exit single-group tags each reach TopBarView here and
        // DateVideoContainViewPresenter two lines below, always with a long parameter.
        bus("TAG_JOIN_SINGLE_GROUP_SUCCESS", "com.minoto.liveroom.ui.TopBarView", "onJoinSingleGroupSuccess", "long", "myQid", false, "MAIN", 0);
        bus("TAG_EXIT_SINGLE_GROUP_SUCCESS", "com.minoto.liveroom.ui.TopBarView", "onExitSingleGroupSuccess", "long", "myQid", false, "MAIN", 0);
        bus("TAG_JOIN_SINGLE_GROUP_SUCCESS", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "onJoinSingleGroupSuccess", "long", "qid", false, "MAIN", 0);
        bus("TAG_EXIT_SINGLE_GROUP_SUCCESS", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "onExitSingleGroupSuccess", "long", "qid", false, "MAIN", 0);
        bus("qloveApplyNum", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "updateApplyMaleText", "com.minoto.liveroom.im.msg.OnlineApplyNumberChangeMessage", "applyNumberChangeMessage", false, "MAIN", 0);
        bus("qloveOnlineNum", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "updateOnlineNumText", "com.minoto.liveroom.im.msg.OnlineNumMessage", "onlineNumMessage", false, "MAIN", 0);
        bus("qloveVoice", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "updateMicStatus", "com.minoto.liveroom.im.msg.VoiceMessage", "onlineNumMessage", false, "MAIN", 0);
        // friendApplyPopup and friendAcceptPublicScreen both carry a FriendApplyMessage to the
        // same presenter, through different methods.
        bus("friendApplyPopup", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "onApplyApplyPupup", "com.minoto.liveroom.im.msg.FriendApplyMessage", "friendApplyMessage", false, "MAIN", 0);
        bus("friendAcceptPublicScreen", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "onApplyFriendAccept", "com.minoto.liveroom.im.msg.FriendApplyMessage", "friendApplyMessage", false, "MAIN", 0);
        // TAG_APPLY_FRIEND_CONFIRM carries only a long, under the parameter name qid.
        bus("TAG_APPLY_FRIEND_CONFIRM", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "onApplyFriendConfirm", "long", "qid", false, "MAIN", 0);
        bus("rankingAdoreChange", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "onRankingAdoreChange", "com.minoto.liveroom.im.msg.RankingAdoreChangeMessage", "rankingAdoreChangeMessage", false, "MAIN", 0);
        bus("TAG_AUTO_INVITE_BE_INVITED", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "invite", "com.minoto.liveroom.im.msg.InviteMessage", "inviteMessage", false, "MAIN", 0);
        bus("FreeMicStartTime", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "startFreeMicMessage", "com.minoto.liveroom.im.msg.FreeMicMessage", "freeMicMessage", false, "MAIN", 0);
        // FreeMicCancelTime reaches two presenters, while FreeMicStartTime above reaches only one
        // of them in this table.
        bus("FreeMicCancelTime", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "cancelFreeMicMessage", "com.minoto.liveroom.im.msg.FreeMicMessage", "freeMicMessage", false, "MAIN", 0);
        bus("FreeMicCancelTime", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "cancelFreeMicMessage", "com.minoto.liveroom.im.msg.FreeMicMessage", "message", false, "MAIN", 0);
        bus("TAG_ROOM_SHOW_GIFT_GIVE_LIMIT_VIEW", "com.minoto.liveroom.videocontain.DateVideoContainViewPresenter", "showGiftGiveLimitView", "", "", false, "MAIN", 0);
        bus("TAG_ROOM_CHECK_GIFT_GIVE_AND_TICK_SELF", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "checkTickSelf", "", "", false, "MAIN", 0);
        bus("TAG_MALE_DISCONNECT", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "onMaleDisconnect", "long", "maleQid", false, "MAIN", 0);
        bus("TAG_AVATAR_UPLOAD_SUCCESS", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "uploadAvatarSuccess", "", "", false, "MAIN", 0);
        bus("ACTION_QLOVE_ADD_ROOM_MANAGE", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "addManager", "com.minoto.liveroom.im.msg.RoomManagerMessage", "message", false, "MAIN", 0);
        bus("ACTION_QLOVE_DEL_ROOM_MANAGE", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "delManager", "com.minoto.liveroom.im.msg.RoomManagerMessage", "message", false, "MAIN", 0);
        bus("qloveRoomWarning", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "warning", "com.minoto.liveroom.im.msg.RoomManagerWarningMessage", "warningMessage", false, "MAIN", 0);
        bus("qloveRemoveRoomWarning", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "closeWarning", "com.minoto.liveroom.im.msg.RoomManagerWarningMessage", "message", false, "MAIN", 0);
        bus("qloveAdminCloseRoom", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "adminCloseRoom", "com.minoto.liveroom.im.msg.AdminCloseRoomMessage", "closeRoomMessage", false, "MAIN", 0);
        bus("TAG_GET_COIN_TASK_STATUS", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "onGetCoinTaskStatus", "boolean", "toastWarn", false, "MAIN", 0);
        bus("TAG_NORMAL_CONSUME_TASK_DONE", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "onNormalConsumeTaskDone", "", "", false, "MAIN", 0);
        bus("TAG_INIT_INFO_CHANGED", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "initInfoChanged", "", "", false, "MAIN", 0);
        // QLOVE_TAG_LOGIN_LOGOUT_EVENT again, here and on the next line, each taking its int on
        // MAIN under a different parameter name.
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "onEvent", "int", "statusEvent", false, "MAIN", 0);
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.liveroom.activity.liveactivity.AnchorLiveActivity", "onEvent", "int", "token_expired_close", false, "MAIN", 0);
        // FREE_CARD_USED reaches a dialog and a presenter, neither with a parameter.
        bus("FREE_CARD_USED", "com.minoto.liveroom.dialog.FreeCardGuideDialog", "onEvent", "", "", false, "MAIN", 0);
        bus("FREE_CARD_USED", "com.minoto.liveroom.fragment.RoomContainFragmentPresenter", "stopShowFreeCard", "", "", false, "MAIN", 0);
        bus("TAG_TASK_COIN_BTN_CLICK", "com.minoto.liveroom.ui.RoomBottomBar", "onTaskCoinBtnClick", "", "", false, "MAIN", 0);
        bus("TAG_SHOW_TASK_BOTTOM_TIPS", "com.minoto.liveroom.ui.RoomBottomBar", "showTaskTips", "boolean", "isDone", false, "MAIN", 0);
        // The MessageBean type comes from the com.lanmerio package, not from the liveroom module
        // itself.
        bus("TAG_ADD_MESSAGE", "com.minoto.liveroom.publicmsg.QLoveMessageView", "addMessage", "com.lanmerio.api_liveroom.bean.msg.MessageBean", "message", false, "MAIN", 0);
        // The type names only java.util.List, with no element type.
        bus("TAG_ADD_HISTORY_MESSAGE_LIST", "com.minoto.liveroom.publicmsg.QLoveMessageView", "addHistoryMessageList", "java.util.List", "messages", false, "MAIN", 0);
        bus("TAG_REMOVE_MESSAGE", "com.minoto.liveroom.publicmsg.QLoveMessageView", "removeMessage", "int", "position", false, "MAIN", 0);
        // An int again, here under the parameter name height.
        bus("TAG_SOFTINPUT_CHANGE_FROM_CHAT", "com.minoto.liveroom.publicmsg.QLoveMessageView", "onSoftInputChanged", "int", "height", false, "MAIN", 0);
        bus("qloveChat", "com.minoto.liveroom.publicmsg.QLoveMessageView", "onChatMessage", "com.minoto.liveroom.im.msg.ChatMessage", "message", false, "MAIN", 0);
        bus("TAG_ROOM_APPLY_TO_DATING", "com.minoto.liveroom.apply.ApplyWidget", "onApplyToDating", "", "", false, "MAIN", 0);
        bus("TAG_APPLY_SUCCESS", "com.minoto.liveroom.apply.ApplyWidget", "onApplySuccess", "", "", false, "MAIN", 0);
        bus("TAG_STOP_FEED_CARD", "com.minoto.liveroom.apply.ApplyWidget", "onStopFeedCard", "", "", false, "MAIN", 0);
        // personal
        bus("WALLET_ACCOUNT_UPDATE", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "refreshWalletAccount", "", "", false, "MAIN", 0);
        // PersonalCenterFragment subscribes on this and the surrounding lines to five tags in all.
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "updatePersonInfo", "", "", false, "MAIN", 0);
        bus("ACCOUNT_CERTIFY", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "refreshCertify", "", "", false, "MAIN", 0);
        bus("USER_ROLE_UPDATED", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "onUserRoleUpdate", "", "", false, "MAIN", 0);
        bus("IM_UNREAD_NOTIFY", "com.minoto.biz.personal.ui.mine.PersonalCenterFragment", "updateUnreadMsgCount", "int", "cnt", false, "MAIN", 0);
        // LoveHomeView is listed under five tags, from here down to SHOW_PERSONAL_INFO_TIPS.
        bus("TRIGGER_FEED_BACK", "com.minoto.biz.personal.widget.LoveHomeView", "onFeedBack", "com.lanmerio.api_liveroom.event.FeedBackEvent", "event", false, "MAIN", 0);
        bus("USER_ROLE_UPDATED", "com.minoto.biz.personal.widget.LoveHomeView", "onUserRoleUpdate", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.widget.LoveHomeView", "onUserInfoUpdated", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.biz.personal.widget.LoveHomeView", "onEvent", "int", "action", false, "MAIN", 0);
        bus("SHOW_PERSONAL_INFO_TIPS", "com.minoto.biz.personal.widget.LoveHomeView", "showPersonalInfoTips", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.widget.GuestTab", "updateUserInfo", "", "", false, "MAIN", 0);
        bus("ACCOUNT_AVATAR_UPDATE", "com.minoto.biz.personal.widget.info.InfoAvatarView", "refreshAvatar", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_USER_INFO_UPDATED_EVENT", "com.minoto.biz.personal.widget.info.InfoAvatarView", "updatePersonInfo", "", "", false, "MAIN", 0);
        // ACCOUNT_PHOTO_UPDATE reaches PhotoListView and PersonalHomepageActivity, both through
        // requestUserPhotoList and without a parameter.
        bus("ACCOUNT_PHOTO_UPDATE", "com.minoto.biz.personal.widget.photo.PhotoListView", "requestUserPhotoList", "", "", false, "MAIN", 0);
        bus("QLOVE_TAG_LOGIN_LOGOUT_EVENT", "com.minoto.biz.personal.ui.homepage.PersonalHomepageActivity", "onEvent", "int", "n", false, "MAIN", 0);
        bus("ACCOUNT_PHOTO_UPDATE", "com.minoto.biz.personal.ui.homepage.PersonalHomepageActivity", "requestUserPhotoList", "", "", false, "MAIN", 0);
        // message
        bus("UPDATE_CHAT_LIST_PREVIEW", "com.minoto.biz.message.presenter.ChatListPresenter", "onUpdatePreview", "com.minoto.biz.message.bean.ChatMessage", "msg", false, "POSTING", 0);
        // CHAT_INSERT_LOCAL_MSG reaches both chat presenters with the same ChatInsertEvent; every
        // line of the message block uses POSTING.
        bus("CHAT_INSERT_LOCAL_MSG", "com.minoto.biz.message.presenter.ChatListPresenter", "notifyInsertLocalMsg", "com.minoto.biz.message.bean.ChatInsertEvent", "event", false, "POSTING", 0);
        bus("CHAT_INSERT_LOCAL_MSG", "com.minoto.biz.message.presenter.ChatPresenter", "notifyInsertLocalMsg", "com.minoto.biz.message.bean.ChatInsertEvent", "event", false, "POSTING", 0);
        bus("MESSAGE_FRIEND_APPLY", "com.minoto.biz.message.presenter.FriendInvitePresenter", "onUpdatePreview", "", "", false, "POSTING", 0);
        bus("MESSAGE_RED_DOT_UPDATE", "com.minoto.biz.message.fragment.MyFriendsFragment", "onUpdateRedDot", "com.minoto.biz.message.reddot.RedDotEvent", "event", false, "POSTING", 0);
        bus("MESSAGE_RED_DOT_UPDATE", "com.minoto.biz.message.activity.MyMessageActivity", "onUpdateRedDot", "com.minoto.biz.message.reddot.RedDotEvent", "event", false, "POSTING", 0);
        // gift
        bus("TAG_GIFT_SELECT_ROLE", "com.minoto.gift.dialog.GiftDialogPresenter", "onSelectRole", "com.minoto.api.gift.common.bean.GiftReceiver", "giftReceiver", false, "POSTING", 0);
        // The gift-dialog lines also run on POSTING, two of them without a parameter.
        bus("TAG_GIFT_PANEL_RECHARGE", "com.minoto.gift.dialog.GiftDialogPresenter", "onRechargeClick", "", "", false, "POSTING", 0);
        bus("TAG_ACCOUNT_UPDATE", "com.minoto.gift.dialog.GiftDialogPresenter", "onAccountUpdate", "", "", false, "POSTING", 0);
        // The parameter type comes from the com.lanmerio package, like the feedback event above.
        bus("TAG_FRIEND_SHIP_CHANGED", "com.minoto.gift.dialog.GiftDialogPresenter", "onFriendShipChanged", "com.lanmerio.api_liveroom.event.LiveRoomFriendShipChanged", "friendShipChanged", false, "POSTING", 0);
        // wallet
        bus("qlove_wallet_resume_withdraw_ways", "com.minoto.biz.wallet.popup.WithdrawWayPop", "onRefreshWithdrawWays", "", "", false, "POSTING", 0);
    }

    /**
     * Registers one subscriber by finding BusUtils' registerBus4Test from its eight parameter
     * types and invoking it with the line's values.
     */
    private static void bus(String tag, String className, String funName, String paramType, String paramName,
                            boolean sticky, String threadMode, int priority) {
        // NoSuchMethodException, IllegalAccessException and an exception thrown inside
        // registerBus4Test (wrapped as InvocationTargetException) all land in the catch below.
        try {
            Method registerBus = BusUtils.class.getDeclaredMethod("registerBus4Test", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            // getDeclaredMethod finds the method whatever its access, but calling a non-public one
            // needs setAccessible(true) first.
            registerBus.setAccessible(true);
            // The null receiver needs registerBus4Test to be static; invoke unboxes sticky and
            // priority for its boolean and int parameters, and the argument order follows the
            // table's columns.
            registerBus.invoke(null, tag, className, funName, paramType, paramName, sticky, threadMode, priority);
        } catch (ReflectiveOperationException e) {
            // The message names the line's class and method, and the throw ends register(), so the
            // lines after this one stay unregistered.
            throw new IllegalStateException("BusUtils cannot register " + className + "." + funName, e);
        }
    }
}
