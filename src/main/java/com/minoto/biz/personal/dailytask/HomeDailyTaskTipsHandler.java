/*
 * Drives the home-page daily task tip through three shared state objects. handle checks login and
 * a per-user record in shared preferences, then asks the server for tip info and picks the
 * finished, small or big state. changeStatus binds the chosen state to this handler. The state
 * then calls back into showBig, showSmall, saveShowInfo, finish or changeStatus as the view
 * reports clicks. The states live in static fields shared by every handler instance: initStatus
 * must create them before changeStatus uses them, and release hides the view, unbinds them and
 * nulls them.
 */
package com.minoto.biz.personal.dailytask;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.framework.core.utils.JSONUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.personal.bean.HomeDailyTaskTipsBean;
import com.minoto.biz.personal.bean.HomeDailyTaskTipsResponseBean;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.biz.personal.widget.HomeTaskTipsView;
import com.minoto.lib.base.utils.QLoveTimeUtils;

import java.io.Serializable;

/**
 * 首页每日任务tips的状态管理
 */
public class HomeDailyTaskTipsHandler {
    /**
     * saveShowInfo tells the states apart by identity against these fields, so they must be the
     * same objects that are bound.
     */
    public static TaskTipsStatus sBigUnfinish;
    public static TaskTipsStatus sSmallUnfinish;
    public static TaskTipsStatus sFinish;

    private HomeTaskTipsView mHomeTaskTipsView;
    /**
     * Null until the first state change after a reply, and again after release; click and tab
     * callbacks do nothing while it is null.
     */
    private TaskTipsStatus mCurStatus;
    /**
     * Whether the hosting tab lets the tip show; a state chosen while this is false is bound but
     * not shown until handleChangeTab(true).
     */
    private boolean mThisTabCanShow = true;

    /**
     * Click forwarding is registered at once, so the view must be non-null; clicks that come
     * before a state is bound are ignored.
     */
    public HomeDailyTaskTipsHandler(HomeTaskTipsView homeTaskTipsView) {
        if (homeTaskTipsView == null) {
            throw new IllegalArgumentException("the HomeTaskTipsView is null");
        }
        this.mHomeTaskTipsView = homeTaskTipsView;
        homeTaskTipsView.setOnClickCallback(new HomeTaskTipsView.OnClickCallback() {
            @Override
            public void onClickTips() {
                clickTips();
            }

            @Override
            public void onClickClose() {
                clickClose();
            }
        });
    }

    protected Context getContext() {
        return mHomeTaskTipsView == null ? null : mHomeTaskTipsView.getContext();
    }

