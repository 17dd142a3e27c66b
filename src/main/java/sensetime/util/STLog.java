/*
 * Thin static wrappers that pass debug, error, info and warning messages to Android's Log, all
 * under one fixed tag.
 */
package sensetime.util;

import android.util.Log;

/** The face SDK glue's log, under one tag. */
public class STLog {
    private static final String TAG = "TurboEngine";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
