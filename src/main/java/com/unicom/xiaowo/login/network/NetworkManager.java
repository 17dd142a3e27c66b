/*
 * Obtains a route over mobile data for a URL and reports the outcome through a NetworkListener. On
 * API 21 and up it requests a cellular network with internet capability and races that request
 * against a TimeoutTimer. Below API 21 it hands the work to a HostRouteTask on a single-thread
 * executor. The singleton keeps the system service, callback, timer and executor between calls
 * until release() drops them.
 */
package com.unicom.xiaowo.login.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager {
    private volatile static NetworkManager instance;
    private ConnectivityManager.NetworkCallback networkCallback =null;
    private ConnectivityManager cm = null;
    /**
     * Shared with CellularNetworkCallback and TimeoutTimer: each one reports only while this is
     * non-null, and each clears it, so whichever acts first is the only one whose result reaches
     * the listener.
     */
    volatile TimeoutTimer timeoutTimer = null;
    private ExecutorService executor = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static NetworkManager getInstance() {
        if (null == instance) {
            synchronized (NetworkManager.class) {
                if (null == instance) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }


    /**
     * 开启移动数据通道
     * @param context context
     * @param url url
     * @return 是否开启成功
     */
    final boolean enableHostRoute(Context context, String url) {
        // Any exception ends in false, for example a NullPointerException when getNetworkInfo
        // returns null for TYPE_MOBILE_HIPRI. A network that is already connected or connecting
        // counts as success without asking for the feature again.
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return false;
            }
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            NetworkInfo.State state = ni.getState();
            if (state.compareTo(NetworkInfo.State.CONNECTED) == 0 || state.compareTo(NetworkInfo.State.CONNECTING) == 0) {
                return true;
            } else {
                // A result of -1 is failure and 0 is immediate success; any other value goes on to
                // resolve the host and request a route.
                int result = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
                if (-1 == result) {
                    return false;
                }
                if (result == 0) {
                    return true;
                }
                // When no host can be taken from the URL, the whole URL is resolved instead; -1
                // from lookupHost ends in false.
                String ip = HostUtils.getHost(url);
                if (TextUtils.isEmpty(ip)) {
                    ip = url;
                }
                int hostAddress = HostUtils.lookupHost(ip);
                if (-1 != hostAddress) {
                    try {
                        // Checks up to three times with one second between checks, so the wait is
                        // about three seconds at most; an interrupt also ends it. The route is
                        // requested even if the network never reached CONNECTED.
                        for (int i = 0; i < 3; i++) {
                            state = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
                            if (state.compareTo(NetworkInfo.State.CONNECTED) == 0)
                                break;
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        // 这里不用处理
                    }
                    return cm.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress);
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 开启移动数据通道
     *
     * @param context  context
     * @param url      需要访问的地址
     * @param listener 返回监听
     */
    public final void requestCellularNetwork(final Context context, final String url, final NetworkListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                NetworkRequest request = builder.build();
                networkCallback = new CellularNetworkCallback(this, listener);
                // Cancelling the earlier timer stops its onFinish from reporting a failure to the
                // earlier listener after this new request starts.
                if (null != timeoutTimer) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                // The timer is started before requestNetwork because onAvailable reports only
                // while timeoutTimer is non-null; in the other order, a callback that arrived
                // first would be dropped.
                timeoutTimer = new TimeoutTimer(this, listener);
                timeoutTimer.start();
                cm.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                if (null != listener) {
                    listener.onResult(false, null);
                }
            }
        } else {
            // shutdownNow interrupts a route task still running from an earlier call before a
            // fresh executor takes the new one.
            if (null != executor) {
                executor.shutdownNow();
            }
            executor = Executors.newSingleThreadExecutor();
            executor.submit(new HostRouteTask(this, context, url, listener));
        }
    }


    /**
     * Each part is skipped when already null, so a second call changes nothing, and exceptions are
     * swallowed. Clearing timeoutTimer also stops a late onAvailable from reporting.
     */
    public final void release() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != cm) {
                    if (null != networkCallback) {
                        cm.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                    cm = null;
                }
            } else {
                if (null != cm) {
                    cm = null;
                }
            }
            if (null != timeoutTimer) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (null != executor) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception e) {
        }
    }

}
