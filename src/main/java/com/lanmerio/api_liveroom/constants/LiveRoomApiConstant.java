/*
 * Two navigation argument key strings for the live room route and its reset-data option.
 */
package com.lanmerio.api_liveroom.constants;

public class LiveRoomApiConstant {
    public static final String NAV_ARG_ROUTE_KEY = "NAV_ARG_LIVEROOM_ROUTE_KEY";
    public static final String NAV_ARG_ROUTE_KEY_RESET_DATA = "NAV_ARG_LIVEROOM_ROUTE_RESET_DATA";
}
