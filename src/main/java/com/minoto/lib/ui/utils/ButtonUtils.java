package com.minoto.lib.ui.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap on the same id within the interval (500 ms unless given) counts as
 * fast.
 */
public class ButtonUtils {

    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClick(id, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastId && now - lastClickTime < interval;
        lastClickTime = now;
        lastId = id;
        return fast;
    }

    public static boolean isFastClick(int id, long interval) {
        return isFastDoubleClick(id, interval);
    }
}
