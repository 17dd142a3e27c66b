/*
 * Wraps an int flag and exposes it as a boolean that is true only for the value 1.
 */
package com.minoto.liveroom.common.bean;

public class MicCountDown {
    /**
     * isStartTime : 0 0正在 1未开始
     */
    private int isStartTime;

    public boolean isStartTime() {
        return isStartTime == 1;
    }
}
