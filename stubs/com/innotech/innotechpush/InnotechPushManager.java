package com.innotech.innotechpush;

import android.app.Application;

import com.innotech.innotechpush.receiver.PushReciver;

import java.util.UUID;

/**
 * Stand-in for Innotech's push SDK, which reaches a push server and the phone makers' push
 * services. Here the device registers at once under a new guid, handed to the app's receiver; the
 * messages the server would deliver reach the app through {@link #getPushReciver()}.
 */
public class InnotechPushManager {
    private static final InnotechPushManager INSTANCE = new InnotechPushManager();
    public static int pushIcon;
    private PushReciver pushReciver;

    public static InnotechPushManager getInstance() {
        return INSTANCE;
    }

    public void initPushSDK(Application application) {
        if (pushReciver != null) {
            pushReciver.onReceiveGuid(application, UUID.randomUUID().toString());
        }
    }

    public void setPushRevicer(PushReciver reciver) {
        pushReciver = reciver;
    }

    public PushReciver getPushReciver() {
        return pushReciver;
    }

    /** Picks the push server's test environment; there is no push server here. */
    public void setDev(boolean dev) {
    }
}
