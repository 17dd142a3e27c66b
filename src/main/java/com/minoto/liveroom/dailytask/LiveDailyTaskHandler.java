/*
 * Drives the live-room daily-task entry. handle() fetches show info from RoomApis, and then either
 * the CPC path or the normal path pops in the task icon with a scale animation and fades a tips
 * banner in and out. Clicking either view opens the task web page as a routed fragment. How often
 * tips show is limited by timestamps stored through QuSpUtils: one key holds the normal interval
 * and another the once-a-day CPC tips. Both animators are built lazily, reused across shows, and
 * dropped by release(), which the owner calls when the views go away.
 */
package com.minoto.liveroom.dailytask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ClickUtil;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.web.QuWebFragment;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.DataCenter;

import java.net.URLEncoder;

public class LiveDailyTaskHandler  implements View.OnClickListener{

    // 任务引导Tips显示10s
    public final static long TIPS_ANIM_SHOW_TIME = 10000L;
    /**
     * Start-config key for the CPC tips text; handleCPCShow reads it with a built-in fallback
     * text.
     */
    public final static String TIPS_CPC_FEMALE_TASK = "cpcFemaleTaskTips";
    /**
     * Start-config key for the minimum gap between normal tips, in seconds; handle() reads it with
     * a default of 120 and multiplies it by 1000.
     */
    public final static String TIPS_SHOW_DURATION = "dailyTaskTipsShowDuration";

    private LinearLayout mTaskTipsContainer;
    private NetworkImageView mTipsIcon;
    private TextView mTvTips;
    private QuLottieAnimationView mTaskIcon;
    private AnimatorSet mTaskIconAnim;
    private Animator mTipsAnim;
    /**
     * Minimum gap in milliseconds between normal tips. It stays 0 until handle() runs, and with 0
     * any positive diff passes canShowTips.
     */
    private long mTipsShowDuration;

    /**
     * Registers this handler as the click listener on both the tips container and the task icon,
     * so both must be non-null here even though later methods null-check them.
     */
    public LiveDailyTaskHandler(LinearLayout taskTipsContainer, NetworkImageView tipsIcon, TextView tvTips,
                                QuLottieAnimationView taskIcon) {
        this.mTaskTipsContainer = taskTipsContainer;
        this.mTipsIcon = tipsIcon;
        this.mTvTips = tvTips;
        mTaskIcon = taskIcon;

        mTaskTipsContainer.setOnClickListener(this);
        mTaskIcon.setOnClickListener(this);
    }

    /**
     * Entry point: issues the show-info request and then loads the tips interval that canShowTips
     * reads when the response is handled.
     */
    public void handle() {
        requestInfo();

        // 任务引导展示的频率
        mTipsShowDuration = ApplicationUtils.getStartManager().getIntValue(TIPS_SHOW_DURATION, 120) * 1000;
    }

    /**
     * The response picks one of two paths. A null response, or isShow other than 1, shows nothing.
     * Otherwise the CPC path runs first, and the normal path runs only when handleCPCShow returns
     * false, which also happens for CPC users who already saw today's tips.
     */
    private void requestInfo() {
        RoomApis
                .getLiveRoomDailyTaskShowInfo()
                .subscribe(new HttpSubscriber<LiveRoomDailyTaskShowBean>() {
                    @Override
                    public void onNext(LiveRoomDailyTaskShowBean bean) {
                        if (bean != null && bean.isShowTaskIcon()) {
                            if (!handleCPCShow()) {
                                handleShow(bean.getTaskInfo());
                            }
                        }
                    }
                });
    }

    /**
     * Normal path: the icon uses the bundled drawable and the tips use the server's task info. A
     * show event is reported on every call, even when canShowTips suppresses the banner.
     */
    private void handleShow(LiveRoomDailyTaskInfo taskInfo) {
        showTaskIcon();
        showTaskTips(taskInfo);

        ReportUtils.createBuild()
                .event("date_room_show")
                .page("date_room")
                .appendExtendInfo("type", "activity")
                .report();
    }

