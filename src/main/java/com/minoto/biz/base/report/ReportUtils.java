/*
 * Builds analytics events through the nested Build class and hands them to DataTracker on a
 * background task. Build collects page, event, action and extra fields. Its report() makes a
 * ReportUtils from them and queues either an immediate send or a batched one, batched by default.
 * On the worker, reportEvent adds the common fields to the extra map, sets app and topic from
 * ReportConfig, and logs every field in debug builds.
 */
package com.minoto.biz.base.report;

import android.text.TextUtils;

import com.blankj.utilcode.util.MapUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.DataTracker.DataTrackerRequest;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.lib.base.async.task.AbsAsyncTask;
import com.minoto.lib.base.async.task.QuLoveAsyncTaskSchedulers;
import com.minoto.lib.base.logger.QuLogUtils;

import java.util.HashMap;

/**
 * 功能: 埋点工具类
 */
public class ReportUtils {

    private String action;
    private String page;
    private String event;
    private HashMap<String, Object> extendInfo;

    public static Build createBuild() {
        return new Build();
    }

    private ReportUtils(Build build) {
        page = build.page;
        action = build.action;
        event = build.event;
        extendInfo = build.extendInfo;
    }

    // 立即上报
    private void report() {
        // trackImmediate sends the event now instead of waiting for the batching strategy given by
        // DataTrackerProvider.
        QuLoveAsyncTaskSchedulers.asyncTask(new AbsAsyncTask() {
            @Override
            protected void doInBackground() {
                DataTrackerRequest request = reportEvent(page, event, action, extendInfo);
                if (request != null) {
                    request.trackImmediate();
                }
            }
        });
    }

    //延迟上报
    private void reportDelay() {
        QuLoveAsyncTaskSchedulers.asyncTask(new AbsAsyncTask() {
            @Override
            protected void doInBackground() {
                DataTrackerRequest request = reportEvent(page, event, action, extendInfo);
                if (request != null) {
                    // track() leaves the event to the tracker's batched upload.
                    request.track();
                }
            }
        });
    }

    // 组装埋点事件，并补充公共参数
    private DataTrackerRequest reportEvent(String page, String event, String action, HashMap<String, Object> extendInfo) {
        // An event name is required. Without one, nothing is sent and only a warning is logged.
        if (TextUtils.isEmpty(event)) {
            QuLogUtils.w("event is empty");
            return null;
        }
        // The caller's map is used directly, so the common fields below are written into it. A
        // null or empty map is swapped for a new one, and an empty caller map stays untouched.
        HashMap<String, Object> map = extendInfo;
        if (MapUtils.isEmpty(map)) {
            map = new HashMap<>();
        }
        //本plugin模块版本
        map.put("PluginVersion", ReportConfig.getPluginVersion());
        //性别
        map.put("user_gender", QuAccountManager.getInstance().getGender());
        //从后台优化页面来的标识
        map.put("EnterPluginFrom", QuLoveConfig.getEnterPluginFrom());
        //平台标识
        map.put("taskType", QuLoveConfig.getTaskType() + "");
        // These puts run after the caller's entries, so a caller key with the same name, such as
        // taskType or pl, is overwritten by the common value.
        map.put("pl", QuLoveConfig.X_PLATFORM);
        DataTrackerRequest request = DataTracker.
                newEvent().
                page(page).
                app(ReportConfig.getApp()).
                topic(ReportConfig.getTopic()).
                event(event).
                action(action).
                extendInfo(map);

        if (ReportConfig.isDebug()) {
            QuLogUtils.d(" = = = = = = = = = = = = = = = = = = new report = = = = = = = = = = = = = = = = = = = = = = = = ");
            QuLogUtils.d("page = " + page + "  event = " + event + " action = " + action);
            for (Object key : map.keySet()) {
                String k = key.toString();
                if (map.containsKey(key)) {
                    Object value = map.get(key);
                    String v = value + "";
                    QuLogUtils.d("key-value = " + k + " - " + v);
                }
            }

            QuLogUtils.d(" = = = = = = = = = = = = = = = = = = = new report = = = = = = = = = = = = = = = = = = = = = = = ");
        }

        return request;
    }

    public static class Build{
        /**
         * Unset pages are reported as deftpage. Because isDelay starts true, report() batches
         * unless isDelay(false) was called.
         */
        private String page = "deftpage";
        private String action;
        private String event;
        private boolean isDelay = true;
        private HashMap<String, Object> extendInfo;

        public Build page(String page) {
            this.page = page;
            return this;
        }

        public Build event(String event) {
            this.event = event;
            return this;
        }

        public Build action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Keeps the map reference, so the caller's map and the one reportEvent fills are the same
         * object.
         */
        public Build extendInfo(HashMap extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public Build isDelay(boolean isDelay) {
            this.isDelay = isDelay;
            return this;
        }

        public Build appendExtendInfo(String key, String value) {
            if (MapUtils.isEmpty(extendInfo)) {
                extendInfo = new HashMap<>(16);
            }

            extendInfo.put(key, value);
            return this;
        }

        /**
         * Ends the chain. Each call makes a new ReportUtils from the current fields, with
         * extendInfo shared by reference.
         */
        public void report() {
            if (isDelay) {
                new ReportUtils(this).reportDelay();
            } else {
                new ReportUtils(this).report();
            }
        }
    }
}
