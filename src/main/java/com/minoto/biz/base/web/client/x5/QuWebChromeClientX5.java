/*
 * Same title forwarding and alert handling as QuWebChromeClient, built on the com.tencent.smtt
 * WebChromeClient so it can serve that SDK's WebView.
 */
package com.minoto.biz.base.web.client.x5;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class QuWebChromeClientX5 extends WebChromeClient {

    private static final String TAG = QuWebChromeClientX5.class.getName();

    /**
     * Stays null until setTitleListener is called, and while it is null titles only reach the log.
     */
    private QuLoveWebView.TitleListener titleListener;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleListener != null) {
            titleListener.onReceivedTitle(title);
        }
        QuLogUtils.e(TAG, "TITLE=" + title);
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        if (QuLoveConfig.DEBUG) {
            QuLogUtils.e(TAG, s1);
            jsResult.confirm();
        } else {
            jsResult.confirm();
        }
        // Returning true marks the alert as handled so no dialog shows; s1 is the alert message,
        // logged only in DEBUG builds, and confirm() lets the page's alert() return.
        return true;
    }

    public void setTitleListener(QuLoveWebView.TitleListener titleListener) {
        this.titleListener = titleListener;
    }

}
