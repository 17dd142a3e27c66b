/*
 * Holds one preference key, whose value differs from its constant name.
 */
package com.minoto.liveroom.common;

public class LiveRoomSpConstants {
    /**
     * 直接进入直播间，不跳HOME
     */
    public static final String SP_KEY_STRAIGHT_ENTER_ROOM = "key_key_straight_enter_room";

}
