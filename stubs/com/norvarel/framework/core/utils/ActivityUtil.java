package com.norvarel.framework.core.utils;

import android.app.Activity;

/** Stand-in for the maker's framework: whether an activity is still usable. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    public static boolean checkActivityExist(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
