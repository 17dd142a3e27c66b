package com.norvarel.framework.core.log;

import android.util.Log;

/** Stand-in for the maker's framework logger: writes to logcat. */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
