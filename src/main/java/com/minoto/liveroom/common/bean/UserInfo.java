package com.minoto.liveroom.common.bean;

import java.io.Serializable;

/**
 * The anchor or guest of a {@link RoomItemData} entry.
 */
public class UserInfo implements Serializable {

    private long qid;
    private String nickname;
    private String avatar;

    public long getQid() {
        return qid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
