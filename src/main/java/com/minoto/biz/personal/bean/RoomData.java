package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * A dating room on the home list: its anchor's qid, cover, name, tag and the stream it plays.
 */
public class RoomData implements Serializable {
    private static final long serialVersionUID = -4012375928104752639L;

    private long qid;
    private String roomId;
    private String roomName;
    private String cover;
    private String tag;
    private String playUrl;

    public long getQid() {
        return qid;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCover() {
        return cover;
    }

    public String getTag() {
        return tag;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
