package com.minoto.liveroom.common.bean;

import java.io.Serializable;

/**
 * The room part of a {@link RoomItemData} entry.
 */
public class RoomData implements Serializable {

    private long qid;
    private String roomId;
    private String playUrl;

    public long getQid() {
        return qid;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
