package com.minoto.liveroom.common.bean;

import java.util.List;

/**
 * A list answer of the room service: the activity banners or a page of rooms.
 */
public class RoomListData<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
