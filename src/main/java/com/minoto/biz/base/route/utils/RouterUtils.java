/*
 * Looks up RouterInfo entries in a static path map and treats a path with one trailing slash the
 * same as one without it; it also checks paths against a static login list.
 */
package com.minoto.biz.base.route.utils;

import android.text.TextUtils;

import com.minoto.biz.base.route.RouterInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RouterUtils {

    static char tailChar = '/';

    private static String[] sLoginPath = {
    };

    public static void init() {

    }

    private static Map<String, RouterInfo> sRouterMap = new HashMap<>();

    public static RouterInfo getRouterByPath(String path) {
        // init is called whenever the map is empty before a lookup.
        if (sRouterMap.size() == 0) {
            init();
        }

        if (!TextUtils.isEmpty(path)) {
            String trimPath = trimTail(path);
            return sRouterMap.get(trimPath);
        }
        return null;
    }

    public static boolean supportRouterPath(String path) {
        if (sRouterMap.size() == 0) {
            init();
        }

        if (!TextUtils.isEmpty(path)) {
            String trimPath = trimTail(path);
            return sRouterMap.containsKey(trimPath);
        } else {
            return false;
        }
    }

    public static String trimTail(String path) {
        // Only one trailing slash is removed, so "/a/b//" becomes "/a/b/".
        if (!TextUtils.isEmpty(path) && path.charAt(path.length() - 1) == tailChar) {
            return path.substring(0, path.length() - 1);
        } else {
            return path;
        }
    }

    public static boolean needLogin(String path) {
        final boolean[] result = {false};
        // fromArray emits on the calling thread, so result is set before the return; matching is
        // exact and does not use trimTail.
        Observable.fromArray(sLoginPath)
                .filter(item -> item.equals(path))
                .subscribe(s -> result[0] = true);
        return result[0];
    }
}
