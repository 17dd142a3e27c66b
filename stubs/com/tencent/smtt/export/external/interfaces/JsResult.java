package com.tencent.smtt.export.external.interfaces;

/** Stand-in for X5's JS dialog result (see com.tencent.smtt.sdk.WebView). */
public interface JsResult {
    void confirm();

    void cancel();
}
