package com.innotech.innotechpush.utils;

import android.content.Context;
import android.util.Log;

/** Stand-in for Innotech's push SDK (see InnotechPushManager): its log. */
public class LogUtils {
    public static void e(Context context, String msg) {
        Log.e("InnotechPush", msg);
    }
}
