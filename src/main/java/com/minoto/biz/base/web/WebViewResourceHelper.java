package com.minoto.biz.base.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * On Android 5.0 and 5.1 the system WebView looks its resources up in the app's assets, so a page
 * opened from some contexts crashes; this adds the WebView package's apk to the app's assets once.
 */
public class WebViewResourceHelper {
    private static boolean sAdded;

    public static synchronized void addChromeResourceIfNeeded(Context context) {
        if (sAdded || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        sAdded = true;
        try {
            PackageInfo webViewPackage = (PackageInfo) Class.forName("android.webkit.WebViewFactory")
                    .getMethod("getLoadedPackageInfo").invoke(null);
            if (webViewPackage == null) {
                webViewPackage = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            }
            Method addAssetPath = context.getAssets().getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(context.getAssets(), webViewPackage.applicationInfo.sourceDir);
        } catch (Exception e) {
            android.util.Log.w(WebView.class.getSimpleName(), "cannot add the WebView's resources", e);
        }
    }
}
