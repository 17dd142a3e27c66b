/*
 * Coordinates one live dating room on the client side. It wraps room API calls, writes their
 * results into the shared DataCenter state, and reacts to IM messages about guests, room status,
 * tasks and invites. Once a room is entered or opened, a main-thread Handler polls the server for
 * the room's real status every 30 to 35 seconds. IM status pushes restart that timer and trigger
 * an immediate check when the guest lineup has changed. The anchor-agree flow pairs a request with
 * a wait held in acceptEmitter, which onGuestConnect completes or a 5 second timer times out.
 * Results reach the UI mostly through BusUtils tags, while invite and dialog handling goes to
 * controllers created on first use.
 */
package com.minoto.liveroom.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.api.wallet.config.SimplePayListener;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.permission.GoNotificationSettingUtil;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.exception.ApiException;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.QlsTaskStatus;
import com.minoto.liveroom.common.bean.RoomRealStatusBean;
import com.minoto.liveroom.http.BizRoomExceptionCodeEnum;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.CommonMessageBuilder;
import com.minoto.liveroom.im.msg.AgreeApplyMessage;
import com.minoto.liveroom.im.msg.ChatMessage;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.im.msg.FriendApplyMessage;
import com.minoto.liveroom.im.msg.InviteMessage;
import com.minoto.liveroom.im.msg.OpenNotificationMessage;
import com.minoto.liveroom.im.msg.StatusRoomMessage;
import com.minoto.liveroom.im.msg.TaskDoneMessage;
import com.minoto.liveroom.im.msg.VisitRoomMessage;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.minoto.liveroom.utils.ModuleUtils;
import com.minoto.liveroom.videocontain.DateVideoContainViewPresenter;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.bean.AnchorApplyAgreeResult;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.bean.ExitSingleGroupResult;
import com.lanmerio.api_liveroom.bean.HostKickConnectResult;
import com.lanmerio.api_liveroom.bean.InviteResult;
import com.lanmerio.api_liveroom.bean.JoinSingleGroupResult;
import com.lanmerio.api_liveroom.bean.SetVoiceResult;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;
import com.lanmerio.api_liveroom.event.FreeCardUsedEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Process-wide singleton, so fields such as curAnchorQid, acceptEmitter, inviteDialog and the two
 * controllers are shared by every room the user visits rather than kept per room.
 */
public class LiveManager {

    private static final String TAG = "LiveManager";

    /**
     * Base poll interval in milliseconds; getRandomTimeDelay adds up to 5 more seconds on top of
     * it.
     */
    private static final long TIME_CHECK_ROOM_STATUS = 30 * 1000;

    /**
     * Values emitted by anchorApplyAgreeApply: RECEIVED when onGuestConnect answers before the
     * timer, TIMEOUT when the 5 second timer fires first.
     */
    private static final int STATUS_RESULT_RECEIVED = 0;
    private static final int STATUS_RESULT_TIMEOUT = 1;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile LiveManager instance = null;

    /**
     * The wait of the latest anchorApplyAgree call. It is set when that flowable is subscribed,
     * and onGuestConnect completes and clears it. The timeout clears it only if it still holds the
     * same emitter, and a newer call simply replaces it, so at most one wait is tracked.
     */
    private FlowableEmitter<Integer> acceptEmitter;
    /**
     * Real-name certification popup opened by callAcceptInvite, kept so that a repeated error
     * while it is showing does not stack a second popup.
     */
    private BasePopupView inviteDialog;
    /**
     * Anchor of the room being entered or shown; it stays 0 until enterRoom or openRoom sets it,
     * and checkRoomRealStatus returns at once for 0.
     */
    private long curAnchorQid = 0;
    private static final int MSG_CHECK_ROOM_STATUS = 1;
    /**
     * Bound to the main looper so each poll starts on the UI thread; every MSG_CHECK_ROOM_STATUS
     * runs a periodic check (null message) for curAnchorQid, whose callbacks queue the next one.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (MSG_CHECK_ROOM_STATUS == msg.what) {
            checkRoomRealStatus(curAnchorQid, null);
        }
        return true;
    });
    /**
     * Both controllers are created lazily by the methods below; until then the invite getters and
     * setters do nothing and getInviteMessage returns null.
     */
    private InviteController inviteController;
    private DialogController dialogController;

