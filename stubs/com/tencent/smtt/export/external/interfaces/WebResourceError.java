package com.tencent.smtt.export.external.interfaces;

/** Stand-in for X5's load error type (see com.tencent.smtt.sdk.WebView). */
public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
