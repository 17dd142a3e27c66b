/*
 * Process-wide singleton that can rewrite a stream URL for HTTPDNS. When the feature is switched
 * on, getVideoPathWithIp takes the host between "://" and the next "/". It resolves that host
 * through the host-bridge lookup and inserts the IP before the host. isHttpdnsSuccess tells
 * whether the most recent rewrite attempt inserted an IP.
 */
package com.minoto.lib.base.player;

import android.text.TextUtils;
import android.util.Log;

import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.IPLCallHostInterface;

public class PlayerHelper {

    private static final String TAG = "PlayerHelper";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile PlayerHelper instance;
    private boolean isHttpdnsOpen = false;
    private boolean isHttpdnsSuccess = false;

    public static PlayerHelper getInstance(){
        if(instance == null){
            synchronized (PlayerHelper.class){
                if(instance == null){
                    instance = new PlayerHelper();
                }
            }
        }

        return instance;
    }

    public void setHttpdnsOpen(boolean httpdnsOpen) {
        isHttpdnsOpen = httpdnsOpen;
    }

    public boolean isHttpdnsOpen() {
        return isHttpdnsOpen;
    }

    public boolean isHttpdnsSuccess() {
        return isHttpdnsSuccess;
    }

    public String getVideoPathWithIp(String videoPath) {
        int start;
        if (!isHttpdnsOpen) {
            Log.e(TAG,"getVideoPathWithIp isHttpdnsOpen:false");
            return videoPath;
        }
        // Cleared before each attempt, so any return below without an insert leaves it false.
        isHttpdnsSuccess = false;
        StringBuilder sb = new StringBuilder(videoPath);
        int position = videoPath.indexOf("://");
        if (position != -1) {
            start = position + 3;
        } else {
            start = 0;
        }
        int start2 = videoPath.indexOf("/", start);
        // With no "/" after the host there is no host to cut out, so the URL is returned
        // unchanged.
        if (start2 == -1) {
            return sb.toString();
        }
        String host = videoPath.substring(start, start2);
        String ip = getIpForHost(host);

        Log.e(TAG,"getVideoPathWithIp host:"+host+", ip:"+ip);
        if (!TextUtils.isEmpty(ip)) {
            // 在host前插入解析到的IP
            sb.insert(start, ip + "/");
            isHttpdnsSuccess = true;
        }
        return sb.toString();
    }

    private String getIpForHost(String host) {
        // Stays empty when the bridge returns null or anything throws, and the caller treats empty
        // as no IP.
        String address = "";
            try {
                    IPLCallHostInterface iCallHostInterface_ipl = CallHandle.ins().callHandler(IPLCallHostInterface.class);
                    if(iCallHostInterface_ipl != null) {
                        address = iCallHostInterface_ipl.lookupIp(host);
                    }
            } catch( Throwable e) {
                Log.d("getVideoPathWithIp", "initHttpDns exception");
            }

        return address;
    }


}
