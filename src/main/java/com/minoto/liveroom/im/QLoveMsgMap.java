/*
 * Registers which QMessageContent subclass goes with each IM action string, once at class load,
 * and hands the map out through messageMap(). Each of the 34 action strings has a public constant,
 * and the static block puts every one of them into the map. Several actions share a class:
 * RoomManagerMessage covers five, TaskDoneMessage three, and GiftMessage,
 * RoomManagerWarningMessage, InviteMessage, FriendApplyMessage and FreeMicMessage two each.
 * Lookups are exact HashMap string matches, so casing and prefixes in the values matter.
 */
package com.minoto.liveroom.im;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.liveroom.im.msg.AddSingleMessage;
import com.minoto.liveroom.im.msg.AdminCloseRoomMessage;
import com.minoto.liveroom.im.msg.AgreeApplyMessage;
import com.minoto.liveroom.im.msg.BulletScreenMessage;
import com.minoto.liveroom.im.msg.ChatMessage;
import com.minoto.liveroom.im.msg.CloseRoomMessage;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.im.msg.ExitRoomRemoveApplyMessage;
import com.minoto.liveroom.im.msg.FreeMicMessage;
import com.minoto.liveroom.im.msg.FriendApplyMessage;
import com.minoto.liveroom.im.msg.GiftMessage;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.minoto.liveroom.im.msg.OnlineApplyNumberChangeMessage;
import com.minoto.liveroom.im.msg.OnlineNumMessage;
import com.minoto.liveroom.im.msg.RankingAdoreChangeMessage;
import com.minoto.liveroom.im.msg.RoomAutoWelcomeMessage;
import com.minoto.liveroom.im.msg.RoomManagerMessage;
import com.minoto.liveroom.im.msg.RoomManagerWarningMessage;
import com.minoto.liveroom.im.msg.StatusRoomMessage;
import com.minoto.liveroom.im.msg.TaskDoneMessage;
import com.minoto.liveroom.im.msg.VisitRoomMessage;
import com.minoto.liveroom.im.msg.VoiceMessage;

import java.util.HashMap;

public class QLoveMsgMap {
    /**
     * Must stay declared above the static block, because static initializers run in textual order
     * and the block's puts need the map to exist. Each key appears once now; a new constant
     * repeating an existing value would silently replace the earlier class, since put overwrites.
     */
    private static HashMap<String, Class<? extends QMessageContent>> sMessageMap = new HashMap<>();
    public static final String ACTION_QLOVE_BULLET_SCREEN = "qloveBulletScreen";
    public static final String ACTION_QLOVE_CLOSE_ROOM = "qloveCloseRoom";
    public static final String ACTION_QLOVE_VISIT_ROOM = "qloveVisitRoom";
    /**
     * This key and the two gift keys start with an upper-case Q, so a lookup with
     * "qloveRoomAutoWelcome" finds nothing.
     */
    public static final String ACTION_QLOVE_ROOM_AUTOWELCOME = "QloveRoomAutoWelcome";
    public static final String ACTION_QLOVE_AGREE_APPLY = "qloveAgreeApply";
    public static final String ACTION_QLOVE_CONNECT = "qloveConnect";
    public static final String ACTION_QLOVE_DISCONNECT = "qloveDisconnect";
    /**
     * The constant named APPLY carries the value "qloveApplyNum" and maps to
     * OnlineApplyNumberChangeMessage, so trace it by value rather than by name.
     */
    public static final String ACTION_QLOVE_APPLY = "qloveApplyNum";
    public static final String ACTION_QLOVE_ONLINE_NUM = "qloveOnlineNum";
    public static final String ACTION_QLOVE_STATUS_ROOM = "qloveStatusRoom";
    public static final String ACTION_QLOVE_INVITE = "qloveInvite";
    public static final String ACTION_QLOVE_VOICE = "qloveVoice";
    /**
     * The two free-mic keys carry no qlove prefix, unlike most keys above.
     */
    public static final String ACTION_QLOVE_FREE_MIC_START_TIME = "FreeMicStartTime";
    public static final String ACTION_QLOVE_FREE_MIC_CANCEL_TIME= "FreeMicCancelTime";

    public static final String ACTION_QLOVE_CHAT = "qloveChat";
    public static final String ACTION_QLOVE_GIFT_MSG = "QloveSendGift";//礼物消息
    public static final String ACTION_QLOVE_GIFT_SUMMARY_MSG = "QloveSendGiftSummary";//连送礼物消息
    public static final String ACTION_QLOVE_ADD_ROOM_MANAGE = "qloveAddRoomManage";//设置为房间管理员
    public static final String ACTION_QLOVE_DEL_ROOM_MANAGE = "qloveDelRoomManage";//从房间管理员删除
    public static final String ACTION_QLOVE_ROOM_KICK = "qloveKickRoom";//踢出房间
    /**
     * Constant names use RAN while their string values use Ban; Java code refers to the names, and
     * lookups compare the values.
     */
    public static final String ACTION_QLOVE_RAN_CHAT = "qloveBanChat";//禁言
    public static final String ACTION_QLOVE_REMOVE_RAN_CHAT = "qloveRemoveBanChat";//解除禁言
    public static final String ACTION_QLOVE_WARNING = "qloveRoomWarning";//直播间警告
    public static final String ACTION_QLOVE_REMOVE_WARNING = "qloveRemoveRoomWarning";//直播间警告解除
    public static final String ACTION_QLOVE_ADMIN_CLOSE_ROOM = "qloveAdminCloseRoom";//关闭直播间
    public static final String ACTION_QLOVE_JOIN_GROUP = "qloveJoinGroup";//加入群聊
    public static final String ACTION_QLOVE_AUTO_INVITE = "qloveAutoInvite";//自动抽取龙麻
    public static final String ACTION_QLOVE_FRIEND_APPLY_POPUP = "friendApplyPopup";//添加好友气泡提示
    public static final String ACTION_QLOVE_FRIEND_ACCEPT = "friendAcceptPublicScreen";//好友添加成功通知
    public static final String ACTION_QLOVE_RANKING_ADORE_CHANGE = "rankingAdoreChange";//爱豆变化通知
    public static final String ACTION_QLOVE_EXIT_ROOM_REMOVE_APPLY = "qloveExitRoomRemoveApply";//退出直播间删除申请列表
    /**
     * The three task keys use a bizUser prefix and all map to TaskDoneMessage below.
     */
    public static final String ACTION_QLOVE_NEW_TASK_STEP_ONE = "bizUserNewTaskStepOne";
    public static final String ACTION_QLOVE_NEW_TASK_STEP_TWO = "bizUserNewTaskStepTwo";
    public static final String ACTION_QLOVE_DAILY_TASK = "bizUserDailyTask";

