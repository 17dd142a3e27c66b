package com.norvarel.framework.core.utils;

import android.os.SystemClock;

/** Stand-in for the maker's framework: drops a second tap that comes within 500 ms. */
public final class ClickUtil {

    private static final long INTERVAL = 500;
    private static long lastTime;
    private static int lastId;

    private ClickUtil() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastId && now - lastTime < INTERVAL;
        lastTime = now;
        lastId = viewId;
        return fast;
    }
}