    /**
     * 判断是不是CPC引流过来的，是则展示任务入口和引导
     * @return true, 展示，false, 不展示
     */
    private boolean handleCPCShow() {
        // Users not coming from CPC return false without reporting anything, leaving the normal
        // path to run.
        if (!QuLoveConfig.get().isEnterFromCpc()) {
            return false;
        }

        // Builds the tips locally instead of using the server's task info, with text from start
        // config and a fixed icon address.
        LiveRoomDailyTaskInfo taskInfo = new LiveRoomDailyTaskInfo();
        String tips = ApplicationUtils.getStartManager().getStringValue(TIPS_CPC_FEMALE_TASK, "做任务赚现金");
        taskInfo.setRoomTip(tips);
        taskInfo.setIcon("https://cdn.example/res/image/live_room_daily_task_tips_femal.png");
        // When CPC tips are allowed, the animated icon and the tips are shown, a cpc=true event is
        // reported, and true skips the normal path. Otherwise a cpc=false event is reported and
        // the normal path still runs.
        if (canShowCPCTips()) {
            showCPCTaskIcon();
            // showTaskTips still applies the normal interval check, so this banner can stay hidden
            // even though the icon shows and true is returned.
            showTaskTips(taskInfo);

            ReportUtils.createBuild()
                    .event("date_room_show")
                    .page("date_room")
                    .appendExtendInfo("type", "activity")
                    .appendExtendInfo("cpc", "true")
                    .report();
            return true;
        }
        ReportUtils.createBuild()
                .event("date_room_show")
                .page("date_room")
                .appendExtendInfo("type", "activity")
                .appendExtendInfo("cpc", "false")
                .report();
        return false;
    }

    /**
     * Compares now with the last stored tips time. A negative diff or one above mTipsShowDuration
     * passes and stores now, so each passing call starts a new interval. Example with 120000 ms:
     * last at 1000000 and now at 1125000 gives a diff of 125000, so the tips show and 1125000 is
     * stored. Now at 1100000 gives 100000, and they stay hidden.
     */
    private boolean canShowTips() {
        long currentTimeMillis = System.currentTimeMillis();
        long preDailyTaskTipsTime = QuSpUtils.getSharedlongData("sp_key_live_room_tips_time");
        long diff = currentTimeMillis - preDailyTaskTipsTime;
        boolean needShow = diff < 0 || diff > mTipsShowDuration;
        if (needShow) {
            QuSpUtils.setSharedlongData("sp_key_live_room_tips_time", currentTimeMillis);
        }
        return needShow;
    }