    static {
        // Each put ties one action string to its class; a constant declared above but left out
        // here would not be found through messageMap().
        sMessageMap.put(ACTION_QLOVE_BULLET_SCREEN, BulletScreenMessage.class);
        sMessageMap.put(ACTION_QLOVE_CLOSE_ROOM, CloseRoomMessage.class);
        sMessageMap.put(ACTION_QLOVE_VISIT_ROOM, VisitRoomMessage.class);
        sMessageMap.put(ACTION_QLOVE_ROOM_AUTOWELCOME, RoomAutoWelcomeMessage.class);
        sMessageMap.put(ACTION_QLOVE_AGREE_APPLY, AgreeApplyMessage.class);
        sMessageMap.put(ACTION_QLOVE_CONNECT, ConnectMessage.class);
        sMessageMap.put(ACTION_QLOVE_DISCONNECT, DisconnectMessage.class);
        sMessageMap.put(ACTION_QLOVE_APPLY, OnlineApplyNumberChangeMessage.class);
        sMessageMap.put(ACTION_QLOVE_ONLINE_NUM, OnlineNumMessage.class);
        sMessageMap.put(ACTION_QLOVE_STATUS_ROOM, StatusRoomMessage.class);
        sMessageMap.put(ACTION_QLOVE_INVITE, InviteMessage.class);
        sMessageMap.put(ACTION_QLOVE_VOICE, VoiceMessage.class);

        sMessageMap.put(ACTION_QLOVE_CHAT, ChatMessage.class);
        sMessageMap.put(ACTION_QLOVE_GIFT_MSG, GiftMessage.class);
        // Single gifts and the repeated-gift summary share GiftMessage, so telling them apart
        // needs the action string, not the class.
        sMessageMap.put(ACTION_QLOVE_GIFT_SUMMARY_MSG, GiftMessage.class);
        sMessageMap.put(ACTION_QLOVE_ADD_ROOM_MANAGE, RoomManagerMessage.class);
        sMessageMap.put(ACTION_QLOVE_DEL_ROOM_MANAGE, RoomManagerMessage.class);
        sMessageMap.put(ACTION_QLOVE_ROOM_KICK, RoomManagerMessage.class);
        sMessageMap.put(ACTION_QLOVE_RAN_CHAT, RoomManagerMessage.class);
        sMessageMap.put(ACTION_QLOVE_REMOVE_RAN_CHAT, RoomManagerMessage.class);
        sMessageMap.put(ACTION_QLOVE_WARNING, RoomManagerWarningMessage.class);
        sMessageMap.put(ACTION_QLOVE_REMOVE_WARNING, RoomManagerWarningMessage.class);
        sMessageMap.put(ACTION_QLOVE_ADMIN_CLOSE_ROOM, AdminCloseRoomMessage.class);

        sMessageMap.put(ACTION_QLOVE_JOIN_GROUP, AddSingleMessage.class);
        // The auto-invite action reuses InviteMessage, the same class as the plain invite action.
        sMessageMap.put(ACTION_QLOVE_AUTO_INVITE, InviteMessage.class);
        sMessageMap.put(ACTION_QLOVE_FRIEND_APPLY_POPUP, FriendApplyMessage.class);
        sMessageMap.put(ACTION_QLOVE_FRIEND_ACCEPT, FriendApplyMessage.class);
        sMessageMap.put(ACTION_QLOVE_RANKING_ADORE_CHANGE, RankingAdoreChangeMessage.class);
        sMessageMap.put(ACTION_QLOVE_EXIT_ROOM_REMOVE_APPLY, ExitRoomRemoveApplyMessage.class);
        sMessageMap.put(ACTION_QLOVE_NEW_TASK_STEP_ONE, TaskDoneMessage.class);
        sMessageMap.put(ACTION_QLOVE_NEW_TASK_STEP_TWO, TaskDoneMessage.class);
        sMessageMap.put(ACTION_QLOVE_DAILY_TASK, TaskDoneMessage.class);
        sMessageMap.put(ACTION_QLOVE_FREE_MIC_CANCEL_TIME, FreeMicMessage.class);
        sMessageMap.put(ACTION_QLOVE_FREE_MIC_START_TIME, FreeMicMessage.class);
    }

    /**
     * Returns the live map, not a copy, so a put or remove by any caller changes what every other
     * caller sees.
     */
    public static HashMap<String, Class<? extends QMessageContent>> messageMap() {
        return sMessageMap;
    }
}
