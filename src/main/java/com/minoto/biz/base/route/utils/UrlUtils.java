/*
 * Converts router URL strings to java.net.URL and tests for the router scheme.
 */
package com.minoto.biz.base.route.utils;

import android.text.TextUtils;

import com.minoto.biz.base.route.RouterArgConstant;

import java.net.URL;

public class UrlUtils {
    public static URL stringToURL(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("://")) {
            try {
                String urlTmp = url.substring(url.indexOf("://"));
                return new URL("http" + urlTmp);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static boolean isRouterScheme(String url) {
        return TextUtils.isEmpty(url) ? false : url.startsWith(RouterArgConstant.ROUTER_SCHEME);
    }
}
