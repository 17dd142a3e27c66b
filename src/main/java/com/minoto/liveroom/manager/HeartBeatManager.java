/*
 * Runs two repeating timers while the anchor is live: a heartbeat every 30 seconds that reports
 * the room as online, and an optional auto-recommend tick that asks the server to fill empty male
 * or female guest seats. startLiveBroadcastHeartBeat and stopLiveBroadcastHeartBeat create and
 * cancel both timers and set mStarted. Each tick first calls ensureTimer, which rebuilds any timer
 * that has stopped running, but only while mStarted is true. The heartbeat keeps a
 * consecutive-failure count in mFailCnt to decide when to warn about the network. The male and
 * female flags in inviteConfig are read on every tick, so setter changes take effect on the next
 * tick.
 */
package com.minoto.liveroom.manager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.AutoRecommendResult;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.msg.CloseRoomMessage;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.bean.RoomOnlineResult;

/**
 * 主播调用开启直播心跳，请求、维护直播过程的网络最新数据状况。
 */
public class HeartBeatManager {
    /**
     * Failure threshold: the toast appears only when the count exceeds 4, so from the fifth
     * consecutive failed heartbeat on, and again on each later failure.
     */
    private static final int HEART_BEAT_BROKEN_CNT = 4;
    private static final long HEART_BEAT_INTERVAL = 30 * 1000L;

    private RxTimer mHeartTimer;
    private RxTimer mAutoRecommendTimer;
    private boolean mStarted;
    /**
     * Consecutive heartbeat failures; only a successful heartbeat resets it to 0.
     */
    private int mFailCnt = 0;

    private static volatile HeartBeatManager instance;

