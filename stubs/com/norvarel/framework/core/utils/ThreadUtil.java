package com.norvarel.framework.core.utils;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the maker's framework: main-thread helpers. */
public final class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
