/*
 * The anchor's live-room screen. On creation it loads the room from DataCenter, or from the saved
 * instance state if DataCenter has none, and finishes at once if there is no token. Otherwise it
 * enters the room, plays a countdown overlay, starts the heartbeat, schedules a one-off task-hint
 * check and installs a token-expiry interceptor. When the token expires elsewhere, a popup is
 * shown that cannot be dismissed, and only one is shown at a time. onViewDestroyed undoes each
 * piece of that setup.
 */
package com.minoto.liveroom.activity.liveactivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.CrashReportUtils;
import com.minoto.biz.base.utils.GsonUtils;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.activity.openlive.OpenLiveCountDownView;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.databinding.QloveLiveroomActivityAnchorliveroomBinding;
import com.minoto.liveroom.dialog.TokenExpiredPopup;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.HeartBeatManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;

@Route(path = "/qlove_liveroom/page/anchorliveactivity")
public class AnchorLiveActivity extends LiveActivity implements ILiveView {
    private static final String TAG = "AnchorLiveActivity";
    /**
     * Bundle key for the room info JSON that is written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String ROOM_INFO_KEY = "ROOM_INFO_KEY";
    private QloveLiveroomActivityAnchorliveroomBinding mBinding;
    private RxTimer taskTimer;
    /**
     * Non-null while the token-expired popup is showing; showTickPop uses it to avoid stacking
     * popups.
     */
    private BasePopupView tokenExpiredPop;
    /**
     * Kept so that the same instance can later be removed from HttpSubscriber.
     */
    private HttpSubscriber.OnTokenExpireInterceptor onTokenExpireInterceptor;

    @Override
    protected View getLayoutView() {
        mBinding = QloveLiveroomActivityAnchorliveroomBinding.inflate(LayoutInflater.from(this));
        return mBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        QuLogUtils.d(TAG, "onSaveInstanceState");
        // The presenter is created and subscribed here and released in onViewDestroyed.
        mLivePresenter = new LivePresenter(this);
        mLivePresenter.subscribe();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DataCenter.getInstance().setLiving(true);
        mFlRoomContain = mBinding.flRoomContain;
        // The saved JSON is used only when DataCenter holds no room. If parsing throws, roomInfo
        // stays null and the activity finishes below.
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo == null && savedInstanceState != null) {
            String roomInfoJson = savedInstanceState.getString(ROOM_INFO_KEY);
            try {
                roomInfo = GsonUtils.fromJson(roomInfoJson, RoomInfo.class);
                DataCenter.getInstance().resetRoomInfo(roomInfo);
            } catch (Exception e) {
                QuLogUtils.d(TAG, "fromJson exception");
            }
        }
        // A room without a non-empty token is treated as unusable.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.token)) {
            // 主播进入直播间
            onRoomChanged((ViewGroup) mFlRoomContain.getParent(), roomInfo);
            showCountDown(); //倒计时
            //开启心跳
            HeartBeatManager.getInstance().startLiveBroadcastHeartBeat();
            //5分钟后检查任务提示，需要时隐藏底部提示
            cancelTaskTimer();
            // 60 * 5 = 300 seconds. The check runs once; if the server answers true, false is
            // posted to the bottom-tips tag to hide the tips, and errors are ignored.
            taskTimer = RxTimer.timerSecond(60 * 5, () -> {
                RoomApis.taskCheckHints().subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean show) {
                        if (show) {
                            BusUtils.post("TAG_SHOW_TASK_BOTTOM_TIPS", false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
            });
            // The anchor start time is recorded here and reset to 0 in onViewDestroyed.
            CrashReportUtils.setAnchorTime(System.currentTimeMillis());
            addTokenExpireInterceptor();
            // Registration enables onEvent, which closes the token-expired popup.
            BusUtils.register(this);
        } else {
            finish();
        }
    }

    private void removeTokenExpireInterceptor() {
        if (onTokenExpireInterceptor != null) {
            HttpSubscriber.removeTokenExpireInterceptor(onTokenExpireInterceptor);
        }
    }

    private void addTokenExpireInterceptor() {
        // Removing the old interceptor first keeps repeated calls from registering more than one.
        removeTokenExpireInterceptor();
        // When a token expires, the interceptor shows the popup and returns true.
        onTokenExpireInterceptor = () -> {
            showTickPop();
            return true;
        };
        HttpSubscriber.addTokenExpireInterceptor(onTokenExpireInterceptor);
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_LOGIN_LOGOUT_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onEvent(int token_expired_close) {
        if (token_expired_close == 1) {
            if (tokenExpiredPop != null) {
                tokenExpiredPop.dismiss();
            }
        }
    }

    private void showTickPop() {
        if (tokenExpiredPop != null) {
            return;
        }
        reportTick("token_expired");
        // Back-press and outside-touch dismissal are disabled, so the popup closes only through
        // its own handling or through onEvent.
        tokenExpiredPop = new UPopup.Builder(this)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new TokenExpiredPopup(this) {
                    @Override
                    protected void onDismiss() {
                        super.onDismiss();
                        // Clearing the field lets a later expiry show a new popup.
                        tokenExpiredPop = null;
                    }
                }.setOnListener(new TokenExpiredPopup.OnListener() {
                    @Override
                    public void onOK() {
                        reportTick("close_room");
                        // Nothing happens when there is no top task. Otherwise the home route is
                        // opened if isQLoveApp is true, and the activity is finished if it is not.
                        if (ApplicationUtils.getTaskTop() != null) {
                            if (QuLoveConfig.get().isQLoveApp()) {
                                ARouter.getInstance().build("/app_love/page/homeactivity")
                                        .navigation();
                            } else {
                                finish();
                            }
                        }
                    }
                }));
        tokenExpiredPop.showPopup();
    }

    /**
     * Reports the exception event with the stage: "token_expired" when the popup appears and
     * "close_room" when the user confirms.
     */
    private void reportTick(String type) {
        ReportUtils.createBuild()
                .event("tech_qlove_exception")
                .appendExtendInfo("anchor_ticked_by_other_client", type)
                .report();
    }

    private void cancelTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        QuLogUtils.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo != null) {
            // The room is stored as JSON so it can be restored in onViewCreated if DataCenter is
            // empty after recreation.
            outState.putString(ROOM_INFO_KEY, GsonUtils.toJson(roomInfo, true));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        QuLogUtils.d(TAG, "onSaveInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onViewDestroyed() {
        QuLogUtils.d(TAG, "onViewDestroyed");
        // The null check and the reset to null keep a second call from touching a released
        // presenter.
        if (mLivePresenter != null) {
            mLivePresenter.onDestroyed();
            mLivePresenter.unsubscribe();
            mLivePresenter = null;
        }
        DataCenter.getInstance().setLiving(false);
        cancelTaskTimer();
        HeartBeatManager.getInstance().stopLiveBroadcastHeartBeat();
        CrashReportUtils.setAnchorTime(0);
        BusUtils.unregister(this);
        removeTokenExpireInterceptor();
    }

    // 开启倒计时动画
    private void showCountDown() {
        // A full-size overlay is added on top of flRoot and counts down from 3; its listener
        // removes it from flRoot when the countdown finishes.
        OpenLiveCountDownView mCountDownView = new OpenLiveCountDownView(this);
        mCountDownView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mBinding.flRoot.addView(mCountDownView);
        mCountDownView.startCountDown(3);
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.setOnCountDownListener(() -> mBinding.flRoot.removeView(mCountDownView));
    }

}