    /**
     * Allows CPC tips once per calendar day: a stored time not on today passes and now is written,
     * so a second call on the same day returns false. Any gender other than 2 returns before the
     * stored time is read or written, so the day's slot is not used up.
     */
    private boolean canShowCPCTips() {
        if (QuAccountManager.getInstance().getGender() != 2) {
            // 只引导女用户
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long preDailyTaskTipsTime = QuSpUtils.getSharedlongData("sp_key_live_room_cpc_tips_time");
        boolean needShow = !TimeUtils.isToday(preDailyTaskTipsTime);
        if (needShow) {
            QuSpUtils.setSharedlongData("sp_key_live_room_cpc_tips_time", currentTimeMillis);
        }
        return needShow;
    }

    /**
     * Sets the icon (only for a non-empty URL) and the text, then runs the fade animation. The
     * interval check comes after the null checks, so a call that could not show never uses up the
     * stored timestamp.
     */
    private void showTaskTips(LiveRoomDailyTaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }

        if (mTaskTipsContainer == null) {
            return;
        }

        // 限制展示频率
        if (!canShowTips()) {
            return;
        }

        String iconUrl = taskInfo.getIcon();
        if (mTipsIcon != null && !TextUtils.isEmpty(iconUrl)) {
            mTipsIcon.setImage(iconUrl);
        }

        if (mTvTips != null) {
            mTvTips.setText(taskInfo.getRoomTip());
        }

        // Created once and reused. The linear interpolator spreads the alpha values evenly over
        // 10000 ms: the first step fades in, the last fades out, and every step between holds full
        // opacity. The 600 ms start delay makes a full run take 10.6 s from start().
        if (mTipsAnim == null) {
            // 渐现->停留->渐隐
            mTipsAnim = ObjectAnimator.ofFloat(mTaskTipsContainer, View.ALPHA, 0F, 1F, 1F, 1F, 1F, 1F, 1F,
                    1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0F)
                    .setDuration(TIPS_ANIM_SHOW_TIME);
            mTipsAnim.setInterpolator(new LinearInterpolator());
            mTipsAnim.setStartDelay(600);
        }
        // The animator is reused, so old listeners are cleared first; otherwise each call would
        // add another pair. The container turns visible only when the delayed run actually starts
        // and goes back to GONE when it ends.
        mTipsAnim.removeAllListeners();
        mTipsAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTaskTipsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTaskTipsContainer.setVisibility(View.GONE);
            }
        });
        mTipsAnim.start();
    }

    /**
     * Pops in the icon, then plays a remote Lottie animation on it instead of the static drawable
     * that showTaskIcon sets.
     */
    private void showCPCTaskIcon() {
        if (mTaskIcon == null) {
            return;
        }

        playTaskIconAnim();
        mTaskIcon.playAnimationByUrl("https://cdn.example/anim/live_room_daily_task_entry_female.zip");
    }

    private void showTaskIcon() {
        if (mTaskIcon == null) {
            return;
        }

        playTaskIconAnim();
        mTaskIcon.setImageResource(R.drawable.qlove_liveroom_room_ic_daily_task);
    }

    /**
     * Built once, with scale X and Y running together from 0 to 1 over 400 ms. cancel() stops a
     * pop that is still running, so start() replays it from scale 0. Removing listeners first
     * keeps them from stacking across calls, and the new listener makes the icon visible as the
     * run starts.
     */
    private void playTaskIconAnim() {
        if (mTaskIconAnim == null) {
            mTaskIconAnim = new AnimatorSet();
            mTaskIconAnim.play(ObjectAnimator.ofFloat(mTaskIcon, View.SCALE_X, 0f, 1f))
                    .with(ObjectAnimator.ofFloat(mTaskIcon, View.SCALE_Y, 0f, 1f));
            mTaskIconAnim.setInterpolator(new DecelerateInterpolator());
            mTaskIconAnim.setDuration(400);
        }
        mTaskIconAnim.removeAllListeners();
        mTaskIconAnim.cancel();
        mTaskIconAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTaskIcon.setVisibility(View.VISIBLE);
            }
        });
        mTaskIconAnim.start();
    }

    /**
     * Ends both animators and drops them so the next show rebuilds them. Ending a running tips
     * animation jumps it to its final alpha and runs its end listener, which hides the container.
     */
    public void release() {
        if (mTipsAnim != null) {
            mTipsAnim.end();
            mTipsAnim = null;
        }
        if (mTaskIconAnim != null) {
            mTaskIconAnim.end();
            mTaskIconAnim = null;
        }
    }

    /**
     * Both registered views lead here, so the container and the icon open the same page.
     */
    @Override
    public void onClick(View v) {
        showDailyTaskWebFragment();
    }

    /**
     * Double taps within ClickUtil's window are ignored entirely, including the report. The page
     * opens only when the icon has a context, and the click event is reported either way.
     */
    private void showDailyTaskWebFragment() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (mTaskIcon != null && mTaskIcon.getContext() != null) {
            Context context = mTaskIcon.getContext();
            // Float division turns 67 into the screen query value 0.67 (67 / 100f = 0.67), which
            // is written into the page address.
            int dailyTaskScreen = 67;
            String targetUrl = WebUtils.getWebUrlBuilder("novice-task/room.html?screen=" + ((float) dailyTaskScreen / 100) + "&dismissTouchOutSide=true&canDrag=true&hasShadowBg=false")
                    .appendQuery("roomId", DataCenter.getInstance().getAnchorQid() + "")
                    .build();
            // The whole address, roomId included, is percent-encoded before being turned into a
            // route path. An empty route shows an error toast instead of navigating.
            String routePath = QuWebFragment.buildRoutePathByUrl(URLEncoder.encode(targetUrl));

            if (TextUtils.isEmpty(routePath)) {
                ToastUtils.showLong("页面出错了～");
            } else {
                NavUtil.execute(context, routePath);
            }
        }

        ReportUtils.createBuild()
                .event("date_room_click")
                .page("date_room")
                .appendExtendInfo("type", "activity")
                .report();
    }
}
