/*
 * Counts down 3000 ms, ticking every 1000 ms with no work per tick. At the end it reports failure,
 * unless the network callback already cleared the manager's shared timer, and then clears that
 * timer.
 */
package com.unicom.xiaowo.login.network;

import android.os.CountDownTimer;

final class TimeoutTimer extends CountDownTimer {
    private NetworkManager mNetworkManager;

    private NetworkListener listener;

    public TimeoutTimer(NetworkManager networkManager, NetworkListener listener) {
        super(3000, 1000);
        this.mNetworkManager = networkManager;
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        if (null != listener && null != mNetworkManager.timeoutTimer) {
            listener.onResult(false, null);
        }
        mNetworkManager.timeoutTimer = null;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

}
