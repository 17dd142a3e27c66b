/*
 * Holds one integer, isLive; its value meanings are not defined here.
 */
package com.lanmerio.api_liveroom.bean;

public class RoomOnlineResult {

    public int isLive;

}
