/*
 * Reports the cellular network that a pending request obtained, but only while that request's
 * timeout is still running. Cancelling and clearing the shared timer before reporting stops the
 * timeout from later sending a second, failed result.
 */
package com.unicom.xiaowo.login.network;

import android.net.ConnectivityManager;
import android.net.Network;

final class CellularNetworkCallback extends ConnectivityManager.NetworkCallback {
    private NetworkManager networkManager = null;
    private NetworkListener listener = null;

    CellularNetworkCallback(NetworkManager networkManager, NetworkListener listener) {
        super();
        this.networkManager = networkManager;
        this.listener = listener;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        try {
            // A null timer means the timeout already fired or the manager was released, so a late
            // network is ignored without calling the listener.
            if (null != networkManager.timeoutTimer) {
                networkManager.timeoutTimer.cancel();
                networkManager.timeoutTimer = null;
                if (null != listener) {
                    listener.onResult(true, network);
                }
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onResult(false, null);
            }
        }
    }
}
