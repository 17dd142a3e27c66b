/*
 * Forwards list de-duplication and clearing to one RoomItemUtils instance shared through a static
 * field.
 */
package com.minoto.biz.personal;

import com.minoto.biz.base.utils.RoomItemUtils;

import java.util.List;

public class PersonUtils {
    private static final RoomItemUtils ROOM_ITEM_UTILS = new RoomItemUtils();

    public static void clearRoomItemUtils() {
        ROOM_ITEM_UTILS.clear();
    }

    public static void checkToEraseSameItem(List source) {
        ROOM_ITEM_UTILS.checkToEraseSameItem(source);
    }
}
