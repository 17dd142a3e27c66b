package com.norvarel.framework.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.norvarel.framework.core.common.App;

/** Stand-in for the maker's framework: dp/px conversion and screen size. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : App.get()).getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float px2dp(float px) {
        return px / metrics(null).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDeviceWidth(Context context) {
        return getScreenWidth(context);
    }
}
