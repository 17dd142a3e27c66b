/*
 * Connects the platform WebView page lifecycle to an H5 cache library. A page start checks the
 * cache for its URL and records a start time, each resource request is offered to
 * H5CacheInterceptor, a finished page records an end time and gets the hybrid SDK injected, and
 * load errors are recorded against the failing URL. H5CacheReportManager therefore receives start,
 * end and error events keyed by the same URL string. Any SSL error cancels the load.
 */
package com.minoto.biz.base.web.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.open.webcache.H5CacheInterceptor;
import com.norvarel.open.webcache.H5CacheManager;
import com.norvarel.open.webcache.report.H5CacheReportManager;
import com.norvarel.open.webcache.report.H5LocalInjectSDK;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.web.BrowserActivity;
import com.minoto.lib.base.logger.QuLogUtils;

public class QuWebViewClient extends WebViewClient {

    private static final String TAG = QuWebViewClient.class.getName();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        QuLogUtils.e(TAG, "onPageStarted-------->");
        if (QuLoveConfig.DEBUG) {
            // Shows the milliseconds since the static BrowserActivity.start_load_time; if it holds
            // 1000 and the clock reads 1350, the toast shows 350.
            ToastUtils.showShort("开始加载 耗时：" + (System.currentTimeMillis() - BrowserActivity.start_load_time));
        }

        // Without a view there is no Context to pass, so the overload taking only the URL is used.
        if (null != view) {
            H5CacheManager.get().checkH5Cache(view.getContext(), url);
        } else {
            H5CacheManager.get().checkH5Cache(url);
        }

        H5CacheReportManager.get().recordStartLoadTime(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        QuLogUtils.e(TAG, "onPageFinished-------->" + url);
        H5CacheReportManager.get().recordEndLoadTime(url);

        // Runs after the end time is recorded, on every onPageFinished call.
        H5LocalInjectSDK.injectHybirdSDK(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Error text is "code:description", so code -6 with description "timeout" is recorded as
        // "-6:timeout".
        H5CacheReportManager.get().recordLoadError(failingUrl, errorCode + ":" + description);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        QuLogUtils.e(TAG, "onReceivedError-------->");
        super.onReceivedError(view, request, error);

        // getErrorCode and getDescription exist only from API 23; on older versions the error's
        // toString() is recorded instead.
        if (Build.VERSION.SDK_INT >= 23) {
            H5CacheReportManager.get().recordLoadError(request.getUrl().toString(), error.getErrorCode() + ":" + error.getDescription());
        } else {
            H5CacheReportManager.get().recordLoadError(request.getUrl().toString(), error.toString());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses are only logged here and never passed to the report manager.
        if (null != errorResponse) {
            QuLogUtils.e(TAG, "onReceivedHttpError-------->" + errorResponse.getStatusCode());
        } else {
            QuLogUtils.e(TAG, "onReceivedHttpError-------->");
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        QuLogUtils.e(TAG, "shouldOverrideUrlLoading-------->" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        QuLogUtils.e(TAG, "shouldInterceptRequest-------->");

        // A null result lets WebView fetch the resource normally, while a non-null response is
        // served in its place. Both overloads use the same interceptor, so they behave alike
        // whichever one WebView calls.
        return H5CacheInterceptor.intercept(view.getContext(), request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return H5CacheInterceptor.intercept(view.getContext(), url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        QuLogUtils.e(TAG, "shouldInterceptRequest-------->");
        // Cancelling on every SSL error stops the load without prompting the user.
        handler.cancel();

    }
}
