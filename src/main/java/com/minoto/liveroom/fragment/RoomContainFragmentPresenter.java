/*
 * Runs the chat-room container screen: it enters rooms, reacts to room and mic events from the IM
 * layer, and drives the timers and popups shown while a user sits in a room. subscribe registers
 * this object on BusUtils, sets up the gift layouts, attaches the IM reconnect listener and loads
 * the coin-task status. enterRoom records the current room, loads the anchor's rank mark and,
 * outside live rooms, calls the enter-room API, whose success path posts events and starts the
 * free-card and room top-up checks. The connect and disconnect handlers for the user's own mic
 * seat start and stop the coin-task countdown, the avatar-guide countdown, the Handler-based gift
 * check and the mic top-up timer. All of these share the timer fields, curRoomInfo and the
 * DataCenter singleton, and unsubscribe must run to cancel them and to detach from the bus and the
 * IM module.
 */
package com.minoto.liveroom.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.IMConnectListener;
import com.minoto.api.gift.common.event.GiftDialogStatusEvent;
import com.minoto.api.personal.bean.AnchorRankMark;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QLoveUserSysRoleEnum;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.base.utils.QLoveTimeUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.liveroom.R;
import com.minoto.liveroom.apply.ApplyUtils;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.MicCountDown;
import com.minoto.liveroom.common.bean.QlsTaskStatus;
import com.minoto.liveroom.dialog.AdminCloseRoomTipsDialog;
import com.minoto.liveroom.dialog.FreeCardGuideDialog;
import com.minoto.liveroom.dialog.MaleMicLimitDialog;
import com.minoto.liveroom.dialog.WarningDialog;
import com.minoto.liveroom.http.BizRoomExceptionCodeEnum;
import com.minoto.liveroom.http.LiveRoomService;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.CommonMessageBuilder;
import com.minoto.liveroom.im.msg.AdminCloseRoomMessage;
import com.minoto.liveroom.im.msg.CloseRoomMessage;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.im.msg.FreeMicMessage;
import com.minoto.liveroom.im.msg.RoomManagerMessage;
import com.minoto.liveroom.im.msg.RoomManagerWarningMessage;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.square.SquareDrawerPopup;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.IPopup;
import com.uq.uilib.popup.core.PopupInfo;
import com.uq.uilib.popup.core.PopupManager;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.event.LiveRoomCloseEvent;
import com.lanmerio.api_liveroom.event.LiveRoomStatusEvent;

/**
 * @Description 聊天房容器Presenter
 */
public class RoomContainFragmentPresenter extends QuLifecyclePresenter<IRoomContainFragment> {
    /**
     * Room last accepted by enterRoom, meaning non-null with a non-empty anchor id. onResume, the
     * IM reconnect listener and the mic gift check read it, and unsubscribe clears it.
     */
    private BaseRoomInfo curRoomInfo;
    /**
     * Set by onSquareClick; isSquareVisible reports whether this popup is still showing.
     */
    private SquareDrawerPopup squarePopup;
    /**
     * One-second interval timer started by determineConsumeAutoDisconenct; cancelled when the user
     * leaves the mic and in unsubscribe.
     */
    private RxTimer coinTaskAutoDisconnectTimer;
    /**
     * Both top-up timers are one-shot and call checkRechargeDiscount with the MIC or ROOM scene
     * when they fire.
     */
    private RxTimer mRechargeDiscountMicTimer;//充值弹窗麦上倒计时
    private RxTimer mRechargeDiscountRoomTimer;//充值弹窗房间内倒计时

    RoomContainFragmentPresenter(IRoomContainFragment view) {
        super(view);
    }

    public void subscribe() {
        BusUtils.register(this);
        initGift();
        IMApi imApi = ModuleUtils.getIMApi();
        if (imApi != null) {
            imApi.registerConnectListener(imConnectListener);
        }
        queryCoinTaskStatus();
    }

    /**
     * The view gets a displayAnchorRankMark call on both success and failure; on failure it
     * receives null, so it can clear any mark left over from a previous room.
     */
    private void getAnchorRankMark(long anchorId) {
        ApiManager.getInstance().getService(LiveRoomService.class).getAnchorCurrentRankMark(anchorId)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<AnchorRankMark>() {
                    @Override
                    public void onNext(AnchorRankMark markBean) {
                        view.displayAnchorRankMark(markBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.displayAnchorRankMark(null);
                    }
                });
    }


    //聊天室获取金币任务状态
    private void queryCoinTaskStatus() {
        // Live rooms have no coin task, so no request is made and DataCenter keeps whatever status
        // it already holds.
        if (DataCenter.getInstance().isLiving()) {//直播间不需要获取金币任务
            return;
        }
        // Only in QLS mode. The status is stored in DataCenter before TAG_GET_COIN_TASK_STATUS is
        // posted with false, so onGetCoinTaskStatus reads the fresh value and refreshes the button
        // without showing a reward toast.
        if (QuLoveConfig.get().isQLS()) {
            RoomApis.getCoinTaskStatusBean(QuLoveConfig.getTaskType())
                    .compose(getTransformer())
                    .subscribe(new HttpSubscriber<QlsTaskStatus>() {
                        @Override
                        public void onNext(QlsTaskStatus statusBean) {
                            DataCenter.getInstance().setQlsTaskStatus(statusBean);
                            BusUtils.post("TAG_GET_COIN_TASK_STATUS", false);
                        }
                    });
        }
    }

