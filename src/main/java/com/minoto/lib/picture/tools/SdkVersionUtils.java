package com.minoto.lib.picture.tools;

import android.os.Build;

/** Checks of the running Android version. */
public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /** Android Q (10) or later, where media rows are reached by URI instead of file path. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
