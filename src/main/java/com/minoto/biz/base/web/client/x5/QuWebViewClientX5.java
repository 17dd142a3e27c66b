/*
 * Counterpart of QuWebViewClient for the com.tencent.smtt WebView: page start checks the H5 cache
 * and records a start time, and page finish records an end time and injects the hybrid SDK through
 * injectHybirdSDKX5. Errors are recorded against the failing URL, and resource requests go to
 * H5CacheInterceptor.interceptX5. Beyond the platform client, it clears the back history whenever
 * one fixed URL is visited, and it cancels every SSL error after calling the superclass.
 */
package com.minoto.biz.base.web.client.x5;

import android.graphics.Bitmap;
import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.open.webcache.H5CacheInterceptor;
import com.norvarel.open.webcache.H5CacheManager;
import com.norvarel.open.webcache.report.H5CacheReportManager;
import com.norvarel.open.webcache.report.H5LocalInjectSDK;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.web.BrowserActivity;
import com.minoto.lib.base.logger.QuLogUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class QuWebViewClientX5 extends WebViewClient {

    private static final String TAG = QuWebViewClientX5.class.getName();


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        QuLogUtils.e(TAG, "onPageStarted-------->");
        if (QuLoveConfig.DEBUG) {
            // Elapsed milliseconds since BrowserActivity.start_load_time, shown only in DEBUG
            // builds; a stored 2000 with the clock at 2600 shows 600.
            ToastUtils.showShort("开始加载 耗时：" + (System.currentTimeMillis() - BrowserActivity.start_load_time));
        }
        // A null webView gives no Context, so the URL-only cache check runs instead.
        if (null != webView) {
            H5CacheManager.get().checkH5Cache(webView.getContext(), s);
        } else {
            H5CacheManager.get().checkH5Cache(s);
        }
        H5CacheReportManager.get().recordStartLoadTime(s);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        QuLogUtils.e(TAG, "onPageFinished-------->" + s);
        H5CacheReportManager.get().recordEndLoadTime(s);

        // Uses the X5 injection call because the page lives in the com.tencent.smtt WebView, not
        // in a platform one.
        H5LocalInjectSDK.injectHybirdSDKX5(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Recorded as "code:description", so code -2 with description "host lookup" gives "-2:host
        // lookup".
        H5CacheReportManager.get().recordLoadError(failingUrl, errorCode + ":" + description);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        QuLogUtils.e(TAG, "onReceivedError-------->");
        super.onReceivedError(webView, webResourceRequest, webResourceError);

        // The version check reads the Android platform API level, not the SDK's; below 23 the
        // error's toString() is recorded instead.
        if (Build.VERSION.SDK_INT >= 23) {
            H5CacheReportManager.get().recordLoadError(webResourceRequest.getUrl().toString(), webResourceError.getErrorCode() + ":" + webResourceError.getDescription());
        } else {
            H5CacheReportManager.get().recordLoadError(webResourceRequest.getUrl().toString(), webResourceError.toString());
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // HTTP error statuses are logged but never reported.
        if (null != webResourceResponse) {
            QuLogUtils.e(TAG, "onReceivedHttpError-------->" + webResourceResponse.getStatusCode());
        } else {
            QuLogUtils.e(TAG, "onReceivedHttpError-------->");
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        QuLogUtils.e(TAG, "shouldOverrideUrlLoading-------->" + s);
        return super.shouldOverrideUrlLoading(webView, s);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        QuLogUtils.e(TAG, "shouldInterceptRequest-------->");

        // A null result from interceptX5 leaves loading to the WebView, while a non-null response
        // replaces the network fetch; the String overload routes to the same call.
        return H5CacheInterceptor.interceptX5(webView.getContext(), request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return H5CacheInterceptor.interceptX5(webView.getContext(), url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        // The superclass call and the log run for every URL; the match below is an exact string
        // comparison, so a URL that differs only by a query or a trailing slash keeps its history.
        super.doUpdateVisitedHistory(webView, s, b);
        QuLogUtils.e(TAG, "doUpdateVisitedHistory--------> " + s);
        //进入该页面时清空历史记录
        if ("https://www.baidu.com/".equals(s)) {
            webView.clearHistory();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        QuLogUtils.e(TAG, "shouldInterceptRequest-------->");
        // Whatever the superclass does, the handler is cancelled afterwards, so every SSL error
        // stops the load.
        sslErrorHandler.cancel();
    }
}
