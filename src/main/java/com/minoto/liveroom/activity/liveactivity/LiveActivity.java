/*
 * Shows live rooms in a swipeable pager and keeps one shared room container and one
 * RoomContainFragment that move to whichever page is selected. A RoomRouteBean read from the
 * intent extras decides which anchor or room goes into the RoomItemsController, and it falls back
 * to a LivePresenter request when the route holds no valid info. Selecting a page moves the
 * container, rebinds the fragment to the new room, notifies the presenter and reports the view.
 * The route bean is saved and restored under one key, and back presses are timed to tell a single
 * press from a double press.
 */
package com.minoto.liveroom.activity.liveactivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.CrashReportUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.activity.liveactivity.report.UIFpsCollector;
import com.minoto.liveroom.databinding.QloveLiveroomActivityLiveroomBinding;
import com.minoto.liveroom.databinding.QloveLiveroomRoomContainBinding;
import com.minoto.liveroom.fragment.RoomContainFragment;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.viewpager.RoomItemsController;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.lanmerio.api_liveroom.bean.RoomRouteBean;

import java.io.Serializable;

@Route(path = "/qlove_liveroom/page/liveactivity")
public class LiveActivity extends BaseActivity implements ILiveView {

    private static final String TAG = "LiveActivity";

    /**
     * Created on the first call to handleLiveActivityIntent and reused after that; onViewDestroyed
     * sets it to null.
     */
    private RoomItemsController mRoomItemsController;
    private QloveLiveroomActivityLiveroomBinding mBinding;
    /**
     * Inflated once and never attached at creation; loadRoomFragment moves this same view into
     * each selected page, and the fragment lives inside it by its id.
     */
    protected FrameLayout mFlRoomContain;
    protected LivePresenter mLivePresenter;
    /**
     * 检测双击退出
     */
    private long lastPressTimestamp;
    /**
     * Window in uptime milliseconds: a second back press less than 200 ms after the first counts
     * as a double press.
     */
    private final long DOUBLE_PRESS_SLOT = 200;
    private UIFpsCollector mFpsCollector;
    /**
     * One fragment instance serves every room; only its arguments and lifecycle events change per
     * page.
     */
    private RoomContainFragment mRoomContainFragment;