    //请求任务提示信息并更新状态
    public void handle() {
        // Logged-out users only get the view hidden; no state is created and no request is made.
        if (!QuAccountManager.getInstance().isLogin()) {
            //未登录
            if (mHomeTaskTipsView != null) {
                mHomeTaskTipsView.setVisibility(View.GONE);
            }
            return;
        }
        // A record from today marked finish means the finished tip was dismissed or the server
        // sent no tip, so nothing is requested until the date changes.
        if (finishToday()) {
            release();
            return;
        }
        // The states must exist before the reply arrives, because changeStatus binds to them.
        initStatus();
        PersonApis.getTaskTipsInfo()
                .subscribe(new HttpSubscriber<HomeDailyTaskTipsResponseBean>() {
                    @Override
                    public void onNext(HomeDailyTaskTipsResponseBean info) {
                        // With no tip, a finished record is saved, so finishToday skips later
                        // calls for the rest of the day.
                        if (info == null || info.getTipInfo() == null) {
                            //返回无配置信息
                            mCurStatus = sFinish;
                            saveShowInfo();
                            release();
                            return;
                        }

                        HomeDailyTaskTipsBean tipInfo = info.getTipInfo();
                        // An unfinished tip resumes the size saved last time.
                        TaskTipsStatus status = tipInfo.isFinish() ? sFinish : parseCurState();
                        // The same state object means it is already bound, so rebinding,
                        // re-showing and rebinding the text are all skipped.
                        if (mCurStatus != status) {
                            //显示tips文字，切换状态
                            mHomeTaskTipsView.bindData(tipInfo.getTip());
                            changeStatus(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the tip and drops all states; the next handle
                        // call recreates them.
                        release();
                        super.onError(e);
                    }
                });
    }

    private void initStatus() {
        if (sBigUnfinish == null) {
            sBigUnfinish = new TaskTipsBigUnfinish();
        }
        if (sSmallUnfinish == null) {
            sSmallUnfinish = new TaskTipsSmallUnfinish();
        }
        if (sFinish == null) {
            sFinish = new TaskTipsFinish();
        }
    }

    public void handleChangeTab(boolean canShow) {
        // Repeated calls with the same value are ignored; the flag is kept even with no state
        // bound, so a later changeStatus honours it.
        if (mThisTabCanShow != canShow) {
            mThisTabCanShow = canShow;
            if (mCurStatus == null || mHomeTaskTipsView == null) {
                return;
            }
            if (canShow) {
                // Showing again goes through the state, which for the big and small states also
                // refreshes the saved record.
                mCurStatus.show();
            } else {
                mHomeTaskTipsView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 切换状态，每个都是单例
     */
    protected void changeStatus(TaskTipsStatus status) {
        // Unbinding the old state stops it from calling back into this handler after the switch.
        if (mCurStatus != null) {
            //clear pre handler
            mCurStatus.setTaskHandler(null);
        }
        this.mCurStatus = status;
        // status must be non-null here.
        mCurStatus.setTaskHandler(this);
        if (mThisTabCanShow) {
            this.mCurStatus.show();
        }
    }

    /**
     * 显示大tips
     */
    protected void showBig() {
        mHomeTaskTipsView.showBig();
    }

    /**
     * 显示缩小版的tips
     */
    protected void showSmall() {
        mHomeTaskTipsView.showSmall();
    }

    /**
     * tips 消失
     */
    protected void finish() {
        mHomeTaskTipsView.setVisibility(View.GONE);
        release();
    }


    /**
     * 解析存储的显示信息
     */
    private TaskTipsStatus parseCurState() {
        ShowInfo info = parseShowInfo();

        // Only isSmall is read here; time and finish are not checked, so a small record from an
        // earlier day still resumes the small tip.
        if (info != null && info.isSmall) {
            //info = null, default will show big tips
            return sSmallUnfinish;
        }

        return sBigUnfinish;
    }

    /**
     * 本地获取信息
     */
    private ShowInfo parseShowInfo() {
        String userId = QuAccountManager.getInstance().getUserId();
        // The key ends with the user id, so each account keeps its own record on the device.
        String shareKey = "sp_key_home_daily_task_save_info" + userId;
        String str = QuSpUtils.getSharedStringData(shareKey);
        if (!TextUtils.isEmpty(str)) {
            // The stored text is the JSON written by saveShowInfo.
            return JSONUtils.toObj(str, ShowInfo.class);
        }
        return null;
    }


    /**
     * 保存显示状态，主要在显示时保存
     */
    protected void saveShowInfo() {
        // isSmall and finish come from which shared state is current, and both are false when
        // mCurStatus is null. Example: closing the big tip binds the small state, whose show saves
        // isSmall true, so the next parseCurState returns the small state.
        ShowInfo info = new ShowInfo(System.currentTimeMillis()
                , (mCurStatus == sSmallUnfinish)
                , (mCurStatus == sFinish));
        String userId = QuAccountManager.getInstance().getUserId();
        String shareKey = "sp_key_home_daily_task_save_info" + userId;
        QuSpUtils.setSharedStringData(shareKey, JSONUtils.toJSON(info));
    }

    /**
     * 本地判断今日是否完成
     */
    private boolean finishToday() {
        ShowInfo info = parseShowInfo();
        // All three must hold; a finished record from yesterday lets the request run again.
        return info != null && QLoveTimeUtils.isToday(info.time) && info.finish;
    }

    //点击提示文字
    private void clickTips() {
        if (mCurStatus != null) {
            mCurStatus.clickTips();
        }
    }

    //点击关闭按钮
    private void clickClose() {
        if (mCurStatus != null) {
            mCurStatus.clickClose();
        }
    }


    //清除
    private void release() {
        // Nulling the statics means the next handle call must run initStatus again.
        mHomeTaskTipsView.setVisibility(View.GONE);
        if (sBigUnfinish != null) {
            sBigUnfinish.setTaskHandler(null);
        }
        if (sSmallUnfinish != null) {
            sSmallUnfinish.setTaskHandler(null);
        }
        if (sFinish != null) {
            sFinish.setTaskHandler(null);
        }
        sBigUnfinish = null;
        sSmallUnfinish = null;
        sFinish = null;
        mCurStatus = null;
    }

    /**
     * Per-user record kept as JSON in shared preferences; time is only used for the today check.
     */
    private static class ShowInfo implements Serializable {
        private static final long serialVersionUID = 682141951353446523L;
        public long time;//上一个显示时间戳
        public boolean isSmall;//是否显示为缩小版tips
        public boolean finish;//是否完成所有任务

        public ShowInfo(long time, boolean isSmall, boolean finish) {
            this.time = time;
            this.isSmall = isSmall;
            this.finish = finish;
        }
    }
}
