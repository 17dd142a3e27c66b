/*
 * Gathers the strings and helpers used to report analytics events. Nested classes hold event names
 * and parameter keys as string constants. TraceBuilder collects an event name and key/value pairs
 * and hands them to track as a JSONObject. getSensorsDistinctID returns a device identifier cached
 * in a static field, so the last non-empty value stays available to later calls when a read fails
 * or comes back empty.
 */
package com.norvarel.qukan.report;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.framework.core.common.App;

import java.util.HashMap;

import org.json.JSONObject;

public class SensorsAnalytics {

    public static boolean BLOCK_SWITCH = true;

    public static final String SA_SERVER_URL_DEBUG = "https://log-sc.qutoutiao.net/sa?project=default";
    public static final String SA_SERVER_URL = "https://log-sc.qutoutiao.net/sa?project=production";

    public static void init(Context context) {
    }

    public static void trackLogin(String loginType, String entrance, String outrance) {
    }

    public static void track(String event, JSONObject properties) {
    }

    public static void trackTimerBegin(String eventName) {

    }

    public static void trackTimerEnd(String eventName, JSONObject properties) {

    }

    public static void trackViewScreen(Fragment fragment) {
    }

    public static void traceAppInstallation(Context context) {
    }

    public static void trackLogout() {
    }

    public static void showUpWebView(WebView webView) {
    }

    /**
     * Cached identifier shared by all callers; it starts empty and is overwritten only by a
     * non-empty read.
     */
    private static String DISTINCT_ID = "";

