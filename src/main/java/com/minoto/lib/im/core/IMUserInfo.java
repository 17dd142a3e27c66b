package com.minoto.lib.im.core;

/**
 * The IM token last given to connect; reset when the user disconnects.
 */
public class IMUserInfo {
    private String imToken;

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void reset() {
        imToken = null;
    }
}
