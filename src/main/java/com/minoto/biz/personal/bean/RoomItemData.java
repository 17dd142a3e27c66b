/*
 * Serializable home room entry grouping room, anchor, guest and extra data; it serves IRoomItem by
 * exposing the room's id through getQid.
 */
package com.minoto.biz.personal.bean;

import com.minoto.biz.base.bean.interfaces.IRoomItem;

import java.io.Serializable;

/**
 * 首页推荐房间列表，的数据
 */
public class RoomItemData implements Serializable, IRoomItem{
    private static final long serialVersionUID = -7229530498452063531L;

    private RoomData room;

    private UserInfo anchor;

    private UserInfo guest;

    private ExtraMeta extra;


    public RoomData getRoom() {
        return room;
    }

    public void setRoom(RoomData room) {
        this.room = room;
    }

    public UserInfo getAnchor() {
        return anchor;
    }

    public void setAnchor(UserInfo anchor) {
        this.anchor = anchor;
    }

    public UserInfo getGuest() {
        return guest;
    }

    public void setGuest(UserInfo guest) {
        this.guest = guest;
    }

    @Override
    public long getQid() {
        // A null room gives id 0 rather than a NullPointerException.
        return room != null ? room.getQid() : 0;
    }

    public ExtraMeta getExtra() {
        return extra;
    }

    public void setExtra(ExtraMeta extra) {
        this.extra = extra;
    }

    /**
     * Holds a single public micFree flag telling whether the room is in its free state.
     */
    public static class ExtraMeta{
        public boolean micFree; //房间是否处于免费状态，isMicFree = true maimai免费
    }


}
