/*
 * Installs the live-room handler for incoming IM messages and routes each one by its bizCode.
 * registerMsg gives the IM API the map from QLoveMsgMap.messageMap() together with one callback.
 * The callback rebuilds the content object, then calls a LiveManager singleton method, posts to
 * BusUtils under a string tag, or does both. Chat-list entries go out under TAG_ADD_MESSAGE; some
 * are built by CommonMessageBuilder and others by MessageBean.createMessage with a numeric type.
 * Any code without its own case is posted under the bizCode itself.
 */
package com.minoto.liveroom.im;

import android.app.Activity;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.im.msg.AgreeApplyMessage;
import com.minoto.liveroom.im.msg.BulletScreenMessage;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.minoto.liveroom.im.msg.RoomAutoWelcomeMessage;
import com.minoto.liveroom.im.msg.RoomManagerMessage;
import com.minoto.liveroom.im.msg.StatusRoomMessage;
import com.minoto.liveroom.im.msg.TaskDoneMessage;
import com.minoto.liveroom.im.msg.VisitRoomMessage;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;

public class QLoveRoomMsgFactory {
    /**
     * Nothing is routed until this is called. Each message then passes the null check, the
     * reparse, the optional debug log and the switch, and any early return drops it silently.
     */
    public static void registerMsg() {
        ModuleUtils.getIMApi().registerContent(QLoveMsgMap.messageMap(), (QMessage message) -> {
                if (message == null) {
                    return;
                }
                // Stays null when the message has no content, so such messages end at the check
                // below just like failed parses.
                QMessageContent content = null;
                if (message.getContent() != null) {
                    try {
                        // Rebuilds the content from its own JSON into its runtime class, so Gson
                        // fills the public fields. Any parse failure is logged and leaves content
                        // null, and the message is dropped below.
                        content = GsonUtils.fromJson(message.getContent().getJsonObject().toString(), message.getContent().getClass());
                    } catch (Exception e) {
                        QuLogUtils.w("LiveRoom Msg parse failed, Action=" + message.getBizCode() + "  error=" + e);
                    }
                }

                // From here on content is never null, which the casts and bus posts below depend
                // on.
                if (content == null) {
                    return;
                }
                if (QuLoveConfig.DEBUG) {
                    QuLogUtils.w("LiveRoom Msg Action=" + message.getBizCode() + "  content=" + message.getContent());
                }

                // Each case casts content to the class it expects for that code, for example
                // StatusRoomMessage for qloveStatusRoom. The runtime class produced by the reparse
                // must match, or the cast throws.
                String action = message.getBizCode();
                switch (action) {
                    case "qloveVisitRoom":
                        VisitRoomMessage visitRoomInfo = (VisitRoomMessage) content;
                        // Compares against the logged-in user's numeric id; a visit by the current
                        // user produces neither post below.
                        if (visitRoomInfo.qid == QuAccountManager.getInstance().getLongUserId()) {
                            // 进 自己房间不处理
                            return;
                        }
                        BusUtils.post("TAG_ADD_MESSAGE", CommonMessageBuilder.build((VisitRoomMessage) content));

                        // Guarded visitors get a second, separate post after the chat entry;
                        // visits without a guard only reach the chat list.
                        if (visitRoomInfo.getGuard() != null) {
                            //守护
                            BusUtils.post("TAG_ROOM_VISIT_ROOM_MESSAGE", visitRoomInfo);
                        }
                        break;
                    case "qloveStatusRoom":
                        LiveManager.getInstance().onStatusRoomMessage((StatusRoomMessage) content);
                        break;
                    // Both invite codes use InviteMessage but reach different LiveManager
                    // handlers, so one payload class serves two codes.
                    case "qloveInvite":
                        LiveManager.getInstance().handleInviteMessage((InviteMessage) content);
                        break;
                    case "qloveAutoInvite":
                        LiveManager.getInstance().handleAutoInviteMessage((InviteMessage) content);
                        break;
                    case "qloveConnect":
                        LiveManager.getInstance().onGuestConnect((ConnectMessage) content);
                        break;
                    case "qloveBulletScreen":
                        BulletScreenMessage bulletScreenInfo = (BulletScreenMessage) content;
                        if(bulletScreenInfo != null){
                            BusUtils.post("TAG_ROOM_BULLET_SCREEN_MESSAGE", bulletScreenInfo);
                        }
                        break;
                    // Posted twice: once under the bizCode as tag for its own subscribers, then as
                    // a chat entry of type 7.
                    case "friendAcceptPublicScreen":
                        //朋友打开公屏
                        BusUtils.post(message.getBizCode(), content);
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(7, content));
                        break;
                    case "qloveAgreeApply":
                        LiveManager.getInstance().onAgreeApply((AgreeApplyMessage) content);
                        break;
                    case "qloveDisconnect":
                        LiveManager.getInstance().onGuestDisConnect((DisconnectMessage) content);
                        break;
                    case "QloveRoomAutoWelcome":
                        //自动欢迎语
                        RoomAutoWelcomeMessage roomAutoWelcomeMessage = (RoomAutoWelcomeMessage) content;
                        if (roomAutoWelcomeMessage.qid != QuAccountManager.getInstance().getLongUserId()) {
                            //不是自己的不处理
                            return;
                        }
                        // The callback returns at once, and the chat entry is posted 1500 ms later
                        // from the timer using the captured message.
                        RxTimer.timer(1500, () ->
                                BusUtils.post("TAG_ADD_MESSAGE", CommonMessageBuilder.build(roomAutoWelcomeMessage))
                        );
                        break;
                    case "qloveKickRoom":
                        //踢出房间
                        RoomManagerMessage roomManagerMessage = (RoomManagerMessage) content;
                        // Only the kicked user sees the toast and closes the topmost activity, and
                        // nothing is finished when there is none. Every client, kicked or not,
                        // still adds the type 6 chat entry below.
                        if (roomManagerMessage.qid == QuAccountManager.getInstance().getLongUserId()) {
                            QLoveToast.showRoomToast("您被踢出房间");
                            //自己被踢
                            Activity taskTop = ApplicationUtils.getTaskTop();
                            if (taskTop != null) {
                                //退出房间
                                taskTop.finish();
                            }
                        }
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(6, roomManagerMessage));
                        break;
                    // The chat entry goes first, then a separate ACTION_ tag post carries the same
                    // content; removal below follows the same order.
                    case "qloveAddRoomManage":
                        //添加管理
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(6, content));
                        BusUtils.post("ACTION_QLOVE_ADD_ROOM_MANAGE", content);
                        break;
                    case "qloveDelRoomManage":
                        //删除管理
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(6, content));
                        BusUtils.post("ACTION_QLOVE_DEL_ROOM_MANAGE", content);
                        break;
                    // Ban and unban share one case and only add a type 6 chat entry, the same type
                    // used for kicks and manager changes.
                    case "qloveBanChat":
                    case "qloveRemoveBanChat":
                        //禁言
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(6, content));
                        break;
                    // Gift summaries become chat entries of type 2 and are not posted elsewhere.
                    case "QloveSendGiftSummary":
                        //礼物助手
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(2, content));
                        break;
                    // Like friendAcceptPublicScreen, this is posted under its own bizCode, then as
                    // a chat entry, here of type 4.
                    case "qloveJoinGroup":
                        BusUtils.post(message.getBizCode(), content);
                        BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(4, content));
                        break;
                    // The three task codes only choose which LiveManager callback runs;
                    // TaskDoneMessage declares no fields of its own.
                    case "bizUserNewTaskStepOne":
                        LiveManager.getInstance().onJoinMicDone((TaskDoneMessage) content);
                        break;
                    case "bizUserNewTaskStepTwo":
                        LiveManager.getInstance().onTotalConsumeDone((TaskDoneMessage) content);
                        break;
                    case "bizUserDailyTask":
                        LiveManager.getInstance().onAnyConsumeDone((TaskDoneMessage) content);
                        break;
                    // Unlisted codes end here, so a subscriber for any other bizCode receives the
                    // reparsed content under that same tag.
                    default:
                        BusUtils.post(message.getBizCode(), content);
                        break;
                }
        });
    }
}
