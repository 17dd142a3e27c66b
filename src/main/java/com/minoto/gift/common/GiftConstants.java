/*
 * String constants for the all-gift and open-room-title keys, both named with an SP prefix.
 */
package com.minoto.gift.common;

public class GiftConstants {

    public static final String SP_ALL_GIFT = "SP_QLOVE_ALL_GIFT";

    public static final String SP_LIVE_ROOM_OPEN_ROOM_TITLE = "SP_LIVE_ROOM_OPEN_ROOM_TITLE";
}