    @Override
    protected View getLayoutView() {
        // handleLiveActivityIntent reads vpRoomItems from this binding, so it must be set before
        // that method runs.
        mBinding = QloveLiveroomActivityLiveroomBinding.inflate(LayoutInflater.from(this));
        return mBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Created and subscribed before the intent is handled, because route handling may call
        // requestBaseInfoByAnchorId on it.
        mLivePresenter = new LivePresenter(this);
        mLivePresenter.subscribe();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFlRoomContain = QloveLiveroomRoomContainBinding.inflate(LayoutInflater.from(this)).getRoot();
        mFpsCollector = new UIFpsCollector();
        mFpsCollector.performanceTrackInit();
        handleLiveActivityIntent();
        CrashReportUtils.setPlayerTime(System.currentTimeMillis());
        // When the soft keyboard closes (height 0), the status bar setup runs again with
        // keyboardEnable off.
        KeyboardUtils.registerSoftInputChangedListener(this,
            height -> {
                if (height == 0) {
                    setStatusBar(false);
                }
            });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Only a RoomRouteBean under the route key is copied into the saved state; other extras
        // are not kept.
        Serializable data = bundle.getSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY");
        if (data instanceof RoomRouteBean) {
            outState.putSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY", data);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Used only for the restore report, and stays empty when no id can be found.
        String roomId = "";
        Serializable data = outState.getSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY");
        if (data instanceof RoomRouteBean) {
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY", data);
            RoomRouteBean roomRouteBean = (RoomRouteBean) data;
            // anchorQid 123 gives roomId "123"; an anchorQid of 0 or less falls back to the base
            // room info's roomId.
            if (roomRouteBean.anchorQid > 0) {
                roomId = roomRouteBean.anchorQid + "";
            }else if (roomRouteBean.baseRoomInfo != null) {
                roomId = roomRouteBean.baseRoomInfo.roomId;
            }
        } else {
            // With no saved route, the last entered room info becomes the current one again and
            // the intent is handled again.
            EnterRoomInfo enterRoomInfo = DataCenter.getInstance().getLastEnterRoomInfo();
            DataCenter.getInstance().setEnterRoomInfo(enterRoomInfo);
            if (enterRoomInfo != null && enterRoomInfo.data != null && enterRoomInfo.data.size() > 0) {
                roomId = DataCenter.getInstance().getEnterRoomInfo().data.get(0).roomId;
            }
            handleLiveActivityIntent();
        }
        // 上报页面状态恢复
        ReportUtils.createBuild()
                .event("tech_qlove_exception")
                .appendExtendInfo("live_room", "onRestoreInstanceState")
                .appendExtendInfo("ext_id",roomId)
                .report();
    }

    @Override
    protected void setStatusBar(boolean resetBottomBar) {
        try {
            // Transparent status bar with dark icons, hidden; the argument only switches
            // keyboardEnable.
            ImmersionBar mBar = ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#00000000");
            mBar.getBarParams().keyboardEnable = resetBottomBar;
            mBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            mBar.init();
        } catch (Exception e) {
            // If ImmersionBar setup throws, the window falls back to no title bar.
            e.printStackTrace();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onBaseRoomInfoGetted(BaseRoomInfo baseRoomInfo) {
        // Null or invalid info is dropped and the pager stays as it is.
        if (baseRoomInfo != null && baseRoomInfo.isInfoValid()) {
            mRoomItemsController.addItem(baseRoomInfo, true);
        }
    }

    @Override
    public int getMinFpsInLastFiveSeconds() {
        // Returns 0 once onViewDestroyed has cleared the collector.
        if (mFpsCollector != null) {
            return mFpsCollector.getMinFps();
        }
        return 0;
    }

    private void handleLiveActivityIntent() {
        // The page listener is attached only once, so later calls from restore or onNewIntent
        // reuse the same controller.
        if (mRoomItemsController == null) {
            mRoomItemsController = new RoomItemsController(mBinding.vpRoomItems, getContext());
            mRoomItemsController.setmOnPageSelectedListener(new RoomItemsController.OnPageSelectedListener() {
                @Override
                public void onPageSelected(ViewGroup container, BaseRoomInfo roomInfo) {
                    onRoomChanged(container, roomInfo);
                }

                @Override
                public void onPageUnSelected(ViewGroup container) {
                    // Leaving a page stops the stay timer for that room and reports it.
                    if (mLivePresenter != null) {
                        mLivePresenter.stopRoomStayRecordAndReport();
                    }
                }
            });
        }
        RoomRouteBean roomRouteBean = getRoomRouteBeanFromBundle();
        if (roomRouteBean == null) {
            // With no route, the pager is cleared and the applyDating check is skipped.
            mRoomItemsController.resetDatas();
            return;
        }
        // resetData clears the list before the routed anchor is added.
        if (roomRouteBean.resetData) {
            mRoomItemsController.resetDatas();
        }
        // 列表中未找到该主播时，使用路由信息或发起接口请求
        if (roomRouteBean.anchorQid > 0 && !mRoomItemsController.addItem(roomRouteBean.anchorQid)) {
            if (roomRouteBean.isInfoValid()) {
                mRoomItemsController.addItem(roomRouteBean.baseRoomInfo, true);
            } else {
                // The route has no usable info, so the presenter is asked for it by anchor id.
                mLivePresenter.requestBaseInfoByAnchorId(roomRouteBean.anchorQid);
            }
        }

        applyDatingNow();
    }

    private void applyDatingNow() {
        if (getIntent() != null && getIntent().hasExtra("applyDating")) {
            boolean applyDating = getIntent().getBooleanExtra("applyDating", false);
            // The extra is removed before posting so that handling the same intent again does not
            // post the dating request twice.
            getIntent().removeExtra("applyDating");
            if (applyDating) {
                BusUtils.post("TAG_ROOM_APPLY_TO_DATING");
            }
        }
    }

    protected void onRoomChanged(ViewGroup container, BaseRoomInfo roomInfo) {
        // The fragment must be in place in the new page before the presenter and the fragment are
        // told about the room.
        loadRoomFragment(container, roomInfo);
        if (mLivePresenter != null) {
            mLivePresenter.onRoomChanged(roomInfo);
        }
        if (mRoomContainFragment != null) {
            mRoomContainFragment.enterRoom(roomInfo);
        }
        DataCenter.getInstance().setAnchorId(roomInfo.getAnchorQid());
        // "1" when running as the AnchorLiveActivity subclass, "2" otherwise.
        String type = this instanceof AnchorLiveActivity ? "1" : "2";
        ReportUtils.createBuild().appendExtendInfo("type", type).event("love_room_show").report();
    }

    private void loadRoomFragment(ViewGroup container, BaseRoomInfo roomInfo) {
        // On the first selection the container has no parent and is just added; when moving pages,
        // the fragment gets ON_DESTROY and leaves the old room before the container is reattached.
        if (mFlRoomContain.getParent() != container) {
            if (mFlRoomContain.getParent() != null) {
                ((ViewGroup) mFlRoomContain.getParent()).removeView(mFlRoomContain);
                if (mRoomContainFragment != null) {
                    mRoomContainFragment.emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    mRoomContainFragment.leaveCurrentRoom();
                }
            }
            container.addView(mFlRoomContain);
        }
        if (mRoomContainFragment == null) {
            mRoomContainFragment = RoomContainFragment.newInstance();
        }
        Bundle bundle = new Bundle();
        // Room info travels as JSON under KEY_ROOM_INFO and replaces the arguments on every room
        // change.
        bundle.putString("KEY_ROOM_INFO", GsonUtils.toJson(roomInfo));
        mRoomContainFragment.setArguments(bundle);
        // Added only once and committed at once, so the fragment exists before the ON_CREATE event
        // below.
        if (!mRoomContainFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(mFlRoomContain.getId(),
                mRoomContainFragment, RoomContainFragment.class.getName()).commitNowAllowingStateLoss();
        }
        // Sent on every room change and paired with the ON_DESTROY sent when the container leaves
        // a page.
        mRoomContainFragment.emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onViewDestroyed() {
        // Each helper is released and set to null so that late callbacks and
        // getMinFpsInLastFiveSeconds see null.
        if (mLivePresenter != null) {
            mLivePresenter.onDestroyed();
            mLivePresenter.unsubscribe();
            mLivePresenter = null;
        }
        if (mRoomItemsController != null) {
            mRoomItemsController.destroy();
            mRoomItemsController = null;
        }
        if (mFpsCollector != null) {
            mFpsCollector.destroy();
            mFpsCollector = null;
        }
        // Clears the player time set in onViewCreated.
        CrashReportUtils.setPlayerTime(0L);
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        LiveManager.getInstance().stopCheckRoomStatus();
    }

    /**
     * Runs only when no second press came within the window: it resets the timestamp, then either
     * shows the "press again to exit the room" toast if the fragment handled back, or posts the
     * close event.
     */
    private Runnable mDoubleBackPress = new Runnable() {
        @Override
        public void run() {
            lastPressTimestamp = 0;
            if (mRoomContainFragment != null) {
                if (mRoomContainFragment.onBackPressed()) {
                    QLoveToast.showRoomToast("再按一次退出房间");
                    return;
                }
            }
            BusUtils.post("TAG_ROOM_FRAGMENT_CLOSE_CLICK");
        }
    };

    @Override
    public void onBackPressed() {
        // Example: a press at 1000 schedules this runnable for 1200; a press at 1150 (150 < 200)
        // cancels it and closes. A press at 1250 finds the timestamp already reset to 0 and starts
        // a new cycle.
        if (lastPressTimestamp == 0) {
            lastPressTimestamp = SystemClock.uptimeMillis();
            mFlRoomContain.postDelayed(mDoubleBackPress, DOUBLE_PRESS_SLOT);
        } else {
            if ((SystemClock.uptimeMillis() - lastPressTimestamp) < DOUBLE_PRESS_SLOT) {
                mFlRoomContain.removeCallbacks(mDoubleBackPress);
                BusUtils.post("TAG_ROOM_FRAGMENT_CLOSE_CLICK");
                lastPressTimestamp = 0;
            }
        }
    }

    @Override
    public void closePage() {
        // finish is called first, then the current pager item is stopped if the controller still
        // exists.
        finish();
        if (mRoomItemsController != null) {
            mRoomItemsController.stopCurrent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The anchor subclass gets its own hook; other rooms run the intent handling again.
        if (this instanceof AnchorLiveActivity) {
            onAnchorNewIntent(intent);
        } else {
            onLiveNewIntent(intent);
        }
    }

    private void onLiveNewIntent(Intent intent) {
        handleLiveActivityIntent();
    }

    /**
     * Empty here; subclasses override it to handle new intents.
     */
    protected void onAnchorNewIntent(Intent intent) {

    }

    /**
     * Returns null when there is no intent, no extras, or no RoomRouteBean under the route key.
     */
    private RoomRouteBean getRoomRouteBeanFromBundle() {
        Intent intent =getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Serializable data = bundle.getSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY");
                if (data instanceof RoomRouteBean) {
                    return ((RoomRouteBean) data);
                }
            }
        }
        return null;
    }


    @Override
    protected void onStart() {
        super.onStart();
        QuLogUtils.d(TAG, "onStart");
        // Tells bus subscribers about the start; onStop sends the matching stop event.
        BusUtils.post("TAG_LIVE_ACTIVITY_ON_START");
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuLogUtils.d(TAG, "onStop");
        BusUtils.post("TAG_LIVE_ACTIVITY_ON_STOP");
    }
}
