package com.norvarel.open.webcache.report;

import android.webkit.WebView;

/**
 * Stand-in for the maker's hybrid SDK injection, which adds the maker's JS SDK to a loaded page;
 * the SDK script is the maker's and not here, so nothing is injected.
 */
public class H5LocalInjectSDK {

    public static void injectHybirdSDK(WebView webView, String url) {
    }

    public static void injectHybirdSDKX5(com.tencent.smtt.sdk.WebView webView, String url) {
    }
}
