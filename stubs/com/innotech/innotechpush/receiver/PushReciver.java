package com.innotech.innotechpush.receiver;

import android.content.Context;

import com.innotech.innotechpush.bean.InnotechMessage;

/** Stand-in for Innotech's push SDK (see InnotechPushManager): the app's receiver of push events. */
public abstract class PushReciver {

    public void onReceiveGuid(Context context, String guid) {
    }

    public void onReceivePassThroughMessage(Context context, InnotechMessage message, String channel) {
    }

    public void onNotificationMessageClicked(Context context, InnotechMessage message, String channel) {
    }

    public void onNotificationMessageArrived(Context context, InnotechMessage message, String channel) {
    }
}
