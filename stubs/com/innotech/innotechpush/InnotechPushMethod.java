package com.innotech.innotechpush;

import android.app.Activity;
import android.content.Context;

import com.innotech.innotechpush.callback.RequestCallback;

/**
 * Stand-in for Innotech's push SDK (see {@link InnotechPushManager}). There is no push server to
 * bind the alias at or to report shows and taps to, nor a phone maker's push service whose taps
 * launcher() would replay.
 */
public class InnotechPushMethod {
    public static void setAlias(Context context, String newAlias, RequestCallback callback) {
        if (callback != null) {
            callback.onSuccess(newAlias);
        }
    }

    public static void launcher(Activity activity) {
    }

    public static void reportTransmitPushShow(Context context, String channel, String taskId) {
    }

    public static void reportTransmitPushJump(Context context, String channel, String taskId) {
    }
}
