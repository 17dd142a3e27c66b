/*
 * Serializable room list item that pairs room data with the anchor and guest users and exposes the
 * room's qid through IRoomItem.
 */
package com.minoto.liveroom.common.bean;

import com.minoto.biz.base.bean.interfaces.IRoomItem;

import java.io.Serializable;

public class RoomItemData implements Serializable, IRoomItem {

    private RoomData room;
    private UserInfo anchor;
    private UserInfo guest;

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

    /**
     * Returns 0 when room is null, so a missing room cannot be told apart from a room whose qid is
     * 0.
     */
    @Override
    public long getQid() {
        if(room!=null){
            return room.getQid();
        }else{
            return 0;
        }

    }
}