    /**
     * Reads ANDROID_ID through the application's content resolver on every call, not just the
     * first. A non-empty result replaces the cache, while an empty or null result keeps the
     * previous value. Any Throwable is printed and swallowed, so the method never throws and
     * returns the cached value instead.
     */
    public static String getSensorsDistinctID() {
        try {
            String localDisId = Settings.System.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
            // TextUtils.isEmpty is true for both null and "", so neither replaces an earlier good
            // value.
            if (!TextUtils.isEmpty(localDisId)) {
                DISTINCT_ID = localDisId;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return DISTINCT_ID;
    }

    /**
     * 全局参数
     */
    final static JSONObject GLOBAL_PARAMS = new JSONObject();

    /**
     * Implemented by types that can supply a flow name and a target URL as strings.
     */
    public interface SensorsFlow {
        String sensorsFlowName();
        String sensorsFlowTargetUrl();
    }

    /**
     * Event names grouped by screen area, with content events in Content and login-screen events
     * in Login.
     */
    public static class EventsKey {
        public static class Content {
            /**
             * 用户点击内容(视频/图文), 查看详情
             */
            public static final String VIEW_WEB_NEWS_DETAIL = "viewWebNewsDetail";

            /**
             * 内容展示
             */
            public static final String CONTENT_EXPOSURE = "contentExposure";

            /**
             * 内容操作
             */
            public static final String ARTICLE_OPERATION = "articleOperation";
        }

        /**
         * Several values here are the same strings used in SensorsKey: "getCode" and "inputClick"
         * appear in both, so events named through either class report under the same name.
         */
        public static class Login {

            /**
             * 登录界面点击请求验证码
             */
            public static final String GET_CODE = "getCode";

            /**
             * 登录界面输入框点击
             */
            public static final String INPUT_CLICK = "inputClick";

            /**
             * 登录界面输入内容
             */
            public static final String INPUT_CONTENT = "inputContent";

            /**
             * 登录点击
             */
            public static final String LOGIN_CLICK = "loginClick";

            /**
             * 登录成功
             */
            public static final String LOGIN_SUCCESS = "loginSuccess";

            /**
             * 登录界面回退
             */
            public static final String BACK = "back";

            /**
             * 联系客服事件
             */
            public static final String CONTACT = "contact";

        }
    }

    /**
     * Event names used directly as keys; some repeat EventsKey.Login values, so changing one copy
     * without the other splits what was one event into two names.
     */
    public static class SensorsKey {

        /**
         * Event Name
         */
        public static final String KEY_LOGIN_RESPONSE = "loginResponse";//登录的服务端返回

        // 登录界面
        public static final String KEY_LOGIN_PAGE = "loginPage";// 登录页面
        /**
         * Same value as EventsKey.Login.INPUT_CLICK.
         */
        public static final String KEY_INPUT_CLICK = "inputClick";//  输入框点击
        public static final String KEY_LOGIN_PAGE_BACK = "loginPageBack";//  登录界面返回按钮
        public static final String KEY_GET_CODE = "getCode";//  获取验证码点击
        public static final String KEY_LOGIN_CLICK = "loginClick";//  登录界面点击
        public static final String KEY_LOGIN_SERVICE = "loginService";//登录服务

        /**
         * 上报数据
         * event name
         */
        public static final String KEY_SEARCH = "search";//搜索
        public static final String KEY_USER_BANNER_CLICK = "userBannerClick";//   头像/昵称  点击
        public static final String KEY_READ_TIMER_DISPLAY = "readTimerDisplay";// 累计阅读时长
        public static final String KEY_READ_TIMER_CLICK = "readTimerClick";// 累计阅读
        public static final String KEY_USER_MENU_CLICK = "userMenuClick";//  用户area点击
        /**
         * The value sent is "viewad", which does not follow the constant's name.
         */
        public static final String KEY_FEED_AD_CLICK = "viewad";
        public static final String KEY_DETAIL_PAGE_EXIT = "detailPageExit";// 内容详情页退出
        public static final String KEY_ACTION_OPERATION = "actionOperation";// 内容详情页操作
        public static final String KEY_VIDEO_PLAY = "videoPlay";// 视频播放
        public static final String KEY_FLOW_CLICK = "flowClick";// 流量卡点击
        public static final String KEY_FLOW_SHOW = "flowShow";// 流量卡展示

    }


    /**
     * 统一上报的参数key
     */
    public static class ParamsKey {
        /**
         * 页面入口/出口
         */
        public static final String ENTRANCE = "entrance";
        /**
         * Paired with ENTRANCE; trackLogin takes an entrance and an outrance argument in the same
         * way.
         */
        public static final String OUTRANCE = "outrance";

        /**
         * 登录相关参数
         */
        public static final String LOGIN_METHOD = "loginMethod";
        public static final String IS_SUCCESS = "isSuccess";
        public static final String GET_TIME = "getTime";


        public static final String CONTENT_ID = "contentId";
        public static final String CONTENT_TYPE = "contentType";
        public static final String CONTENT_CHANNEL = "channel";
        public static final String CONTENT_TAG = "tag";
        public static final String CONTENT_ACTION = "contentAction";
        public static final String CONTENT_IS_Effective = "isEffective";
        public static final String CONTENT_VIDEO_WATCH = "watchTime";
        public static final String CONTENT_TITLE = "title";

        // 输入类型
        public static final String INPUT_TYPE = "inputType";

        // 输入框名称
        public static final String INPUT_NAME = "inputName";

        // 内容 id 是否为空
        public static final String IS_NULL = "isNull";
    }

    /**
     * Fluent builder: newBuilder().event("search").param("tag", "x").send() passes event "search"
     * with properties {"tag":"x"} to track.
     */
    public static class TraceBuilder {
        public static TraceBuilder newBuilder() {
            return new TraceBuilder();
        }

        private String event;
        /**
         * Keyed by parameter name, so a second param call with the same key overwrites the first.
         * HashMap keeps no insertion order, so the JSON key order is arbitrary.
         */
        private final HashMap<String, Object> params = new HashMap<>();

        /**
         * If this is never called, event stays null and send passes null to track.
         */
        public TraceBuilder event(String event) {
            this.event = event;
            return this;
        }

        public TraceBuilder param(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * The JSONObject is built from the map at the moment of the call. The builder is not
         * cleared, so a second send reports the same data plus any params added since.
         */
        public void send() {
            SensorsAnalytics.track(event, new JSONObject(params));
        }
    }
}
