/*
 * Exposes native features to H5 pages: each @JavascriptInterface method is callable from page
 * script once QuLoveWebView registers an instance. It covers the user id, request headers, API
 * environment, encoded data, event reporting, closing or going back, user-info dialogs, search and
 * schema navigation. WebView calls these methods off the main thread, so anything touching UI,
 * routing or reporting goes through runOnMainThread, which shares the single mainHandler. The
 * webView field ties close and back requests to the hosting view. Rapid repeat calls are dropped
 * with ButtonUtils.isFastDoubleClick before any work is posted.
 */
package com.minoto.biz.base.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.encrypt.CodecUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.IJumpCallback;
import com.minoto.biz.base.route.JumpResponse;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.HashMap;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 供 H5 调用的 js bridge 对象，
 * 由 QuLoveWebView 通过 addJavascriptObject(new QuCommonJsBridge(this), null) 注册。
 */
public class QuCommonJsBridge {


    /**
     * Bound to the main looper so posted work runs on the UI thread whichever thread created the
     * bridge.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Host view for closeWebView and backOrClose; both check it for null before posting.
     */
    public QuLoveWebView webView;

    public QuCommonJsBridge(QuLoveWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public long getUserId(Object msg) {
        return QuAccountManager.getInstance().getLongUserId();
    }

    @JavascriptInterface
    public boolean report(Object data) {
        // Null or empty payload returns false to the page without reporting anything.
        if (ObjectUtils.isEmpty(data)) {
            QuLogUtils.w("h5 report failed data is empty");
            return false;
        }
        // Base header sent with every H5 report; extendInfo entries are merged over it, so an
        // extendInfo key "QFrom" replaces "H5".
        HashMap headMap = new HashMap<>();
        headMap.put("QFrom", "H5");
        String event;
        try {
            // Payload is parsed from its string form; e.g.
            // {"event":"click","extendInfo":{"a":"1"}} gives event "click" and headMap {QFrom=H5,
            // a=1}.
            String json = data.toString();
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when "event" is absent, which lands in the catch and returns false.
            event = jsonObject.getString("event");
            Object extendInfo = jsonObject.opt("extendInfo");
            HashMap headMapParams = null;
            if (!ObjectUtils.isEmpty(extendInfo)) {
                headMapParams = GsonUtils.fromJson(extendInfo.toString(), HashMap.class);
            }
            if (!ObjectUtils.isEmpty(headMapParams)) {
                headMap.putAll(headMapParams);
            }
            // Checked after the merge, so an empty event string returns false even when extendInfo
            // parsed.
            if (ObjectUtils.isEmpty(event)) {
                QuLogUtils.w("h5 report failed event is empty");
                return false;
            }
        } catch (Exception e) {
            QuLogUtils.w("h5 report failed " + e.getMessage());
            // Malformed JSON is only surfaced as a toast in debug builds; release builds just log
            // and return false.
            if (QuLoveConfig.DEBUG) {
                ToastUtils.showShort("json 格式异常");
            }
            return false;
        }

        // Reporting is posted, so true only means the payload was accepted, not that the report
        // has already been sent.
        runOnMainThread(() -> ReportUtils.createBuild().event(event).extendInfo(headMap).report());

        return true;
    }

    @JavascriptInterface
    public void callNativeAsync(Object msg, CompletionHandler<String> handler) {
        // Completes at once by echoing the input, e.g. "hi" becomes "hi [async call]".
        handler.complete(msg + " [async call]");
    }


    @JavascriptInterface
    public String getRequestHead(Object args) {
        // Serialises the current HTTP request headers to a JSON string for the page.
        return GsonUtils.toJson(HttpConfig.getInstance().getHttpProvider().requestHeader());
    }

    @JavascriptInterface
    public String getCurrentApi(Object args) {
        return BlackTech.getApiEnvironment();
    }

    @JavascriptInterface
    public String getEncodeData(Object args) {
        // Null input yields an empty string instead of calling the codec.
        if (args == null) return "";
        return CodecUtils.getEncodeData(args.toString());
    }

    @JavascriptInterface
    public void closeWebView(Object args) {
        if (webView != null) {
            runOnMainThread(() -> webView.closeWebView());
        }

    }

    @JavascriptInterface
    public void backOrClose(Object args) {
        if (webView != null) {
            runOnMainThread(() -> webView.backOrClose());
        }
    }

    @JavascriptInterface
    public void showUserInfo(Object args) {
        runOnMainThread(() -> innerShowUserInfo(args));
    }

    @JavascriptInterface
    public void showUserInfoNotInLiveRoom(Object args) {
        // Same qid parsing as innerShowUserInfo, but opens the dialog through the personal module
        // instead of the live room module.
        runOnMainThread(() -> {
            Activity topActivity = ApplicationUtils.getTaskTop();
            if (topActivity == null) {
                return;
            }
            long qid = 0;
            try {
                // Null args or a missing or non-numeric "qid" throws here, which is logged and
                // aborts without showing a dialog.
                String json = args.toString();
                JSONObject jsonObject = new JSONObject(json);
                qid = jsonObject.getLong("qid");
            } catch (Exception e) {
                QuLogUtils.e(QuCommonJsBridge.class.getSimpleName(), "showUserInfo qid not parse");
                return;
            }
            // The module may be absent; then the call quietly does nothing.
            IPersonalApi personalApi = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
            if (null != personalApi) {
                personalApi.showUserInfoDialog(topActivity, qid);
            }
        });
    }

    /**
     * Runs on the main thread; needs a top activity to host the dialog and a {"qid":n} payload,
     * and does nothing if either is missing.
     */
    private void innerShowUserInfo(Object args) {
        Activity topActivity = ApplicationUtils.getTaskTop();
        if (topActivity == null) {
            return;
        }
        long qid = 0;
        try {
            String json = args.toString();
            JSONObject jsonObject = new JSONObject(json);
            qid = jsonObject.getLong("qid");
        } catch (Exception e) {
            QuLogUtils.e(QuCommonJsBridge.class.getSimpleName(), "showUserInfo qid not parse");
            return;
        }
        ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        if (null != liveRoomApi) {
            liveRoomApi.showUserInfoDialog(topActivity, qid);
        }
    }

    @JavascriptInterface
    public void gotoSearch(Object args) {
        runOnMainThread(() -> innerGotoSearch(args));
    }

    private void innerGotoSearch(Object args) {
        // Uses its own fixed key with ButtonUtils, so repeat taps on search are throttled on their
        // own.
        if (ButtonUtils.isFastDoubleClick(305402420, 1000)) {
            return;
        }
        ARouter.getInstance().build("/qlove_personal/page/search_activity").navigation();
    }

    @JavascriptInterface
    public void openPageWithSchema(Object schemaObj) {
        QuLogUtils.e(QuCommonJsBridge.class.getSimpleName(), "openPageWithSchema schema=" + schemaObj);
        // The throttle is checked on the calling thread before posting, so a dropped call never
        // reaches the main thread.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        runOnMainThread(() -> {
            try {
                Activity topActivity = ApplicationUtils.getTaskTop();
                if (topActivity == null) {
                    return;
                }
                // A null schema is passed as an empty string; any Throwable from navigation is
                // logged so it never reaches the bridge.
                NavUtil.execute(topActivity, schemaObj == null ? "" : schemaObj.toString());
            } catch (Throwable e) {
                QuLogUtils.e(QuCommonJsBridge.class.getSimpleName(), "openPageWithSchema", e);
            }
        });
    }

    @JavascriptInterface
    public void openPageWithSchemaAndCallback(Object schemaObj, final CompletionHandler<String> handler) {
        QuLogUtils.e(QuCommonJsBridge.class.getSimpleName(), "openPageWithSchemaAndCallback schema=" + schemaObj);
        if (ButtonUtils.isFastDoubleClick()) {
            handler.complete("");
            return;
        }
        runOnMainThread(() -> {
            try {
                Activity topActivity = ApplicationUtils.getTaskTop();
                if (topActivity == null) {
                    handler.complete("");
                    return;
                }
                NavUtil.execute(topActivity, schemaObj == null ? "" : schemaObj.toString(), new IJumpCallback() {
                    @Override
                    public void onResponse(JumpResponse jumpResponse) {
                        handler.complete(JSONUtils.toJSON(jumpResponse));
                    }
                });
            } catch (Throwable e) {
                QuLogUtils.e(QuCommonJsBridge.class.getSimpleName(), "openPageWithSchemaAndCallback", e);
                handler.complete("");
            }
        });
    }

    @JavascriptInterface
    public void applyToDating(Object args) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        runOnMainThread(() -> {
            // Module lookup happens on the main thread; with no live room module the request is
            // dropped.
            ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            if (null != liveRoomApi) {
                liveRoomApi.applyToDating();
            }
        });
    }

    /**
     * Runs the task inline when already on the main looper, so UI calls made from the main thread
     * are not deferred; otherwise it is queued to mainHandler and runs after this method returns.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
