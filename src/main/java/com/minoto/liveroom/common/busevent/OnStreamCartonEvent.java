/*
 * Event carrying an anchor qid, a duration and a play URL. All three are set once in the
 * constructor and read through getters only, with no setters.
 */
package com.minoto.liveroom.common.busevent;

public class OnStreamCartonEvent {
    private long anchorQid;
    private long duration;
    private String playUrl;

    public long getAnchorQid() {
        return anchorQid;
    }

    public OnStreamCartonEvent(long anchorQid, long duration, String playUrl) {
        this.anchorQid = anchorQid;
        this.duration = duration;
        this.playUrl = playUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
