/*
 * Holds a single flag saying whether a friend relation exists.
 */
package com.minoto.liveroom.common.bean;

public class FriendRelation {

    public boolean isFriend;
}
