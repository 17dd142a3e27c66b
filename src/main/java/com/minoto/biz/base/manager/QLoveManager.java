/*
 * Reports at intervals how long the app has run since startReportRemainTime and how much of that
 * time was in the foreground. A main-looper Handler drives the loop: each message sends a report
 * and then schedules the next message, with delays read from the step table. Foreground time comes
 * from pairs of onAppChangeToForeground and onAppChangeToBackground calls, summed in
 * totalForegroundTime. Each periodic report also folds in the interval that is still open. The
 * single instance comes from getInstance.
 */
package com.minoto.biz.base.manager;

import android.os.Handler;
import android.os.Looper;

import com.minoto.biz.base.report.ReportUtils;
import com.minoto.lib.base.logger.QuLogUtils;

public class QLoveManager {

    private static final String TAG = "QLoveManager";

    /**
     * 24 hours in milliseconds; a foreground interval this long or longer is dropped when the app
     * goes to the background.
     */
    private static final long MAX_PAGE_USAGE_TIME = 24 * 60 * 60 * 1000;
    /**
     * Foreground intervals shorter than half a second are dropped.
     */
    private static final long MIN_PAGE_USAGE_TIME = 500;

    /**
     * Position in step for the next delay; reportDelay clamps it into range and stops advancing at
     * the last entry.
     */
    private int index;
    /**
     * 启动时间，单位时间戳
     */
    private long startTime;
    /**
     * 前台启动时间
     */
    private long foregroundStartTime = 0;
    /**
     * 总共的前台时间
     */
    private long totalForegroundTime = 0;

    /**
     * Delays between reports in milliseconds. After a start, reports fire at 1s, 2s, 3s, 5s, 10s,
     * 20s, 40s, 60s and 120s, and every 60s after that.
     */
    private long[] step = new long[]{1000, 1000, 1000, 2000, 5000, 10000, 20000, 20000, 60000};
    /**
     * Every message, whatever its what value, reports and then reschedules, so the loop runs until
     * stopReportRemainTime clears the queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        reportRemainTime();
        reportDelay();
        return true;
    });

    /**
     * The nested holder creates the instance through class initialization on the first getInstance
     * call.
     */
    private static final class Holder {
        private static final QLoveManager instance = new QLoveManager();
    }

    private QLoveManager() {
    }

    /**
     * Elapsed time is whole seconds since start. An open foreground interval is added up to now
     * and restarted at now, so the next report does not count it twice.
     */
    private void reportRemainTime() {
        long now = System.currentTimeMillis();
        long remainTime = (System.currentTimeMillis() - startTime) / 1000;

        if (foregroundStartTime > 0) {
            totalForegroundTime += now - foregroundStartTime;
            foregroundStartTime = now;
        }

        _reportRemainTime(remainTime, totalForegroundTime / 1000);
    }

    private void _reportRemainTime(long remainTime, long remainTimeForeground) {
        QuLogUtils.d(TAG, "remain time is " + remainTime);
        QuLogUtils.d(TAG, "remain total foreground time is " + remainTimeForeground);
        ReportUtils.createBuild().event("tech_app_remain_time")
                .appendExtendInfo("remain_time", remainTime + "")
                .appendExtendInfo("remain_time_foreground",
                        String.valueOf(remainTimeForeground))
                .report();
    }

    /**
     * Schedules the next report with the current step, then advances index, stopping at the last
     * entry: index 8 stays 8, so every later delay is 60000 ms.
     */
    private void reportDelay() {
        if (index < 0) {
            index = 0;
        }
        if (index >= step.length) {
            index = step.length - 1;
        }
        mHandler.sendEmptyMessageDelayed(0, step[index]);
        if (index < step.length - 1) {
            index++;
        }
    }

    public void startReportRemainTime() {
        // Clearing pending messages first keeps a restart from running two report loops side by
        // side.
        stopReportRemainTime();
        QuLogUtils.d(TAG, "startReportRemainTime");
        index = 0;
        startTime = System.currentTimeMillis();
        // After a start, the app counts as being in the foreground from this moment.
        foregroundStartTime = startTime;
        totalForegroundTime = 0;
        reportDelay();
    }

    public void stopReportRemainTime() {
        QuLogUtils.d(TAG, "stopReportRemainTime");
        // A null token removes every pending message and callback on this handler, which ends the
        // loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static QLoveManager getInstance() {
        return Holder.instance;
    }

    public void onAppChangeToForeground() {
        QuLogUtils.d(TAG, "onAppChangeToForeground");
        // A repeated foreground call restarts the open interval and drops the part of it that was
        // not yet added.
        foregroundStartTime = System.currentTimeMillis();
    }

    public void onAppChangeToBackground() {
        QuLogUtils.d(TAG, "onAppChangeToBackground");

        long currentTime = System.currentTimeMillis();
        // An interval that invalidate rejects is neither added nor reported. For example, a 300 ms
        // foreground stay is dropped, and so is a start of 0 when no interval is open.
        if (!invalidate("APP", foregroundStartTime, currentTime)) {
            long duration = currentTime - foregroundStartTime;
            totalForegroundTime += duration;
            foregroundStartTime = 0;

            QuLogUtils.e(TAG, "app前台使用总时长" + totalForegroundTime / 1000);
            // foregroundStartTime is already 0, so this report sends the updated total without
            // adding the interval again.
            reportRemainTime();

        }

        // The interval is closed in both branches, so later periodic reports do not count
        // background time.
        foregroundStartTime = 0;
    }

    /**
     * Returns true when the span is unusable: the start is not positive or not before the end, or
     * the span lasts 24 hours or more, or it is under 500 ms.
     */
    private boolean invalidate(String tag, Long startTime, long endTime) {
        if (startTime <= 0 || startTime >= endTime) {
            QuLogUtils.e(TAG, tag + "上报无效时间：[" + startTime + "," + endTime + "]");
            return true;
        }

        long duration = endTime - startTime;
        if (duration >= MAX_PAGE_USAGE_TIME) {
            QuLogUtils.e(TAG, tag + "使用时长" + duration + "超过最大有效时长" + MAX_PAGE_USAGE_TIME);
            return true;
        }
        if (duration < MIN_PAGE_USAGE_TIME) {
            QuLogUtils.e(TAG, tag + "使用时长" + duration + "小于最小有效时长" + MIN_PAGE_USAGE_TIME);
            return true;
        }

        return false;
    }
}
