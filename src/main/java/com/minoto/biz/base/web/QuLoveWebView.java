/*
 * A DWebView configured once at construction with JavaScript, DOM storage and zoom settings, the
 * project's X5 view and chrome clients, and two bridge objects. Page requests to close or go back
 * arrive from QuCommonJsBridge on the main thread and are forwarded to listeners the host
 * installs; with no listener they do nothing. Title updates go to a TitleListener through the
 * chrome client. canGoBack is narrowed so a history whose only earlier entry is about:blank counts
 * as having nothing to go back to.
 */
package com.minoto.biz.base.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewParent;

import com.minoto.biz.base.web.client.x5.QuWebChromeClientX5;
import com.minoto.biz.base.web.client.x5.QuWebViewClientX5;
import com.tencent.smtt.sdk.WebBackForwardList;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class QuLoveWebView extends DWebView {
    private CloseWebViewListener closeWebViewListener;
    private GoBackListener goBackListener;
    private QuWebChromeClientX5 quWebChromeClient;
    private QuWebViewClientX5 quWebViewClient;

    public QuLoveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public QuLoveWebView(Context context) {
        this(context, null);
    }

    /**
     * Runs from the constructor, before any caller can load a URL, so settings and bridges are in
     * place for the first page.
     */
    private void initWebView() {
        WebViewResourceHelper.addChromeResourceIfNeeded(getContext());

        setBackgroundColor(0);
        // Pages loaded from file URLs may not read other file or cross-origin content.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getSettings().setSavePassword(false);
        getSettings().setGeolocationEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setCacheMode(-1);
        getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(2);
        }
        quWebViewClient = new QuWebViewClientX5();
        setWebViewClient(quWebViewClient);
        quWebChromeClient = new QuWebChromeClientX5();
        setWebChromeClient(quWebChromeClient);
        // Remote debugging of page content follows the app's debuggable flag, so only debuggable
        // builds can be inspected.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //移除系统默认注入的 js 接口，避免安全隐患
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        //jsbridge 对象需要是public 公共
        addJavascriptObject(new QuCommonJsBridge(this), null);
        addJavascriptObject(new QuCommonJsBridge(this), "UquCommonJsBridge");
    }

    //调用 js 方法，结果通过 handler 回调
    public void callJs(String method, OnReturnValue handler, Object... args) {
        // Thin wrapper that reorders arguments for DWebView.callHandler; the result arrives
        // asynchronously in handler.
        callHandler(method, args, handler);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Hands the text-selection action mode to the parent; when the view is detached no action
        // mode starts and null is returned.
        ViewParent parent = getParent();
        if (parent == null) {
            return null;
        }
        return parent.startActionModeForChild(this, callback);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // resumeTimers is process-wide, so a page loaded after a pauseTimers call still runs its
        // script timers.
        this.resumeTimers();
    }

    public void closeWebView() {
        if (closeWebViewListener != null) {
            closeWebViewListener.onCloseWebView();
        }
    }

    public interface CloseWebViewListener {
        void onCloseWebView();
    }

    public void setCloseWebViewListener(CloseWebViewListener closeWebViewListener) {
        this.closeWebViewListener = closeWebViewListener;
    }

    public interface GoBackListener {
        void onGoBack();
    }

    public void setGoBackListener(GoBackListener listener) {
        this.goBackListener = listener;
    }

    public void backOrClose() {
        if (goBackListener != null) {
            goBackListener.onGoBack();
        }
    }

    @Override
    public boolean canGoBack() {
        try {
            WebBackForwardList webBackForwardList = copyBackForwardList();
            //当前页之前只有 about:blank 时视为不能后退
            int index = webBackForwardList.getCurrentIndex();
            boolean noBack = (index == 1) &&
                    webBackForwardList.getItemAtIndex(0).getOriginalUrl().equals("about:blank");
            return !noBack && super.canGoBack();
        } catch (Exception e) {
            // Any failure in the history check, such as a null original URL, falls back to the
            // base result.
            return super.canGoBack();
        }
    }

    public void setTitleListener(TitleListener titleListener) {
        // The chrome client is always created in initWebView, so the listener is stored there for
        // page titles.
        if (quWebChromeClient != null)
            quWebChromeClient.setTitleListener(titleListener);
    }

    public interface TitleListener {
        void onReceivedTitle(String title);
    }
}