    /**
     * Also called from the login/logout event, the init-info event and the IM reconnect listener.
     * It must therefore tolerate being repeated for the same room: it resets the close view and
     * the discount timer each time.
     */
    void enterRoom(BaseRoomInfo roomInfo) {

        // A null room or an empty anchor id is ignored, and curRoomInfo keeps its previous value.
        if (roomInfo == null || ObjectUtils.isEmpty(roomInfo.getAnchorQid())) {
            return;
        }
        this.curRoomInfo = roomInfo;
        if (view != null) {
            view.removeCloseView();
        }
        getAnchorRankMark(roomInfo.getAnchorQid());//获取主播等级勋章
        // Cached for exitRoom, which skips the exit API call for live rooms.
        isLiving = DataCenter.getInstance().isLiving();
        if (QuAccountManager.getInstance().isLogin()) {
            ModuleUtils.getWalletApi().requestWalletAccount();//更新钱包信息
        }
        cancelFreeCardTimer();
        if (!isLiving) {

            // Inside onApiError, roomInfo refers to enterRoom's BaseRoomInfo parameter. The
            // RoomInfo name shadows it only inside onNext.
            LiveManager.getInstance()
                    .enterRoom(roomInfo.getAnchorQid())
                    .compose(getTransformer())
                    .subscribe(new HttpSubscriber<RoomInfo>() {
                        @Override
                        public void onNext(RoomInfo roomInfo) {
                            enterRoomSuccess(roomInfo);
                        }

                        @Override
                        protected void onApiError(int code, String msg) {
                            // The API code is an int while the enum codes are strings, so each
                            // comparison converts the code with code + "".
                            if (view != null && BizRoomExceptionCodeEnum.QLOVE_VISIT_ROOM_ERROR.getCode().equals(code + "")) {
                                view.showCloseView(roomInfo.anchorUserInfo);
                            } else if (view != null && BizRoomExceptionCodeEnum.QLOVE_NO_JOIN_ROOM.getCode().equals(code + "")) {
                                // Besides showing the kicked view, this posts the anchor id on
                                // TAG_DISABLE_ENTER_ROOM so that other listeners can block
                                // re-entry to this room.
                                view.showKickCloseRoomView(roomInfo.anchorUserInfo);
                                BusUtils.post("TAG_DISABLE_ENTER_ROOM", roomInfo.getAnchorQid());
                            } else if (view != null && BizRoomExceptionCodeEnum.QLOVE_ILLEGAL_ANCHOR_QID.getCode().equals(code + "")) {
                                // 非法主播id：不提示错误
                            } else {
                                // Any other code falls through to HttpSubscriber's default error
                                // handling.
                                super.onApiError(code, msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
        // The delayed prompt to fill in profile info is started only for non-live rooms.
        if (!isLiving) {
            checkShowUploadAvatar();
        }
        // Clears any room top-up countdown from an earlier room. A new one starts only in
        // enterRoomSuccess, so a failed enter leaves none running.
        cancelDiscountRoomTimer();
    }

    /**
     * Restarts the delayed profile check that onPause cancelled, but only after a room was entered
     * and while the dialog has not yet been shown.
     */
    public void onResume() {
        if (!hasShowInitInfoDialog && curRoomInfo != null) {
            checkShowUploadAvatar();
        }
    }

    public void onPause() {
        cancelUploadAvatarTimer();
    }

    /**
     * Set only when showInitInfoDialog actually returns a BasePopupView. No shown code resets it,
     * so this presenter shows the dialog at most once.
     */
    boolean hasShowInitInfoDialog = false;

    /**
     * Cancels any pending check first, so at most one delayed prompt exists at a time. Each guard
     * that follows returns without starting a new timer.
     */
    private void checkShowUploadAvatar() {
        if (hasShowInitInfoDialog) {
            return;
        }
        cancelUploadAvatarTimer();
        if (null == view || view.getContext() == null) {
            return;
        }
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (QuAccountManager.getInstance().hasBaseInfo()) {
            // 已填资料直接返回
            return;
        }
        // 检查是否已触发过
        if (ModuleUtils.hasInitInfoLimited()) {
            return;
        }
        // The delay in seconds comes from the start config, defaulting to 10. With the default,
        // the popup is queued 10 seconds after entering or resuming.
        int roomAutoInitInfoInterval = ApplicationUtils.getStartManager().getIntValue(
                "roomAutoInitInfoInterval", 10);
        guideUploadAvatarTimer = RxTimer.timerSecond(roomAutoInitInfoInterval, () -> {
            // cancelUploadAvatarTimer nulls the field, so a callback that arrives after
            // cancellation stops here. The limit and base-info checks are repeated because either
            // may change while waiting.
            if (guideUploadAvatarTimer == null) {
                return;
            }
            if (ModuleUtils.hasInitInfoLimited() || QuAccountManager.getInstance().hasBaseInfo()) {
                return;
            }
            // The popup is queued in GlobalPopupManager rather than shown at once. Returning null
            // from showPopup means nothing is displayed.
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    //资料弹窗只弹一次
                    if (!hasShowInitInfoDialog) {
                        Object popup = ModuleUtils.showInitInfoDialog(view.getContext(), null, 8);
                        if (popup instanceof BasePopupView) {
                            hasShowInitInfoDialog = true;
                            return (BasePopupView) popup;
                        }
                    }
                    return null;
                }
            });
        });
    }

    /**
     * Handles mic-connect IM messages and acts only when the connected qid is the current user's.
     * A message without qidInfo is dropped.
     */
    @BusUtils.Bus(tag = "qloveConnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void connect(ConnectMessage message) {
        if (null == message || null == message.qidInfo) {
            return;
        }
        boolean isMe = message.qidInfo.qid == QuAccountManager.getInstance().getLongUserId();
        if (isMe) {
            // In QLS mode with a gender value other than 2, the coin-task countdown runs.
            // Otherwise the avatar guide and the gift-give check start, and floating cards are
            // stopped.
            if (QuLoveConfig.get().isQLS() && QuAccountManager.getInstance().getGender() != 2) {
                determineConsumeAutoDisconenct();
            } else {
                showAvatarGuide();
                BusUtils.post("TAG_STOP_FEED_CARD");//上麦后停止飘屏
                startMaleGiftGiveLimit();
            }
            // Users other than the current room's anchor start the mic top-up countdown when they
            // go on mic.
            if (DataCenter.getInstance().getCurrentAnchorId() != QuAccountManager.getInstance().getLongUserId()) {
                startDiscountMicTimer(); //不是主播自己：上麦后开始充值弹窗倒计时
            }
        }
    }

    @BusUtils.Bus(tag = "qloveDisconnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void disconnectMessage(DisconnectMessage message) {
        if (null == message) {
            return;
        }
        boolean isMe = message.qid == QuAccountManager.getInstance().getLongUserId();
        if (isMe) {
            if (QuLoveConfig.get().isQLS() && QuAccountManager.getInstance().getGender() != 2) {
                cancelcoinTaskAutoDisconnectTimer();//停止相亲计时器检测与下麦提示
                if (view != null) {
                    view.showCountDownToast(false, 0);
                    view.hideConsumeLimitView();
                }
            } else {
                hideAvatarGuide();
                stopMaleGiftGiveLimit();
            }
            // The anchor check compares with the current anchor id, as connect does.
            if (DataCenter.getInstance().getCurrentAnchorId() != QuAccountManager.getInstance().getLongUserId()) {//主播不用取消充值弹窗的麦上倒计时
                cancelDiscountMicTimer();
            }
        }
    }

    /**
     * The free card is shown at once (delay 0) only while DataCenter allows it, the room is not
     * live, and the female seat holds a user with a positive qid.
     */
    @BusUtils.Bus(tag = "TAG_MALE_DISCONNECT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onMaleDisconnect(long maleQid) {
        if (!DataCenter.getInstance().canUseFreeCard() || DataCenter.getInstance().isLiving()) {
            return;
        }
        // 女用户免费聊天卡
        DateUserInfo femaleUser = DataCenter.getInstance().getFemaleInfo();
        if (femaleUser != null && femaleUser.qid > 0) {

            showFreeCard(0);
        }
    }

    /**
     * Drops every pending Handler message, so both the gift-give check and the self-kick check are
     * cancelled.
     */
    @BusUtils.Bus(tag = "FreeMicCancelTime", threadMode = BusUtils.ThreadMode.MAIN)
    public void cancelFreeMicMessage(FreeMicMessage message) {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The Handler's message kinds: the gift-give check after the wait on mic, and the self-kick
     * check after the countdown.
     */
    private static final int MSG_CHECK_MALE_MIC_GIFT_GIVE = 1;
    private static final int MSG_CHECK_MALE_MIC_TICK_SELF = 2;

    /**
     * The callback form of the Handler constructor binds to the Looper of the thread that builds
     * the presenter. Returning true marks each message as handled.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_CHECK_MALE_MIC_GIFT_GIVE:
                checkMaleMicGiftGive();
                break;
            case MSG_CHECK_MALE_MIC_TICK_SELF:
                checkTickSelf();
                break;
            default:
        }

        return true;
    });

    /**
     * Also stops autoDisconnectTimer, so hiding the guide also cancels the self-kick that
     * showAvatarGuide scheduled. The view's context must be an Activity, or nothing happens.
     */
    private void hideAvatarGuide() {
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        View layout = QuViewUtils.getViewStubView((Activity) view.getContext(),
                R.id.qloveLiveRoomSBAvatarGuide, R.id.qloveLiveRoomAvatarGuide);
        cancelAutoDisconnectTimer();
        QuViewUtils.setGone(layout);
    }

    /**
     * Applies only under the same condition as startMaleGiftGiveLimit. It clears all Handler
     * messages, which includes any pending self-kick check.
     */
    private void stopMaleGiftGiveLimit() {
        if (QuAccountManager.getInstance().getGender() == 2 || !ApplyUtils.isVideoApplyFree()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears earlier messages first, so repeated connects never stack checks.
     */
    private void startMaleGiftGiveLimit() {
        stopMaleGiftGiveLimit();
        if (QuAccountManager.getInstance().getGender() == 2 || !ApplyUtils.isVideoApplyFree()) {
            return;
        }
        // The wait is set in minutes in the config, defaulting to 5. The default gives a delay of
        // 5 * 60 * 1000 = 300000 ms before checkMaleMicGiftGive runs.
        int giftGiveLimitRemainTime = ApplicationUtils.getStartManager().getIntValue(
                "maleMicGiftGiveLimitRemain", 5);
        handler.sendEmptyMessageDelayed(MSG_CHECK_MALE_MIC_GIFT_GIVE, giftGiveLimitRemainTime * 60 * 1000L);
    }

    /**
     * Asks the server whether the countdown may start for the current anchor. Without curRoomInfo
     * there is nothing to ask about, so it returns early.
     */
    private void checkMaleMicGiftGive() {
        if (curRoomInfo == null) {
            return;
        }
        ApiManager.getInstance().getService(LiveRoomService.class)
                .checkMicCanStartCountDown(curRoomInfo.getAnchorQid())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<MicCountDown>() {
                    @Override
                    public void onNext(MicCountDown micCountDown) {
                        if (micCountDown.isStartTime()) {
                            // The countdown length in seconds defaults to 60. It is stored in
                            // DataCenter, where the popup reads it.
                            int maleMicGiftGiveLimitCountDown = ApplicationUtils.getStartManager().getIntValue(
                                    "maleMicGiftGiveLimitCountDown", 60);
                            DataCenter.getInstance().setMicCountDown(maleMicGiftGiveLimitCountDown);
                            // Replaces any pending self-kick check. The check then runs one second
                            // after the countdown ends: 60 seconds gives (60 + 1) * 1000 = 61000
                            // ms.
                            handler.removeMessages(MSG_CHECK_MALE_MIC_TICK_SELF);
                            handler.sendEmptyMessageDelayed(MSG_CHECK_MALE_MIC_TICK_SELF,
                                    (DataCenter.getInstance().getMicCountDown() + 1) * 1000L);
                            showMicCountDownDialog();
                        }
                    }
                });
    }

    /**
     * Queued with priority 100. If the countdown has already reached zero when the queue gets to
     * it, showPopup returns null and nothing is shown.
     */
    private void showMicCountDownDialog() {
        GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
            @Override
            protected BasePopupView showPopup() {
                if (DataCenter.getInstance().getMicCountDown() <= 0) {
                    return null;
                }
                return new UPopup.Builder(view.getContext())
                        .asCustom(new MaleMicLimitDialog(view.getContext()))
                        .showPopup();
            }

            @Override
            public int getPriority() {

                return 100;
            }
        });
    }

    /**
     * Starts at construction time, so a check within 2 seconds of creating the presenter is
     * ignored as well.
     */
    private long checkTickSelfTime = System.currentTimeMillis();

    /**
     * Reached from the Handler or from the bus tag. Pending Handler messages are removed before
     * the throttle test, so they are dropped even when this call is skipped.
     */
    @BusUtils.Bus(tag = "TAG_ROOM_CHECK_GIFT_GIVE_AND_TICK_SELF", threadMode = BusUtils.ThreadMode.MAIN)
    public void checkTickSelf() {
        handler.removeCallbacksAndMessages(null);
        //2秒内不重复校验
        if (System.currentTimeMillis() - checkTickSelfTime < 2000L) {
            return;
        }
        checkTickSelfTime = System.currentTimeMillis();
        // If the server reports the gift goal as met, the thrown "none" error ends the chain in
        // onError without a kick. Otherwise the user is kicked off the current anchor's mic.
        ApiManager.getInstance().getService(LiveRoomService.class)
                .checkMicGiftGiveStatus()
                .flatMap(resp -> {
                    if (resp.isAchieve()) {
                        throw new RuntimeException("none");
                    }
                    return RoomApis.kickConnectSelf(DataCenter.getInstance().getAnchorQid());
                })
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override

                    public void onError(Throwable e) {
                        checkTickSelfTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        checkTickSelfTime = System.currentTimeMillis();
                    }
                });
    }

    /**
     * The countdown needs a logged-in user and an Activity context. It first resets
     * normalTotalConsumeDone in the cached status and replaces any running countdown.
     */
    private void determineConsumeAutoDisconenct() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        if (DataCenter.getInstance().getQlsTaskStatus() != null) {
            DataCenter.getInstance().getQlsTaskStatus().normalTotalConsumeDone = false;
        }
        // The config gives minutes, defaulting to 3, so totalTime defaults to 180 seconds.
        final int chatTime = ApplicationUtils.getStartManager().getIntValue("ConsumeAutoDisconnectDur", 3);//聊天时间 取配置分钟 转换为秒
        final int totalTime = chatTime * 60;//总时长
        cancelcoinTaskAutoDisconnectTimer();

        coinTaskAutoDisconnectTimer = RxTimer.intervalSecond(1, new RxTimer.IRxNext() {//此处做计时器用
            final int freeMicCountDown = ApplicationUtils.getStartManager().getIntValue(
                    "freeMicCountDown", 5);

            @Override
            public void doNext(long number) {
                // number counts ticks from the start. With 180 seconds, tick 121 leaves 59, tick
                // 175 leaves 5 (the default freeMicCountDown), and tick 180 leaves 0. Because the
                // branches are checked in order, a freeMicCountDown of 59 or 0 would be taken by
                // an earlier branch.
                long currentTimer = totalTime - number;//余剩时间
                if (currentTimer == 59) {//余剩60s，头部浮窗
                    if (view != null) {
                        // The warning view appears only while the consume goal is unmet. It gets
                        // true only for task type 1 with the total-consume task still open.
                        RoomApis.getNormalTotalConsumeStatus().subscribe(aBoolean -> {
                            if (!aBoolean) {
                                QlsTaskStatus status = DataCenter.getInstance().getQlsTaskStatus();
                                if (status != null && status.getTaskType() == 1 && !status.taskTotalConsumeDone) {
                                    view.showConsumeLimitView(true);
                                } else {
                                    view.showConsumeLimitView(false);
                                }
                            }
                        });
                    }
                } else if (currentTimer == 0) {//结束：相亲时间到
                    cancelcoinTaskAutoDisconnectTimer();
                    // At zero the timer stops. Depending on the server's consume status, the user
                    // either moves on to the avatar guide or is kicked off the mic.
                    RoomApis.getNormalTotalConsumeStatus().subscribe(aBoolean -> {
                        if (aBoolean) {//任务完成：显示头像引导
                            showAvatarGuide();
                        } else {
                            RoomApis.kickConnectSelf(DataCenter.getInstance().getAnchorQid())
                                    .subscribe(new HttpSubscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {
                                        }
                                    });
                        }
                    });
                } else if (currentTimer == freeMicCountDown) {
                    RoomApis.getNormalTotalConsumeStatus().subscribe(aBoolean -> {
                        if (!aBoolean && view != null) {
                            view.showCountDownToast(true, freeMicCountDown);
                        }
                    });
                }
            }
        });
    }

    private RxTimer autoDisconnectTimer;

    /**
     * Shows the avatar-upload guide with a fixed 3-minute limit, then kicks the user off the mic.
     * It does nothing for logged-out users, for users who already have an avatar, or when the
     * context is not an Activity.
     */
    final void showAvatarGuide() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (QuAccountManager.getInstance().hasUploadAvatar()) {
            return;
        }
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        ModuleUtils.showAvatarUploadGuidePopup(view.getContext(), 5);
        // Both values are 180 seconds. The toast and room message show 180 / 60 = 3 minutes.
        final int avatarUploadDuration = 3 * 60;//总时长
        final int totalTime = 3 * 60;//总时长
        View layout = QuViewUtils.getViewStubView((Activity) view.getContext(),
                R.id.qloveLiveRoomSBAvatarGuide, R.id.qloveLiveRoomAvatarGuide);
        // The room's messages start under the guide (the stub's place until it is inflated).
        View messages = ((Activity) view.getContext()).findViewById(R.id.qlove_liveroom_qmsgv);
        // The message view must sit in a ConstraintLayout, or this cast fails.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messages.getLayoutParams();
        params.topToBottom = R.id.qloveLiveRoomAvatarGuide;
        messages.setLayoutParams(params);
        ClickUtils.applyPressedViewScale(layout);
        TextView endTime = layout.findViewById(R.id.qloveLiveRoomAvatarGuideEndTime);
        // Stops any earlier profile prompt and guide countdown, so only this countdown stays
        // active.
        cancelUploadAvatarTimer();
        cancelAutoDisconnectTimer();
        QuViewUtils.setVisible(layout);
        QuViewUtils.setText(endTime, QLoveTimeUtils.converter2mmss(totalTime));
        String disconnectInfo = "还没上传头像，本次相亲最多" + (avatarUploadDuration / 60) + "分钟";
        QLoveToast.showRoomToast(disconnectInfo);
        BusUtils.post("TAG_ADD_MESSAGE", CommonMessageBuilder.create()
                .setContent("用户未上传头像，本次相亲最多" + (avatarUploadDuration / 60) + "分钟").build());
        layout.setOnClickListener(v -> ModuleUtils.showAvatarUploadGuidePopup(v.getContext(), 6));
        // Each tick relabels the remaining time: tick 0 shows 03:00 and tick 180 shows 00:00. At
        // tick 180 the guide is hidden and the user is kicked off the current anchor's mic.
        autoDisconnectTimer = RxTimer.intervalSecond(1, (number) -> {
            QuViewUtils.setText(endTime, "结束: " + QLoveTimeUtils.converter2mmss(totalTime - number));

            if (number >= totalTime) {
                cancelAutoDisconnectTimer();
                QuViewUtils.setGone(layout);
                RoomApis.kickConnectSelf(DataCenter.getInstance().getAnchorQid())
                        .subscribe(new HttpSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                            }
                        });
            }
        });
    }

    /**
     * Uploading an avatar hides the guide, which also cancels the pending kick.
     */
    @BusUtils.Bus(tag = "TAG_AVATAR_UPLOAD_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void uploadAvatarSuccess() {
        hideAvatarGuide();
    }

    /**
     * Each cancel helper nulls its field, so repeated calls do nothing and null checks on the
     * field mean "not running".
     */
    private void cancelAutoDisconnectTimer() {
        if (autoDisconnectTimer != null) {
            autoDisconnectTimer.cancel();
            autoDisconnectTimer = null;
        }
    }


    final void cancelcoinTaskAutoDisconnectTimer() {
        if (coinTaskAutoDisconnectTimer != null) {
            coinTaskAutoDisconnectTimer.cancel();
            coinTaskAutoDisconnectTimer = null;
        }
    }

    private RxTimer guideUploadAvatarTimer;

    private void cancelUploadAvatarTimer() {
        if (guideUploadAvatarTimer != null) {
            guideUploadAvatarTimer.cancel();
            guideUploadAvatarTimer = null;
        }
    }

    private boolean isLiving;
    private RxTimer freecardTimer;
    /**
     * Holds the 300 ms delay started by showFreeCardDelay.
     */
    private RxTimer showFreeCardTimer;

    private void cancelFreeCardTimer() {
        if (freecardTimer != null) {
            freecardTimer.cancel();
            freecardTimer = null;
        }
    }

    private void cancelShowFreeCardTimer() {
        if (showFreeCardTimer != null) {
            showFreeCardTimer.cancel();
            showFreeCardTimer = null;
        }
    }

    /**
     * Runs only after the enter API succeeds. It broadcasts the room, shows its display id,
     * creates the enter-room message, then runs the free-card check and starts the room top-up
     * countdown.
     */
    private void enterRoomSuccess(RoomInfo roomInfo) {
        BusUtils.post("TAG_ROOM_ENTER_ROOM", roomInfo);
        if (roomInfo != null && view != null) {
            view.setDisplayRoomNumber(roomInfo.getDisplayId());
        }
        LiveManager.getInstance().createEnterRoomMessage(roomInfo);
        checkShowFreeCard(roomInfo);
        startDiscountRoomTimer();//观众进房后开始房间内充值弹窗倒计时
    }

    /**
     * Free-card use stops the free-card timer.
     */
    @BusUtils.Bus(tag = "FREE_CARD_USED", threadMode = BusUtils.ThreadMode.MAIN)
    public void stopShowFreeCard() {
        cancelFreeCardTimer();
    }

    /**
     * Starts true and is set false only when the guide's use button is tapped. A dismiss with it
     * still true schedules the card.
     */
    private boolean isCancelByUser = true;

    /**
     * Skipped entirely in video-apply-free or QLS modes, leaving DataCenter's flag untouched.
     * Otherwise the flag is set from the room's free card and the user's gender value of 1 before
     * any display decision is made.
     */
    private void checkShowFreeCard(RoomInfo roomInfo) {
        if (ApplyUtils.isVideoApplyFree() || QuLoveConfig.get().isQLS()) {
            return;
        }
        // 判断免费聊天卡
        if (roomInfo == null || !roomInfo.hasFreeCard() || QuAccountManager.getInstance().getGender() != 1) {
            DataCenter.getInstance().setCanUserFreeCard(false);
            return;
        }
        DataCenter.getInstance().setCanUserFreeCard(true);
        if (view == null || !(view.getContext() instanceof Activity)) {
            return;
        }
        boolean femaleCardPropIsEmpty = (DataCenter.getInstance().getFemaleInfo() == null);
        boolean maleCardPropIsEmpty = (DataCenter.getInstance().getMaleInfo() == null);

        // The card is shown directly unless the female seat is filled and the male seat is empty.
        // Only that combination reaches the one-time guide or the top-popup check below.
        if (femaleCardPropIsEmpty || !maleCardPropIsEmpty) {
            cancelFreeCardTimer();
            if (DataCenter.getInstance().canUseFreeCard()) {
                showFreeCard(0);
            }
            return;
        }
        //每个用户只弹一次引导
        String key = "key_liveroom_free_card_guide_pop_" + QuAccountManager.getInstance().getLongUserId();
        boolean hasShow = QuSpUtils.getSharedBooleanData(key);
        if (!hasShow) {
            QuSpUtils.setSharedBooleanData(key, true);

            showFreeCardGuid("free_card_dialog");

            return;
        }

        // Does not stack the card on a guide that is still the top popup.
        IPopup lastDialog = PopupManager.getPopupManager().getTopPopup(view.getContext());
        if (lastDialog != null) {
            PopupInfo popupInfo = lastDialog.getPopupInfo();
            if (popupInfo != null && "free_card_dialog".equals(popupInfo.popupName)) {
                QuLogUtils.w("checkShowFreeCard free_card_dialog has show");
                return;
            }
        }
        /*直接显示免费聊天卡*/
        showFreeCard(0);
    }

    /**
     * Queues the guide under popName. The tap listener's parameter named view shadows the
     * presenter's view field, which is why the presenter's field is reached through
     * RoomContainFragmentPresenter.this.
     */
    private void showFreeCardGuid(String popName) {
        GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {

            @Override
            protected BasePopupView showPopup() {
                FreeCardGuideDialog dialog = new FreeCardGuideDialog(view.getContext());
                dialog.setOnSelectedListener(view -> {
                    if (view.getId() == R.id.ivClose) {
                        isCancelByUser = true;
                    } else if (view.getId() == R.id.ivUse) {
                        isCancelByUser = false;
                        ApplyUtils.applyDateUserCard(RoomContainFragmentPresenter.this.view.getContext());
                    }
                });
                new UPopup.Builder(RoomContainFragmentPresenter.this.view.getContext())
                        .popupName(popName)
                        .hasShadowBg(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(dialog)
                        .showPopup();
                // Reset after showing, so each display counts as a cancel until the use button is
                // tapped.
                isCancelByUser = true;
                dialog.popupInfo.addPopUpListener(new SimplePopupListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        if (isCancelByUser) {
                            showFreeCardDelay();
                        }
                    }
                });

                return dialog;
            }
        });
    }


    /**
     * Replaces any earlier delayed show, then calls showFreeCard(200) after 300 ms, passing 200 to
     * the view.
     */
    private void showFreeCardDelay() {
        cancelShowFreeCardTimer();
        showFreeCardTimer = RxTimer.timer(300, () -> showFreeCard(200));
    }

    private void showFreeCard(long delay) {
        if (view == null || !(view.getContext() instanceof Activity)) {
            return;
        }
        // The card is not shown while a popup named HOST_INVITE is on top.
        IPopup popup = QLoveDialogManager.getTopDialog();
        if (popup != null && popup.getPopupInfo() != null) {
            String popName = popup.getPopupInfo().popupName;
            if ("HOST_INVITE".equals(popName)) {
                return;
            }
        }
        view.showFreeCardView(delay);
    }


    /**
     * Re-runs enterRoom for DataCenter's room. enterRoom ignores a null room, so nothing happens
     * when no room is stored.
     */
    @BusUtils.Bus(tag = "QLOVE_TAG_LOGIN_LOGOUT_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onEvent(int statusEvent) {

        enterRoom(DataCenter.getInstance().getRoomInfo());

    }

    @BusUtils.Bus(tag = "TAG_INIT_INFO_CHANGED", threadMode = BusUtils.ThreadMode.MAIN)
    public void initInfoChanged() {
        enterRoom(DataCenter.getInstance().getRoomInfo());
    }

    /**
     * Moves the gift card up by the dialog height: a height of 300 gives -300. Closing the dialog
     * resets it to 0.
     */
    @BusUtils.Bus(tag = "TAG_GIFT_DIALOG_STATUS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onGiftDialogStatus(GiftDialogStatusEvent event) {
        if (event.show) {//礼物展示，给布局上移让出位置
            view.transformGiftCard(-event.height);
        } else {
            view.transformGiftCard(0);
        }
    }

    void leaveCurrentRoom() {
        cancelDiscountRoomTimer();//观众离开房间后，取消倒计时
    }

    /**
     * Uses the isLiving value cached by the last enterRoom. The exit call's result is only logged,
     * and the room countdown is cancelled either way.
     */
    void exitRoom(long anchorId) {
        if (!isLiving) {
            RoomApis.exitRoom(anchorId)
                    .compose(QuScheduler.composeThread())
                    .subscribe(new HttpSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {

                            QuLogUtils.w("success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            QuLogUtils.w("onError");
                        }
                    });
        }
        cancelDiscountRoomTimer();//观众离开房间后，取消倒计时
    }

    @BusUtils.Bus(tag = "qloveRoomWarning", threadMode = BusUtils.ThreadMode.MAIN)
    public void warning(RoomManagerWarningMessage warningMessage) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // A null message shows the dialog with empty text.
        String warn = warningMessage == null ? "" : warningMessage.content;
        WarningDialog.showDialog(view.getContext(), warn);
        view.showWaringTips();
    }

    @BusUtils.Bus(tag = "qloveRemoveRoomWarning", threadMode = BusUtils.ThreadMode.MAIN)
    public void closeWarning(RoomManagerWarningMessage message) {
        if (view == null) {
            return;
        }
        view.hideWaringTips();
    }

    @BusUtils.Bus(tag = "qloveAdminCloseRoom", threadMode = BusUtils.ThreadMode.MAIN)
    public void adminCloseRoom(AdminCloseRoomMessage closeRoomMessage) {
        String tips = "";
        if (closeRoomMessage != null) {
            tips = closeRoomMessage.content;
        }
        AdminCloseRoomTipsDialog.showDialog(((Activity) view.getContext()), tips);
    }

    @BusUtils.Bus(tag = "qloveCloseRoom", threadMode = BusUtils.ThreadMode.MAIN)
    public void onRoomClose(CloseRoomMessage message) {
        if (view == null) {
            return;
        }
        if (message == null) {
            return;
        }
        if (!DataCenter.getInstance().isLiving()) { // 观众：显示关闭页
            boolean closeShown = view.showCloseView(message.anchorQid);
            if (closeShown) {
                DataCenter.getInstance().clearStatus();
            }
        } else {
            DataCenter.getInstance().clearStatus();
        }
        UquCompManager.sendEvent(new LiveRoomCloseEvent(4, message.anchorQid));
    }

    /**
     * Undoes subscribe and stops every timer and pending Handler message. The bus is unregistered
     * before the timers are cancelled, so no later bus event can restart one.
     */
    void unsubscribe() {
        DataCenter.getInstance().clearStatus();
        unInitGift();
        BusUtils.unregister(this);
        cancelUploadAvatarTimer();
        cancelAutoDisconnectTimer();
        cancelFreeCardTimer();
        cancelShowFreeCardTimer();
        cancelcoinTaskAutoDisconnectTimer();
        cancelDiscountMicTimer();
        cancelDiscountRoomTimer();
        GlobalPopupManager.getInstance().clearAllPopupDlg();
        curRoomInfo = null;
        IMApi imApi = ModuleUtils.getIMApi();
        if (imApi != null) {
            imApi.unRegisterConnectListener(imConnectListener);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The flag records a lost connection. Only a reconnect after a disconnect re-enters
     * curRoomInfo; a first onConnected does nothing.
     */
    private final IMConnectListener imConnectListener = new IMConnectListener() {
        boolean disconnected;

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected() {
            if (disconnected && curRoomInfo != null) {
                enterRoom(curRoomInfo);
            }
            disconnected = false;
        }

        @Override
        public void onDisconnect() {
            disconnected = true;
        }
    };

    /**
     * Needs a non-null view. It sends status event 1, which unInitGift balances with event 2.
     */
    private void initGift() {
        view.initGiftCardLayout();
        view.initGiftAnimLayout();
        UquCompManager.sendEvent(new LiveRoomStatusEvent(1));
    }

    private void unInitGift() {
        UquCompManager.sendEvent(new LiveRoomStatusEvent(2));
    }

    void onSquareClick(boolean animationFromBottom) {
        // The click is reported before either check, so blocked clicks are reported too. Any live
        // role other than 3 gets a toast and no square.
        LiveRoomReport.reportEventAndRole("lovesquare_entry_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
        if (DataCenter.getInstance().getLiveRole() != 3) {
            QLoveToast.showRoomToast("您当前正在相亲");
            return;
        }
        if (view == null || view.getContext() == null) {
            return;
        }

        squarePopup = SquareDrawerPopup.showSquare(view.getContext(), animationFromBottom);
    }

    public boolean isSquareVisible() {
        return squarePopup != null && squarePopup.isShow();
    }

    /**
     * Acts only when the message names the logged-in user and the anchor of the room cached in
     * DataCenter. It then stores the admin role string in that room info. delManager restores the
     * normal role the same way.
     */
    @BusUtils.Bus(tag = "ACTION_QLOVE_ADD_ROOM_MANAGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void addManager(RoomManagerMessage message) {
        if (message == null) {
            return;
        }
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (QuAccountManager.getInstance().getLongUserId() != message.qid) {
            return;
        }
        long anchorQid = message.anchorQid;
        if (DataCenter.getInstance().getRoomInfo() != null
                && DataCenter.getInstance().getCurrentAnchorId() == anchorQid) {
            DataCenter.getInstance().getRoomInfo().setUserRole(QLoveUserSysRoleEnum.kRoomAdmin.toString());
        }
    }

    @BusUtils.Bus(tag = "ACTION_QLOVE_DEL_ROOM_MANAGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void delManager(RoomManagerMessage message) {
        if (message == null) {
            return;
        }
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (QuAccountManager.getInstance().getLongUserId() != message.qid) {
            return;
        }
        long anchorQid = message.anchorQid;
        if (DataCenter.getInstance().getRoomInfo() != null
                && DataCenter.getInstance().getCurrentAnchorId() == anchorQid) {
            DataCenter.getInstance().getRoomInfo().setUserRole(QLoveUserSysRoleEnum.kNormal.toString());
        }
    }

    @BusUtils.Bus(tag = "TAG_GET_COIN_TASK_STATUS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onGetCoinTaskStatus(boolean toastWarn) {
        if (view == null) {
            return;
        }
        QlsTaskStatus status = DataCenter.getInstance().getQlsTaskStatus();
        if (status == null) {
            return;
        }
        if (status.getTaskType() == 1) {
            if (!status.joinMicDone) {//普通用户 免费上麦 麦下
                view.showCoinTaskBtn(true,
                        status.joinMicRewardNum, "免费上麦聊天，赚取每日" + status.joinMicRewardNum + "金币");

            } else if (!status.taskTotalConsumeDone) {//普通用户 免费上麦 麦上
                // The rose count shown in the button text comes from LiveRoomUtils.
                int consumeNum = LiveRoomUtils.getTotalConsumeNum();

                view.showCoinTaskBtn(true,
                        status.totalConsumeRewardNum, "上麦并赠送" + consumeNum + "玫瑰获得" + status.totalConsumeRewardNum + "金币");
                if (toastWarn) {
                    QLoveToast.showCenterToast("今日上麦成功，赚取" + status.joinMicRewardNum + "金币");
                }


            } else {
                //普通用户 完成任务
                view.showCoinTaskBtn(false, 0, "");

                if (toastWarn) {
                    QLoveToast.showCenterToast("赠送玫瑰成功，赚取" + status.totalConsumeRewardNum + "金币");
                }
            }
        } else if (status.getTaskType() == 2) {
            if (!status.anyConsumeDone) {//土豪
                view.showCoinTaskBtn(true, status.anyConsumeRewardNum,
                        "赠送任意礼物赚取" + status.anyConsumeRewardNum + "金币");

            } else {
                view.showCoinTaskBtn(false, 0, "");
                if (toastWarn) {
                    QLoveToast.showCenterToast("赠送礼物成功，赚取" + status.anyConsumeRewardNum + "金币");
                }
            }
        }
    }

    @BusUtils.Bus(tag = "TAG_NORMAL_CONSUME_TASK_DONE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onNormalConsumeTaskDone() {
        if (view == null) {
            return;
        }
        view.showCountDownToast(false, 0);
        view.hideConsumeLimitView();
    }

    /**
     * Any earlier countdown is replaced. A value of zero or below from
     * topUpDiscountTriggerMinuteMic disables it; 2 minutes gives 2 * 60 * 1000 = 120000 ms before
     * checkRechargeDiscount(MIC).
     */
    public void startDiscountMicTimer() {
        cancelDiscountMicTimer(); //重新 开始计时 之前 先取消 之前 的计时器
        if (!QuAccountManager.getInstance().isLogin()) return;
        int time = ApplicationUtils.getStartManager().getIntValue("topUpDiscountTriggerMinuteMic");
        if (time <= 0) return;
        QuLogUtils.d("ldg", "充值弹窗：麦上倒计时");
        mRechargeDiscountMicTimer = RxTimer.timer(time * 60 * 1000, () -> checkRechargeDiscount(TopUpSceneType.MIC));
    }

    /**
     * Looks up the wallet module at fire time and does nothing if it is absent.
     */
    private void checkRechargeDiscount(TopUpSceneType scene) {
        IWalletApi api = (IWalletApi) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        if (api != null) {
            api.checkTopUpDiscount(view.getContext(), scene);
        }
    }

    /**
     * Cancels only a running timer; a timer that already fired keeps its reference until it is
     * replaced.
     */
    public void cancelDiscountMicTimer() {//下麦 取消 定时器
        if (mRechargeDiscountMicTimer != null && mRechargeDiscountMicTimer.isRunning()) {
            mRechargeDiscountMicTimer.cancel();
            mRechargeDiscountMicTimer = null;
        }
    }

    public void startDiscountRoomTimer() {
        cancelDiscountRoomTimer(); //重新 开始计时 之前 先取消 之前 的计时器
        if (!QuAccountManager.getInstance().isLogin()) return;
        // The anchor in their own room gets no room countdown.
        if (DataCenter.getInstance().getCurrentAnchorId() == QuAccountManager.getInstance().getLongUserId())//主播在自己房间内，不给充值立减弹窗
            return;
        int time = ApplicationUtils.getStartManager().getIntValue("topUpDiscountTriggerMinuteRoom");
        if (time <= 0) return;
        QuLogUtils.d("ldg", "充值弹窗：房间内倒计时");
        mRechargeDiscountRoomTimer = RxTimer.timer(time * 60 * 1000, () -> checkRechargeDiscount(TopUpSceneType.ROOM));
    }

    public void cancelDiscountRoomTimer() {//取消 房间内 定时器
        if (mRechargeDiscountRoomTimer != null && mRechargeDiscountRoomTimer.isRunning()) {
            mRechargeDiscountRoomTimer.cancel();
            mRechargeDiscountRoomTimer = null;
        }
    }
}
