package com.tencent.rtmp;

/** Stand-in for Tencent LiteAV's player settings. */
public class TXLivePlayConfig {

    /**
     * Kept only; never read here.
     */
    private float cacheTime;
    private int connectRetryCount;

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}
