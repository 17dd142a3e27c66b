/*
 * The home screen container: it inflates the top tab bar and pager, wires the personal, search and
 * apply buttons, starts the IM connection and queues the remote notice and profile-completion
 * popups. The hosting screen must forward its lifecycle through onViewCreated, onResume, onPause,
 * onDestroyView and onDestroy, which toggle the home-view cache flag, reconnect IM, refresh the
 * red dot and tell the room tab whether it is visible. Event-bus handlers receive only while the
 * view is attached. mCurTabIdx and mRoomTab are shared by the page listener and the resume and
 * pause handlers to decide when the room list refreshes.
 */
package com.minoto.biz.personal.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.api_im.IMApi;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.PerfectRedDotBean;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.CrashReportUtils;
import com.minoto.biz.base.utils.DevUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.web.dialog.QuWebCenterPop;
import com.minoto.biz.personal.ModuleUtils;
import com.minoto.biz.personal.PersonalSpDataHelper;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.adapter.HomeTabPageAdapter;
import com.minoto.biz.personal.banner.QloveBannerRepo;
import com.minoto.biz.personal.bean.RoomItemData;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutHomeBinding;
import com.minoto.biz.personal.feedback.DatingFeedBackDialog;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.event.FeedBackEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoveHomeView extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = "LoveHomeView";

    private QlovePersonalLayoutHomeBinding homeBinding;
    /**
     * Display labels in pager order, derived from the configured tab keys; its indices match the
     * adapter pages and mCurTabIdx.
     */
    private List<String> homeTabList;

    /**
     * Pending delay for the profile-completion prompt; only one is kept, and cancelTimer clears it
     * on pause, on detach and before each reschedule.
     */
    private RxTimer mRxTimer;

    /**
     * Room list tab handed in through updateRoomTab; it is null until then, and every use checks
     * for null.
     */
    private RoomTab mRoomTab;

    private int mCurTabIdx = 0;

    public LoveHomeView(Context context) {
        super(context);
        initView(context);
    }

    public LoveHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoveHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        QuLogUtils.d(TAG, "initView, this:" + this);
        homeBinding = QlovePersonalLayoutHomeBinding.inflate(LayoutInflater.from(context), this);

        //Banner数据加载
        QloveBannerRepo.getInstance().requestBannerData(null);

        //顶部TAB
        homeTabList = new ArrayList<>();
        // Only the keys user and room map to labels and any other key is skipped, so the label
        // list can be shorter than the config list; for example [user, other, room] yields two
        // tabs.
        List<String> homeTabIdxList = ApplicationUtils.getStartManager().getHomeTabIndex();
        for (String path : homeTabIdxList) {
            if (ObjectUtils.equals(path, "user")) {
                homeTabList.add("嘉宾");
            } else if (ObjectUtils.equals(path, "room")) {
                homeTabList.add("相亲");
            }
        }
        HomeTabPageAdapter homeTabPageAdapter = new HomeTabPageAdapter(homeTabList, context, this);
        homeBinding.viewPager.setAdapter(homeTabPageAdapter);
        homeBinding.viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        homeTabPageAdapter.notifyDataSetChanged();

        homeBinding.tabLayout.setViewPager(homeBinding.viewPager);
        // Posted so the first refresh runs after the current layout pass; it returns early unless
        // a room tab has been registered by then.
        homeBinding.tabLayout.post(() -> requestRefreshHomeTab());

        updateIvApplyStatus();

        //click
        homeBinding.tvPerson.setOnClickListener(this);
        homeBinding.tvSearch.setOnClickListener(this);
        // The long press switches the API environment only in debug builds that have a top
        // activity, and it returns false so the long click is not consumed.
        homeBinding.tvSearch.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (QuLoveConfig.get().isDebug() && null != ApplicationUtils.getTaskTop()) {
                    DevUtils.switchApi(ApplicationUtils.getTaskTop());
                }
                return false;
            }
        });
        homeBinding.ivApply.setOnClickListener(this);

        // Reports 1 when the first tab carries the guest label and 2 otherwise; nothing is
        // reported when no tab was configured.
        if (homeTabList.size() > 0) {
            PersonalReport.reportHomeTabShow(TextUtils.equals(homeTabList.get(0), "嘉宾") ? 1 : 2);
        }

        //添加异常上报机制
        CrashReportUtils.handleCrashReport();

        //IM建联
        connectIM();

        checkNotice();
    }

    /**
     * 远端公告查询并弹窗
     */
    private void checkNotice() {
        // The response is a URL; on success a web popup is queued with the global popup manager at
        // priority 1000, and the manager decides when it appears. Errors are ignored, so no notice
        // is shown.
        ApiManager.getInstance().getService(BizBaseService.class)
                .getNotice("https://cdn.example/qlove/qlove_notice_2.json")
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                            @Override
                            protected BasePopupView showPopup() {
                                if (ApplicationUtils.getApplication() == null) {
                                    return null;
                                }
                                return QuWebCenterPop.showDialog(LoveHomeView.this.getContext(), url, LoveHomeView.this);
                            }

                            @Override
                            public int getPriority() {
                                return 1000;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 连接IM
     */
    private void connectIM() {
        // The IM module is looked up from the component manager on each call rather than kept in a
        // field.
        IMApi imApi = (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
        imApi.connect();
        QuLogUtils.d("ChatComp", "connect IM");
    }

    /**
     * 断开IM
     */
    private void disConnectIM() {
        IMApi imApi = (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
        imApi.disconnect();
        QuLogUtils.d("ChatComp", "dis connect IM");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits the bus handlers below to the time
        // the view is in a window.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        // Cancelling the timer on detach stops a queued profile prompt from firing for a view that
        // is no longer on screen.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public void updateRoomTab(RoomTab roomTab) {
        // Only a tab registered while none was held is told at once that it is visible; a
        // replacement keeps whatever visibility state it had.
        boolean resume = null == mRoomTab;
        mRoomTab = roomTab;
        if (resume) {
            mRoomTab.viewVisibleChange(true);
        }
    }

    /**
     * Returns null until a room tab has been registered.
     */
    public RoomItemData getFirstRoomItemData() {
        if (null != mRoomTab) {
            return mRoomTab.getFirstItem();
        }
        return null;
    }

    private void updateIvApplyStatus() {
        if (null == homeBinding) {
            return;
        }
        homeBinding.ivApply.updateState();
    }

    /**
     * 匹配反馈弹窗
     */
    @BusUtils.Bus(tag = "TRIGGER_FEED_BACK", threadMode = BusUtils.ThreadMode.MAIN)
    public void onFeedBack(FeedBackEvent event) {
        QuLogUtils.d(TAG, "onFeedBack TRIGGER_FEED_BACK Event, this = " + this + ", qid =" + event.qid);
        showFeedbackDialog(event);
    }


    /**
     * 身份变化
     */
    @BusUtils.Bus(tag = "USER_ROLE_UPDATED", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserRoleUpdate() {
        QuLogUtils.d(TAG, "onUserRoleUpdate");
        // The anchor role is refreshed first, so the apply button below picks its label from the
        // updated role.
        QuAccountManager.getInstance().updateAnchorRole();
        updateIvApplyStatus();
    }


    /**
     * 初始化引导弹窗检查相关方法
     *
     * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
     */

    private void checkInitInfo() {
        // Any earlier pending prompt is cancelled before the checks, so repeated login events
        // leave at most one timer running. The prompt is skipped for logged-out users, for users
        // who already have base info, and when PersonalSpDataHelper.initInfoLimit returns true.
        cancelTimer();
        if (!QuAccountManager.getInstance().isLogin() || QuAccountManager.getInstance().hasBaseInfo() || PersonalSpDataHelper.initInfoLimit()) {
            return;
        }
        // Delay in seconds from the start config, with 10 as the default.
        int homeInitInfoInterval = ApplicationUtils.getStartManager().getIntValue("homeAutoInitInfoInterval", 10);
        mRxTimer = RxTimer.timerSecond(homeInitInfoInterval, () -> {
            // The limit is checked again after the delay because it may have changed while
            // waiting.
            if (!PersonalSpDataHelper.initInfoLimit()) {
                GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                    @Override
                    protected BasePopupView showPopup() {
                        // The dismissal callback shows the personal-info tip only when a dialog
                        // was actually returned; hasView is set after the show call returns.
                        final AtomicBoolean hasView = new AtomicBoolean(false);
                        BasePopupView popupView = InitInfoDialog.showInitInfoDialog(LoveHomeView.this.getContext(), () -> {
                            if (hasView.get()) {
                                showPersonalInfoTips();
                            }
                        }, 6, (ViewGroup) LoveHomeView.this.getParent());
                        hasView.set(popupView != null);
                        return popupView;
                    }
                });
            }
        });
    }

    private void checkPersonRedPoint() {
        // Logged-out users always see the red dot, and no request is made. For logged-in users a
        // null response leaves the dot unchanged, and no onError handler is given here.
        if (!QuAccountManager.getInstance().isLogin()) {
            homeBinding.vRedPoint.setVisibility(VISIBLE);
            return;
        }
        PersonApis.getPerfectRedDot()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<PerfectRedDotBean>() {
                    @Override
                    public void onNext(PerfectRedDotBean perfectRedDotBean) {
                        if (perfectRedDotBean == null) {
                            return;
                        }
                        homeBinding.vRedPoint.setVisibility(perfectRedDotBean.redDotShow ? VISIBLE : GONE);
                    }
                });
    }

    /**
     * This can be called when no timer is pending; clearing the field makes the next call a no-op.
     */
    private void cancelTimer() {
        if (null != mRxTimer) {
            mRxTimer.cancel();
            mRxTimer = null;
        }
    }

    /**
     * <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
     * <p>
     * 初始化引导弹窗检查相关方法
     */

    @BusUtils.Bus(tag = "QLOVE_TAG_USER_INFO_UPDATED_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserInfoUpdated() {
        QuLogUtils.d(TAG, "updatePersonInfo from event TAG_USER_INFO_UPDATED");
        updateIvApplyStatus();
    }

    private void openPersonalCenter() {
        if (QuAccountManager.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/qlove_personal/page/personal_center_activity")
                    .navigation();
        } else {
            QuAccountManager.getInstance().login(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fast repeated taps on the same view id are dropped before any action runs.
        if (ButtonUtils.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.tvPerson) {
            PersonalReport.reportEventWithGender("recommend_page_personal_information_click");
            openPersonalCenter();
        } else if (id == R.id.tvSearch) {
            ARouter.getInstance()
                    .build("/qlove_personal/page/search_activity")
                    .navigation();
        } else if (id == R.id.ivApply) {
            // doAction returns false after sending a logged-out user to login, so no click is
            // reported. Anchors are not reported either, because their tap goes to the live-start
            // page rather than to an application.
            if (!homeBinding.ivApply.doAction()) {
                return;
            }
            if (QuAccountManager.getInstance().isAnchor()) {
                return;
            }
            PersonalReport.reportEventWithGender("recommend_page_apply_matchmaker_click");
            // Users with gender value 2 get an extra report on the dating feed page.
            if (QuAccountManager.getInstance().getGender() == 2) {
                ReportUtils.createBuild().event("matchmaker_application_click").page("feed_date").report();
            }
        }
    }

    @BusUtils.Bus(tag = "SHOW_PERSONAL_INFO_TIPS", threadMode = BusUtils.ThreadMode.MAIN)
    public void showPersonalInfoTips() {
        // The shown flag is keyed by user id, so each account sees the tip at most once. It is
        // written before display, so a second call returns early.
        String spHasShown = "key_love_personal_init_info_tips_show_" + QuAccountManager.getInstance().getLongUserId();
        if (QuSpUtils.getSharedBooleanData(spHasShown)) {
            return;
        }
        QuSpUtils.setSharedBooleanData(spHasShown, true);
        // Removing any existing tip first keeps the fixed id unique in the container.
        removePersonalInfoTips();
        ConstraintLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ConstraintLayout container = (ConstraintLayout) homeBinding.getRoot();
        PersonalInfoTips tips = new PersonalInfoTips(getContext());
        tips.setId(R.id.qlove_personal_info_tips);
        container.addView(tips, params);
        // Constraints are cloned from the current layout, and the tip is anchored 4 dp below the
        // personal button and 6 dp in from its end edge.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        constraintSet.connect(R.id.qlove_personal_info_tips, ConstraintSet.TOP,
                R.id.tvPerson, ConstraintSet.BOTTOM, ScreenUtil.dip2px(getContext(), 4));
        constraintSet.connect(R.id.qlove_personal_info_tips, ConstraintSet.END,
                R.id.tvPerson, ConstraintSet.END, ScreenUtil.dip2px(getContext(), 6));
        constraintSet.applyTo(container);
        // The tip removes itself after 5 seconds; if it is already gone, the lookup finds nothing
        // and no view is removed.
        postDelayed(this::removePersonalInfoTips, 5000);
        ReportUtils.createBuild().event("personal_tips_show").report();
    }

    private void removePersonalInfoTips() {
        ConstraintLayout container = (ConstraintLayout) homeBinding.getRoot();
        View child = container.findViewById(R.id.qlove_personal_info_tips);
        if (child != null) {
            container.removeView(child);
        }
    }

    public void onResume() {
        checkPersonRedPoint();
        requestRefreshHomeTab();

        // Marks this cached home view as active; onPause and onViewCreated mark it inactive, and
        // onDestroyView removes it.
        ModuleUtils.cacheHomeView(this, true);

        //IM连接
        IMApi imApi = (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
        // IM is reconnected on resume if the connection dropped; in this class only onDestroy
        // disconnects it.
        if (!imApi.isConnected()) {
            connectIM();
        }

        // The room tab is told it is visible only when the first page is selected, matching
        // onPause and the page listener.
        if (null != mRoomTab && mCurTabIdx == 0) {
            mRoomTab.viewVisibleChange(true);
        }
    }

    private void requestRefreshHomeTab() {
        // Refreshes only when the selected page exists, carries the dating label and a room tab is
        // registered; for example, with labels [guest, dating], index 0 returns early and index 1
        // refreshes.
        if (ObjectUtils.isEmpty(homeTabList)
                || homeTabList.size() <= mCurTabIdx
                || !TextUtils.equals(homeTabList.get(mCurTabIdx), "相亲")
                || null == mRoomTab) {
            return;
        }
        mRoomTab.requestRefresh(true);
        // A show event for the apply entry is reported for non-anchor users with gender 2 each
        // time the refresh goes ahead.
        if (!QuAccountManager.getInstance().isAnchor()
                && QuAccountManager.getInstance().getGender() == 2) {
            ReportUtils.createBuild().event("matchmaker_application_show").page("feed_date").report();
        }
    }

    public void onPause() {
        // Leaving the screen drops any pending profile prompt; only the next login event schedules
        // it again.
        cancelTimer();

        ModuleUtils.cacheHomeView(this, false);

        if (null != mRoomTab && mCurTabIdx == 0) {
            mRoomTab.viewVisibleChange(false);
        }
    }

    public void onViewCreated() {
        ModuleUtils.cacheHomeView(this, false);
    }

    public void onDestroyView() {
        ModuleUtils.removeHomeView(this);
    }


    @BusUtils.Bus(tag = "QLOVE_TAG_LOGIN_LOGOUT_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onEvent(int action) {
        // 1: user has just logged in
        if (action == 1) {
            checkInitInfo();
        }
    }

    private void showFeedbackDialog(FeedBackEvent feedBackEvent) {
        // Nothing is shown if the binding or the apply button is missing; otherwise the dialog
        // opens after 500 ms in the apply button's root view, using the event's qid and user type.
        if (homeBinding == null || homeBinding.ivApply == null) {
            return;
        }
        homeBinding.ivApply.postDelayed(
                () -> DatingFeedBackDialog.showDatingFeedBackDialogFromHomePage(getContext(), feedBackEvent.qid, feedBackEvent.userType, (ViewGroup) homeBinding.ivApply.getRootView()),
                500);
    }

    public void onDestroy() {
        //IM断开
        disConnectIM();
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        }

        @Override
        public void onPageSelected(int position) {
            // The new tab is reported before the index is updated, and the refresh that follows
            // reloads the rooms when the dating tab is selected.
            PersonalReport.reportHomeTabShow(TextUtils.equals(homeTabList.get(position), "嘉宾") ? 1 : 2);
            mCurTabIdx = position;

            requestRefreshHomeTab();

            if (null != mRoomTab) {
                // The room tab counts as visible only while page 0 is selected; any other
                // selection hides it.
                mRoomTab.viewVisibleChange(0 == mCurTabIdx);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
