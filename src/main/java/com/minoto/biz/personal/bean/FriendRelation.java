/*
 * Holds a single friendship flag, read through isFriend and set through setFriend.
 */
package com.minoto.biz.personal.bean;

public class FriendRelation {
    private boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