    public static HeartBeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartBeatManager.class) {
                if (instance == null) {
                    instance = new HeartBeatManager();
                }
            }
        }

        return instance;
    }

    public boolean isHeartBeatKeepAlive() {
        return (mHeartTimer != null) && mHeartTimer.isRunning();
    }

    public boolean isAutoInviteAlive() {
        return (mAutoRecommendTimer != null) && mAutoRecommendTimer.isRunning();
    }

    /**
     * 开启心跳包，同时开启自动沟通
     */
    public void startLiveBroadcastHeartBeat() {
        QuLogUtils.d("startLiveBroadcastHeartBeat");
        // Cancelling first means a repeated start never leaves an older pair of timers running
        // alongside the new one.
        stopLiveBroadcastHeartBeat();
        mHeartTimer = RxTimer.interval(HEART_BEAT_INTERVAL, tick -> requestHeartPingPage());
        // The interval comes from config in seconds, defaults to 15, is capped at 60 and converted
        // to milliseconds: 15 gives 15000, 90 gives 60000. A value of 0 or less creates no
        // auto-recommend timer at all.
        long autoRecommendInterval = ApplicationUtils.getStartManager().getIntValue("autoRecommendInterval", 15);
        if (autoRecommendInterval > 0) {
            mAutoRecommendTimer = RxTimer.interval(Math.min(autoRecommendInterval, 60) * 1000, tick -> requestAutoRecommend());
        }
        // Set after both timers exist so ensureTimer only revives timers between a start and the
        // matching stop.
        mStarted = true;
    }

    /**
     * Flags for which guest seats to fill automatically and whether the male request is sent with
     * the pay flag.
     */
    public static class AutoInviteConfig {
        private boolean maleAuto;
        private boolean maleAutoNeedPay;
        private boolean femaleAuto;
    }

    private final AutoInviteConfig inviteConfig = new AutoInviteConfig();

    public void setMaleAuto(boolean maleAuto) {
        inviteConfig.maleAuto = maleAuto;
    }

    public void setMaleAutoNeedPay(boolean maleAutoNeedPay) {
        inviteConfig.maleAutoNeedPay = maleAutoNeedPay;
    }

    public void setFemaleAuto(boolean femaleAuto) {
        inviteConfig.femaleAuto = femaleAuto;
    }

    /**
     * 关闭心跳包，停止自动沟通
     */
    public void stopLiveBroadcastHeartBeat() {
        if (mHeartTimer != null) {
            QuLogUtils.d("stopHeartTimer");
            mHeartTimer.cancel();
            mHeartTimer = null;
        }

        if (mAutoRecommendTimer != null) {
            QuLogUtils.d("stopAutoRecommendTimer");
            mAutoRecommendTimer.cancel();
            mAutoRecommendTimer = null;
        }
        mStarted = false;
    }

    private void requestHeartPingPage() {
        QuLogUtils.d("requestHeartPingPage");
        // Running ensureTimer on each tick lets one live timer restart the other if it stopped.
        ensureTimer();

        RoomApis.roomOnline()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomOnlineResult>() {
                    @Override
                    public void onNext(RoomOnlineResult data) {
                        QuLogUtils.d("a normal heart beat");
                        // A success resets the count, so the warning requires consecutive failures
                        // rather than a running total.
                        mFailCnt = 0;
                        // Any value other than 1 is treated as not live, and the close-room event
                        // is posted on the bus with the current user as the anchor.
                        if (data.isLive != 1) {
                            //服务端返回未在直播时，通知关闭直播间
                            CloseRoomMessage msg = new CloseRoomMessage(null);
                            msg.anchorQid = QuAccountManager.getInstance().getLongUserId();
                            BusUtils.post("qloveCloseRoom", msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        QuLogUtils.e("requestHeartPingPage error msg:" + e.getLocalizedMessage());
                        mFailCnt++;
                        // The toast is shown from the error path only, after the count has been
                        // increased.
                        tryToShowReopenLiveTips();
                    }
                });
    }

    /**
     * 当心跳断开次数超过HEART_BEAT_BROKEN_CNT次时，
     * 提示用户当前网络不稳定，请重新开播
     */
    private void tryToShowReopenLiveTips() {
        if (mFailCnt > HEART_BEAT_BROKEN_CNT) {
            ToastUtils.showShort("当前网络不佳，请关播再重新开播");
        }
    }

    /**
     * 为空缺的男、女嘉宾位请求自动推荐
     */
    private void requestAutoRecommend() {
        QuLogUtils.d("requestAutoRecommend");
        ensureTimer();
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo != null) {
            long anchorQid = roomInfo.getAnchorQid();
            // Nothing is requested unless there is room info, a positive anchor id and at least
            // one auto flag set.
            if (anchorQid > 0
                    && (inviteConfig.maleAuto || inviteConfig.femaleAuto)) {
                DateUserInfo maleUserinfo = roomInfo.maleUserInfo;
                DateUserInfo femaleUserInfo = roomInfo.femaleUserInfo;
                // The female and male checks are independent, so one tick can send two requests; a
                // seat counts as empty when its info is null or its qid is 0 or less.
                if (inviteConfig.femaleAuto) {
                    if (femaleUserInfo == null || femaleUserInfo.qid <= 0) {
                        // This request passes 2 (female) as the second argument and always 0 as
                        // the last. It sends the current guest qid, or 0 when there is no guest info.
                        RoomApis.autoRecommend(roomInfo.getAnchorQid(),
                                2, femaleUserInfo != null ? femaleUserInfo.qid : 0, 0)
                                .compose(QuScheduler.composeThread())
                                .subscribe(new HttpSubscriber<AutoRecommendResult>() {
                                    @Override
                                    public void onNext(AutoRecommendResult data) {
                                        QuLogUtils.d("requestAutoRecommend femaleInvite success");
                                    }
                                });
                    }
                }
                if (inviteConfig.maleAuto) {
                    if (maleUserinfo == null || maleUserinfo.qid <= 0) {
                        // This request passes 1 (male) as the second argument and sends the pay flag
                        // as 1 or 0.
                        RoomApis.autoRecommend(roomInfo.getAnchorQid(),
                                1, maleUserinfo != null ? maleUserinfo.qid : 0, inviteConfig.maleAutoNeedPay ? 1 : 0)
                                .compose(QuScheduler.composeThread())
                                .subscribe(new HttpSubscriber<AutoRecommendResult>() {
                                    @Override
                                    public void onNext(AutoRecommendResult data) {
                                        QuLogUtils.d("requestAutoRecommend maleInvite success");
                                    }
                                });
                    }
                }

            }
        }
    }

    /**
     * 检测心跳和自动邀约定时器是否正确工作，不正确时重新建立
     */
    private void ensureTimer() {
        // When stopped, ticks that are still queued do not bring back timers that
        // stopLiveBroadcastHeartBeat cancelled.
        if (!mStarted) {
            return;
        }
        // A timer that exists but no longer runs is cancelled and replaced, and a missing one is
        // simply created.
        if (!isHeartBeatKeepAlive()) {
            if (mHeartTimer != null) {
                QuLogUtils.d("stopHeartTimer");
                mHeartTimer.cancel();
                mHeartTimer = null;
            }
            mHeartTimer = RxTimer.interval(HEART_BEAT_INTERVAL, tick -> requestHeartPingPage());
        }
        if (!isAutoInviteAlive()) {
            if (mAutoRecommendTimer != null) {
                QuLogUtils.d("stopAutoRecommendTimer");
                mAutoRecommendTimer.cancel();
                mAutoRecommendTimer = null;
            }
            // The interval is read again here, so a changed config value applies when the timer is
            // rebuilt.
            long autoRecommendInterval = ApplicationUtils.getStartManager().getIntValue("autoRecommendInterval", 15);
            if (autoRecommendInterval > 0) {
                mAutoRecommendTimer = RxTimer.interval(Math.min(autoRecommendInterval, 60) * 1000, tick -> requestAutoRecommend());
            }
        }
    }

}