    private LiveManager() {
    }

    public static LiveManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LiveManager.class) {
                if (instance == null) {
                    instance = new LiveManager();
                }
            }
        }
        return instance;
    }

    public void stopCheckRoomStatus() {
        // A null token removes every pending message and callback on this handler, which ends the
        // poll until startCheckRoomStatus runs again.
        handler.removeCallbacksAndMessages(null);
    }

    private void startCheckRoomStatus() {
        // Cancelling first keeps at most one poll queued, so a burst of status pushes only pushes
        // the next check later instead of stacking checks.
        stopCheckRoomStatus();
        handler.sendEmptyMessageDelayed(MSG_CHECK_ROOM_STATUS, getRandomTimeDelay());
    }

    /**
     * 嘉宾申请相亲，主播同意
     * 等待im通知，收到通知直接使用当前房间信息，
     * 超时则重新请求房间状态，返回是否可以进入RTC频道
     *
     * @param qid 申请嘉宾的qid
     */
    public Flowable<Boolean> anchorApplyAgree(long qid) {
        // The chain sends the agree request, waits for the guest's IM connect message or a 5
        // second timeout, and picks the room info source from which came first. It then maps to
        // true when the guest's role type is anything other than 3.
        return RoomApis.anchorApplyAgree(qid)
                .compose(QuScheduler.composeThread())
                .flatMap(result -> anchorApplyAgreeApply(result))
                .flatMap(i -> {
                    // onGuestConnect has already added the guest to DataCenter before signalling,
                    // so the cached room info is current enough to read the role from.
                    if (i == STATUS_RESULT_RECEIVED) {
                        QuLogUtils.d(TAG, "anchorApplyAgree result:STATUS_RESULT_RECEIVED");
                        return Flowable.just(DataCenter.getInstance().getRoomInfo());
                    } else {
                        QuLogUtils.d(TAG, "anchorApplyAgree result:STATUS_RESULT_TIMEOUT");
                        // On timeout the room is fetched again from the server and merged into
                        // DataCenter. The logged-in user's id is passed as the anchor id, so this
                        // path assumes the caller is the anchor.
                        return getAnchorRoomStatus(QuAccountManager.getInstance().getLongUserId());
                    }
                })
                .map(roomInfo -> DataCenter.getInstance().getRoleTypeByUid(qid) != 3);
    }

    /**
     * 超时检测，5秒内没有收到im消息则按超时处理
     */
    @SuppressLint("CheckResult")
    private Flowable<Integer> anchorApplyAgreeApply(AnchorApplyAgreeResult result) {
        // BUFFER keeps the single emitted value if it arrives before downstream has requested it;
        // the agree result itself is not used by the wait.
        return Flowable.create((emitter) -> {
            // Publishing the emitter in this shared field is what lets onGuestConnect, called from
            // IM handling, finish this flowable.
            this.acceptEmitter = emitter;
            // The timer acts on the captured emitter, so each wait times out on its own. An
            // emitter that has already completed ignores the timeout.
            RxTimer.timer(5 * 1000, () -> {
                if (acceptEmitter == emitter) {
                    acceptEmitter = null;
                }
                emitter.onNext(STATUS_RESULT_TIMEOUT);
                emitter.onComplete();
            });

        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 批量邀请嘉宾
     *
     * @param source 邀请来源
     * @param charge 0，免费；1，收费
     * @param qids   被邀请用户的qid列表
     */
    public Flowable<InviteResult> inviteUsers(int source, int charge, List<Long> qids) {

        // Every invited user gets the same charge flag, with numbers sent as strings; for example
        // qids [11, 22] with charge 1 become [{qid:"11", isCharge:"1"}, {qid:"22", isCharge:"1"}].
        // An empty list sends an empty "list".
        List<Map<String, String>> list = new ArrayList<>();
        for (Long qid : qids) {
            HashMap<String, String> map = new HashMap<>();
            map.put("qid", qid + "");
            map.put("isCharge", charge + "");
            list.add(map);
        }

        // Unlike the other calls, threading is set explicitly here: the request runs on the IO
        // scheduler and results are delivered on the Android main thread.
        return RoomApis.inviteUsers(QuRequestUtil.newBuilder()
                .append("source", source)
                .append("list", list)
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Flowable<RoomInfo> getAnchorRoomStatus(long anchorQid) {
        QuLogUtils.vAgora(TAG, "getAnchorRoomStatus");
        // Besides returning the room, each result is merged into DataCenter with the flag true,
        // which anchorApplyAgree's timeout path relies on.
        return RoomApis.getAnchorRoomStatus(anchorQid)
                .compose(QuScheduler.composeThread())
                .doOnNext(roomInfo -> {
                    QuLogUtils.vAgora(TAG, "getAnchorRoomStatus success");
                    DataCenter.getInstance().mergeRoomInfo(roomInfo, true);
                });
    }

    /**
     * 嘉宾进RTC频道聊天
     */
    public void onGuestConnect(ConnectMessage message) {
        QuLogUtils.vAgora(TAG, "onGuestConnect");
        if (message.qidInfo != null) {
            QuLogUtils.d(TAG, "onGuestConnect qid:" + message.qidInfo.qid);
        }
        // The avatar warning is posted to the chat only while DataCenter reports the room as
        // living, but the guest is recorded either way.
        if (!message.isAvatar() && DataCenter.getInstance().isLiving()) {
            BusUtils.post("TAG_ADD_MESSAGE", CommonMessageBuilder.create().setContent("用户未上传头像，本次相亲最多3分钟").build());
        }
        // The guest must be stored before the emitter fires, because anchorApplyAgree reads the
        // guest's role from DataCenter right after receiving the signal.
        DataCenter.getInstance().addUserInfo(message.qidInfo);
        // Clearing the field after completing means a later connect message with no pending wait
        // does not emit again.
        if (acceptEmitter != null) {
            acceptEmitter.onNext(STATUS_RESULT_RECEIVED);
            acceptEmitter.onComplete();
            acceptEmitter = null;
        }
    }

    /**
     * 嘉宾退出RTC频道
     */
    public void onGuestDisConnect(DisconnectMessage message) {
        QuLogUtils.vAgora(TAG, "onGuestDisConnect qid:" + message.qid);
        DataCenter.getInstance().removeUserInfo(message.qid);
    }

    /**
     * 通知房间信息
     */
    public void onStatusRoomMessage(StatusRoomMessage message) {
        // The raw message is posted to listeners first, regardless of whether the lineup changed.
        BusUtils.post("qloveStatusRoom", message);
        // Any status push proves the room is alive, so the periodic poll is restarted from now
        // instead of firing soon after.
        startCheckRoomStatus();
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();

        // A change is assumed when no room is cached or when the anchor, male or female guest qid
        // differs from the cached room.
        boolean changed = roomInfo == null
                || LiveRoomUtils.compareByQid(roomInfo.anchorUserInfo, message.anchorUserInfo) != 0
                || LiveRoomUtils.compareByQid(roomInfo.maleUserInfo, message.maleUserInfo) != 0
                || LiveRoomUtils.compareByQid(roomInfo.femaleUserInfo, message.femaleUserInfo) != 0;
        // The anchor id comes from the cached room, not the message, so with no cached room it is
        // 0 and no immediate check runs even though changed is true.
        long anchorQid = (roomInfo != null && roomInfo.anchorUserInfo != null) ? roomInfo.anchorUserInfo.qid : 0;
        if (changed && anchorQid > 0) {
            checkRoomRealStatus(anchorQid, message);
        }
    }

    /**
     * 最小30秒，在此基础上随机增加0-5秒
     */
    private long getRandomTimeDelay() {
        // Math.random() is in [0, 1), so the delay ranges from 30000 to 34999 ms; for example 0.5
        // gives 2500 + 30000 = 32500 ms.
        return (long) (Math.random() * 5 * 1000) + TIME_CHECK_ROOM_STATUS;
    }

    /**
     * 查询房间真实状态，与im推送一致（或定时检查）时重置嘉宾信息，并继续定时检查
     *
     * @param anchorUid 主播uid
     * @param message   im推送的房间状态，定时检查时为null
     */
    private void checkRoomRealStatus(long anchorUid, StatusRoomMessage message) {
        if (anchorUid <= 0) {
            return;
        }
        // A null message marks a timer-driven check, which alone is reported along with whether IM
        // is currently connected.
        if (message == null) {
            IMApi imApi = (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
            ReportUtils.createBuild()
                    .event("tech_check_room_status")
                    .appendExtendInfo("im_connect", "" + imApi.isConnected())
                    .appendExtendInfo("anchor_qid", "" + anchorUid)
                    .report();
        }
        // Each successful response reschedules the poll, except when no room info is cached, in
        // which case polling stops until something restarts it.
        RoomApis.getRoomRealStatus(anchorUid)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomRealStatusBean>() {
                    @Override
                    public void onNext(RoomRealStatusBean bean) {

                        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
                        // With no cached room, such as after leaving, the response is dropped and
                        // no further poll is queued.
                        if (roomInfo == null) {
                            return;
                        }
                        // The && terms bind tighter than ||, so guest info is reset on every timer
                        // check, and on a push only when all three qids in the push match the
                        // server's real status.
                        if (message == null
                                || LiveRoomUtils.equalsByQid(message.anchorUserInfo, bean.anchorQid)
                                && LiveRoomUtils.equalsByQid(message.maleUserInfo, bean.maleQid)
                                && LiveRoomUtils.equalsByQid(message.femaleUserInfo, bean.femaleQid)) {
                            // The values 1 and 2 go with the male and female guest positions
                            // respectively.
                            DataCenter.getInstance().resetUserInfo(bean.maleUserInfo, 1);
                            DataCenter.getInstance().resetUserInfo(bean.femaleUserInfo, 2);
                        }
                        startCheckRoomStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still queues the next poll, so network errors do not
                        // end polling.
                        startCheckRoomStatus();
                    }
                });
    }

    /**
     * 判断处理 ,是否使用月球棒，余额不足时弹充值dialog
     */
    public void checkGuestAcceptInvite(DateVideoContainViewPresenter.InviteInfo inviteInfo, Context context, boolean isCard) {
        // A null invite is ignored without any feedback.
        if (inviteInfo == null) {
            return;
        }
        //月球棒购买
        if (isCard && inviteInfo.isCharge == 1) {
            callAcceptInviteUseCard(inviteInfo, context);
            return;
        }
        //余额判断
        if (inviteInfo.isCharge == 1 && ModuleUtils.getWalletApi().getTotalAmount() < inviteInfo.price) {
            showRechargeDialog(inviteInfo, context);
            return;
        }
        callAcceptInvite(inviteInfo, context);
    }

    /**
     * 女嘉宾接受邀请,月球棒
     */
    private void callAcceptInviteUseCard(DateVideoContainViewPresenter.InviteInfo inviteInfo, Context context) {
        callAcceptInvite(inviteInfo, context, true);
    }

    /**
     * 女嘉宾接受邀请,不使用月球棒
     */
    public void callAcceptInvite(DateVideoContainViewPresenter.InviteInfo inviteInfo, Context context) {
        callAcceptInvite(inviteInfo, context, false);
    }


    /**
     * 女嘉宾接受邀请
     */
    private void callAcceptInvite(DateVideoContainViewPresenter.InviteInfo inviteInfo, Context context, boolean isCard) {
        QuLogUtils.vAgora(TAG, "callAcceptInvite");
        RoomApis.guestAcceptInvite(inviteInfo.anchorQid, isCard)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomInfo>() {
                    @Override
                    public void onNext(RoomInfo roomInfo) {
                        QuLogUtils.vAgora(TAG, "callAcceptInvite success");
                        // The charge flag is stored before the room is merged so that whatever
                        // reacts to the merge sees it; merging uses false here, unlike
                        // getAnchorRoomStatus.
                        DataCenter.getInstance().setNeedPayForJoinAgora(roomInfo.isCharge());
                        DataCenter.getInstance().addSelfToRoomInfo();
                        DataCenter.getInstance().mergeRoomInfo(roomInfo, false);
                        // The accept event fires only when the response carries a token; without
                        // one, the state is still updated but nothing is posted.
                        if (!TextUtils.isEmpty(roomInfo.token)) {
                            BusUtils.post("TAG_GUEST_ACCEPT_INVITE");
                        }
                        // Card use is taken from the caller's choice here, whereas onAgreeApply
                        // reads it from the server response.
                        if (isCard) {//女嘉宾成功进入房间，用户月球棒，刷新并发出通知
                            DataCenter.getInstance().setCanUserFreeCard(false);
                            UquCompManager.sendEvent(new FreeCardUsedEvent());
                        }
                    }

                    @Override
                    protected void onApiError(int code, String msg) {
                        // Error type "2" marks accept-invite failures; onAgreeApply reports "1".
                        reportAcceptError("2", code + "", msg);
                        QuLogUtils.vAgora(TAG, "callAcceptInvite failed");
                        // Codes are compared as strings because the enum stores them as strings; a
                        // balance error opens the recharge dialog, whose payment success retries
                        // the accept without the card.
                        if (BizRoomExceptionCodeEnum.QLOVE_USER_YUE_ERROR.getCode().equals(code + "")) {
                            showRechargeDialog(inviteInfo, context);
                        } else if (BizRoomExceptionCodeEnum.QLOVE_CIRTIFY.getCode().equals(code + "")) {
                            // If the certification popup from an earlier error is still showing,
                            // this error is dropped.
                            if (inviteDialog != null && inviteDialog.isShow()) {
                                return;
                            }
                            //女嘉宾实名认证
                            inviteDialog = new UPopup.Builder(context)
                                    .hasShadowBg(true)
                                    .autoDismiss(true)
                                    .asConfirm("上麦相亲需要实名认证喔", "",
                                            "取消", "立即认证", new SimplePopupListener() {
                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    super.onDismiss();
                                                    //不处理
                                                }

                                                @Override
                                                public void onConfirm() {
                                                    super.onConfirm();
                                                    // 跳转
                                                    ARouter.getInstance().build("/qlove_liveroom/page/alipaycertifyactivity")
                                                            .navigation();
                                                }

                                                @Override
                                                public void onCancel() {
                                                    super.onCancel();
                                                }
                                            }, false);

                            inviteDialog.showPopup();
                        } else {
                            // Any other code falls back to the subscriber's default API error
                            // handling.
                            super.onApiError(code, msg);
                        }
                    }
                });

    }

    /**
     * 余额不足充值弹框
     */
    private void showRechargeDialog(DateVideoContainViewPresenter.InviteInfo inviteInfo, Context context) {
        // The popup uses the activity on top of the task stack rather than the context passed in,
        // so it still shows if that context has gone away.
        RechargePopupConfig config = new RechargePopupConfig()
                .setAnchorId(DataCenter.getInstance().getAnchorQid() + "")
                .setContext(ApplicationUtils.getTaskTop())
                .setRoomId(ObjectUtils.getOrDefault(DataCenter.getInstance().getRoomInfo(), new RoomInfo()).roomId)
                .setShowBalance(true)
                .setTitle("玫瑰不足")
                .setRechargeReason(1/*上麦*/)
                .setSubtitle("上麦需要使用" + inviteInfo.price + "玫瑰，充值玫瑰可以上麦送")
                .setOnPayListener(new SimplePayListener() {
                    @Override
                    public void onPaySuccess(String rechargeOrder) {
                        // After a successful recharge the accept is retried through the public
                        // overload, which always runs without the card.
                        callAcceptInvite(inviteInfo, context);

                    }
                });
        ModuleUtils.getWalletApi().showRechargePopup(config);
    }

    /**
     * 主播踢人下麦
     * 如果成功，把用户从嘉宾列表擦除
     */
    public void hostKickConnect(long qid) {
        RoomApis.hostKickConnect(qid)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<HostKickConnectResult>() {
                    @Override
                    public void onNext(HostKickConnectResult hostKickConnectResult) {
                        // The guest is removed locally only after the server confirms the kick;
                        // failures are neither reported nor retried.
                        DataCenter.getInstance().removeUserInfo(qid);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    /**
     * Sends one analytics event per failed accept, tagged with the failing flow, the API code and
     * the message.
     */
    private void reportAcceptError(String errorType, String errorCode, String errorMsg) {
        ReportUtils.createBuild()
                .event("guest_accept_invite_error")
                .appendExtendInfo("error_type", errorType)
                .appendExtendInfo("error_code", errorCode)
                .appendExtendInfo("error_message", errorMsg)
                .report();
    }

    /**
     * 嘉宾申请被主播同意，上麦
     */
    public void onAgreeApply(AgreeApplyMessage message) {
        QuLogUtils.vAgora(TAG, "onAgreeApply");
        // Runs when the anchor agreed to this user's application; the server call returns the room
        // this guest is joining.
        RoomApis.guestBeAccepted(message.anchorQid)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomInfo>() {
                    @Override
                    public void onNext(RoomInfo roomInfo) {
                        QuLogUtils.vAgora(TAG, "onAgreeApply success");
                        DataCenter.getInstance().setNeedPayForJoinAgora(roomInfo.isCharge());
                        DataCenter.getInstance().addSelfToRoomInfo();
                        DataCenter.getInstance().mergeRoomInfo(roomInfo, false);
                        if (!TextUtils.isEmpty(roomInfo.token)) {
                            BusUtils.post("TAG_GUEST_BE_ACCEPTED", message);
                        }
                        // Card use is decided by the server here, so the free card flag is cleared
                        // only when the response says a card was used.
                        if (roomInfo.isUseCard()) {//嘉宾成功进入房间，用户月球棒，刷新并发出通知
                            DataCenter.getInstance().setCanUserFreeCard(false);
                            UquCompManager.sendEvent(new FreeCardUsedEvent());
                        }
                    }

                    @Override
                    protected void onApiError(int code, String msg) {
                        // The default handling runs first, then the failure is reported with error
                        // type "1".
                        super.onApiError(code, msg);
                        reportAcceptError("1", code + "", msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        QuLogUtils.vAgora(TAG, "onAgreeApply failed");

                    }
                });
    }

    /**
     * 个人任务上麦任务
     */
    public void onJoinMicDone(TaskDoneMessage message) {
        // Task flags are changed only when task status has been loaded, but the completion event
        // is reported in every case.
        QlsTaskStatus taskStatus = DataCenter.getInstance().getQlsTaskStatus();
        if (taskStatus != null) {
            taskStatus.joinMicDone = true;
            BusUtils.post("TAG_GET_COIN_TASK_STATUS", true);
        }
        ReportUtils.Build build = new ReportUtils.Build();
        build.event("task_newtask_first_finish").report();
    }

    /**
     * 任务消费玫瑰
     */
    public void onTotalConsumeDone(TaskDoneMessage message) {
        QlsTaskStatus taskStatus = DataCenter.getInstance().getQlsTaskStatus();
        if (taskStatus != null) {
            //处理方式
            //新任务，当前任务状态是未完成，需要请求任务
            //普通任务，只完成普通任务
            if (taskStatus.getTaskType() == 1 && !taskStatus.taskTotalConsumeDone) {
                taskStatus.taskTotalConsumeDone = true;
                taskStatus.normalTotalConsumeDone = true;
                BusUtils.post("TAG_GET_COIN_TASK_STATUS", true);
                BusUtils.post("TAG_NORMAL_CONSUME_TASK_DONE");
                ReportUtils.Build build = new ReportUtils.Build();
                build.event("newtask_second_finish").report();

            } else {
                taskStatus.normalTotalConsumeDone = true;
                BusUtils.post("TAG_NORMAL_CONSUME_TASK_DONE");
            }

        }

    }

    public void onAnyConsumeDone(TaskDoneMessage message) {
        QlsTaskStatus taskStatus = DataCenter.getInstance().getQlsTaskStatus();
        if (taskStatus != null) {
            // Same pattern as onJoinMicDone: flag and refresh only with loaded status, report
            // always.
            taskStatus.anyConsumeDone = true;
            BusUtils.post("TAG_GET_COIN_TASK_STATUS", true);
        }
        ReportUtils.Build build = new ReportUtils.Build();
        build.event("dailytask_finish").report();
    }

    /**
     * 设置麦克风声音
     */
    public void setVoiceEnable(boolean voiceEnable) {
        // The UI is told first, so the switch changes right away without waiting for the server;
        // the response is ignored.
        BusUtils.post("TAG_SWITCH_VOICE_ENABLE", voiceEnable);
        // The flag goes to the server as 1 or 0 along with the current anchor qid from DataCenter.
        RoomApis.setVoiceEnable(voiceEnable ? 1 : 0, DataCenter.getInstance().getAnchorQid())
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<SetVoiceResult>() {
                    @Override
                    public void onNext(SetVoiceResult setVoiceResult) {
                    }
                });
    }

    public Flowable<RoomInfo> enterRoom(long anchorQid) {
        // Set before the request so that a later enterRoom call made while this one is in flight
        // makes this result stale.
        this.curAnchorQid = anchorQid;
        return RoomApis.enterRoom(anchorQid)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(roomInfo -> {
                    // A stale response becomes an error with the illegal-anchor code, parsed from
                    // the enum's string, and the newer room's state is left untouched.
                    if (anchorQid != this.curAnchorQid) {
                        throw new ApiException(Integer.parseInt(BizRoomExceptionCodeEnum.QLOVE_ILLEGAL_ANCHOR_QID.getCode()), "");
                    } else {
                        // Only the current room is stored, and only then does polling start for
                        // it.
                        DataCenter.getInstance().setRoomInfo(roomInfo);
                        startCheckRoomStatus();
                    }

                });
    }

    public Flowable<RoomInfo> openRoom(String roomId) {
        return RoomApis.openRoom(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(roomInfo -> {
                    DataCenter.getInstance().setRoomInfo(roomInfo);
                    // The anchor comes from the response here, since only a room id is known up
                    // front; without anchor info curAnchorQid keeps its old value.
                    if (roomInfo.anchorUserInfo != null) {
                        curAnchorQid = roomInfo.anchorUserInfo.qid;
                    }
                    startCheckRoomStatus();
                });
    }

    /**
     * 拼接欢迎语
     */
    public void createEnterRoomMessage(RoomInfo roomInfo) {
        getHistoryGuard(roomInfo);
    }

    private void getHistoryGuard(RoomInfo roomInfo) {
        // A null room still produces a welcome list, built with a null notice.
        if (roomInfo == null) {
            createEnterRoomMessageInternal(null);
            return;
        }
        // A set removes duplicates, so a user who chatted several times is looked up once; ids are
        // sent as strings.
        Set<String> uids = new HashSet<>();
        if (roomInfo != null && ObjectUtils.isNotEmpty(roomInfo.chatList)) {
            for (ChatMessage message : roomInfo.chatList) {
                uids.add(message.qid + "");
            }
        }
        // The guard results are written onto each chat message before the list is built, so
        // history entries can show guard status.
        QuAccountManager.getInstance().getGuardBatch(uids)
                .map(result -> {
                    for (ChatMessage message : roomInfo.chatList) {
                        message.setGuard(result.get(message.qid));
                    }
                    return roomInfo;
                })
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return roomInfo;
                })
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomInfo>() {
                    @Override
                    public void onNext(RoomInfo roomInfo) {
                        createEnterRoomMessageInternal(roomInfo);
                    }
                });
    }

    private void createEnterRoomMessageInternal(RoomInfo roomInfo) {
        List<MessageBean> historyList = new ArrayList<>();
        // Type 1 is always the first entry, carrying the notice or null.
        if (roomInfo == null) {
            historyList.add(MessageBean.createMessage(1, null));
        } else {
            historyList.add(MessageBean.createMessage(1, roomInfo.notice));
            // History chat (type 3) and the enter message are added only when DataCenter does not
            // report the room as living.
            if (!DataCenter.getInstance().isLiving()) {
                if (ObjectUtils.isNotEmpty(roomInfo.chatList)) {
                    for (ChatMessage message : roomInfo.chatList) {
                        historyList.add(MessageBean.createMessage(3, message));
                    }
                }
                // The enter message needs both a loaded user profile and a logged-in state.
                if (QuAccountManager.getInstance().getUserInfo() != null && QuAccountManager.getInstance().isLogin()) {
                    addEnterMsg(historyList, roomInfo.messageInfo);
                }
            }
        }
        BusUtils.post("TAG_ADD_HISTORY_MESSAGE_LIST", historyList);
    }

    private void addEnterMsg(List<MessageBean> historyList, VisitRoomMessage message) {
        if (message == null) {
            return;
        }
        // The enter message is added to the history list right away.
        MessageBean bean = CommonMessageBuilder.build(message);
        historyList.add(bean);
        // A visitor with a guard is also posted as a visit event after a 1 second delay on
        // RxTimer.
        if (message.getGuard() != null) {
            RxTimer.timer(1000, () -> {
                BusUtils.post("TAG_ROOM_VISIT_ROOM_MESSAGE", message);
            });
        }
    }

    public void openNotificationSetting(Context context) {
        // The feature flag read from the start manager must be exactly 1; any other value,
        // including the default 0 when it is unset, turns the prompt off.
        if (ApplicationUtils.getStartManager().getIntValue("flagNotificationAuthority", 0) != 1) {
            return;
        }
        //通知未开启时，添加开启通知的提示消息
        DateUserInfo anchor = DataCenter.getInstance().getAnchorInfo();
        if (anchor == null) {
            return;
        }
        // The context is used only for the permission check; the prompt is built from the anchor's
        // details and posted as message type 8.
        if (!GoNotificationSettingUtil.isOpenAuthority(context)) {
            OpenNotificationMessage openMsg = new OpenNotificationMessage(new JSONObject());
            openMsg.avatar = anchor.avatar;
            openMsg.qid = anchor.qid;
            openMsg.name = anchor.nickname;
            // userType 3 and 4 set the two badge flags; other values leave both false.
            openMsg.isMatchMaker = anchor.userType == 3;
            openMsg.isMoonLord = anchor.userType == 4;
            BusUtils.post("TAG_ADD_MESSAGE", MessageBean.createMessage(8, openMsg));
        }

    }

    /**
     * 加入房间单聊群监听
     */
    public Flowable<JoinSingleGroupResult> joinSingleGroup(long qid) {
        // The success event carrying the qid is posted only when the request emits; threading is
        // left to the caller, unlike most calls here.
        return RoomApis.joinSingleGroup(qid)
                .doOnNext(result -> {
                    BusUtils.post("TAG_JOIN_SINGLE_GROUP_SUCCESS", qid);
                });
    }

    /**
     * 退出单聊群监听
     */
    public Flowable<ExitSingleGroupResult> exitSingleGroup(long qid) {
        // Mirrors joinSingleGroup, posting the exit event with the qid after a successful request.
        return RoomApis.exitSingleGroup(qid)
                .doOnNext(result -> {
                    BusUtils.post("TAG_EXIT_SINGLE_GROUP_SUCCESS", qid);
                });
    }

    public void handleAutoInviteMessage(InviteMessage message) {
        // The flag is set on the message before it reaches the controller, so the controller can
        // tell automatic invites from manual ones.
        message.autoInvite = true;
        if (inviteController == null) {
            inviteController = new InviteController();
        }
        inviteController.handleAutoInviteMessage(message);
    }

    public void handleInviteMessage(InviteMessage message) {
        // Manual invites go through the same controller method as automatic ones, told apart only
        // by autoInvite being false.
        message.autoInvite = false;
        if (inviteController == null) {
            inviteController = new InviteController();
        }
        inviteController.handleAutoInviteMessage(message);
    }

    /**
     * Does nothing until an invite message has created the controller.
     */
    public void setGlobalInviteShowed(boolean isShow) {
        if (inviteController != null) {
            inviteController.setGlobalInviteShowed(isShow);
        }
    }

    public void setInviteMessage(InviteMessage message) {
        if (inviteController != null) {
            inviteController.setInviteMessage(message);
        }
    }

    /**
     * Returns null until an invite message has created the controller.
     */
    public InviteMessage getInviteMessage() {
        if (inviteController != null) {
            return inviteController.getInviteMessage();
        }
        return null;
    }

    public void showBeInviteDialog(DateVideoContainViewPresenter.InviteInfo inviteInfo, boolean isCharge, String toast, Context context, int showType) {
        // The dialog controller is created on first use and reused for later dialogs and friend
        // requests.
        if (dialogController == null) {
            dialogController = new DialogController();
        }
        dialogController.showBeInviteDialog(inviteInfo, isCharge, toast, context, showType);
    }


    /**
     * Shares the lazily created dialog controller with showBeInviteDialog.
     */
    public void addApplyFriend(FriendApplyMessage friendApplyMessage) {
        if (dialogController == null) {
            dialogController = new DialogController();
        }
        dialogController.addApplyFriend(friendApplyMessage);
    }
}
