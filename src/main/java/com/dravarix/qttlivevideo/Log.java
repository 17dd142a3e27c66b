package com.dravarix.qttlivevideo;

/** The engine's log: the platform log under the engine's tags. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
