/*
 * Platform WebChromeClient that passes each page title to an optional listener and confirms every
 * JavaScript alert itself, so no alert dialog ever appears.
 */
package com.minoto.biz.base.web.client;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.lib.base.logger.QuLogUtils;

public class QuWebChromeClient extends WebChromeClient {

    private static final String TAG = QuWebChromeClient.class.getName();

    /**
     * Null until setTitleListener is called; while it is null, titles are only logged.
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
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (QuLoveConfig.DEBUG) {
            QuLogUtils.e(TAG, message);
            result.confirm();
        } else {
            result.confirm();
        }
        // Returning true tells WebView the alert was handled; the confirm() above lets the page's
        // alert() call return, and in DEBUG builds the message is also logged.
        return true;
    }

    public void setTitleListener(QuLoveWebView.TitleListener titleListener) {
        this.titleListener = titleListener;
    }

}
