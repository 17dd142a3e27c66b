package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

/** Stand-in for X5's WebChromeClient, driven by the system WebView through {@link #asSystemClient}. */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Only title and JS alert events are forwarded; progress and other chrome events X5 would
     * deliver keep the system defaults.
     */
    android.webkit.WebChromeClient asSystemClient(final WebView x5) {
        return new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                WebChromeClient.this.onReceivedTitle(x5, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, final android.webkit.JsResult result) {
                return WebChromeClient.this.onJsAlert(x5, url, message, new JsResult() {
                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }
        };
    }
}
