/*
 * Event reporting a stream's first-frame result: the anchor qid, the load time, a success flag and
 * the play URL. All are set once in the constructor and exposed through getters only.
 */
package com.minoto.liveroom.common.busevent;

public class OnStreamFirstFrameEvent {
    private long anchorQid;
    private long loadTime;
    private boolean success;
    private String playUrl;

    public long getAnchorQid() {
        return anchorQid;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Arguments come in the order qid, load time, success, URL; the two long values share a type,
     * so swapping them at a call site still compiles.
     */
    public OnStreamFirstFrameEvent(long anchorQid, long loadTime,boolean success, String playUrl) {
        this.anchorQid = anchorQid;
        this.loadTime = loadTime;
        this.success = success;
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
