/*
 * Keeps the qids marked as friends for the current room; duplicates are allowed and lookup is a
 * linear scan.
 */
package com.minoto.liveroom.manager;

import java.util.LinkedList;
import java.util.List;

public class FriendShips {

    private final List<Long> FRIEND_LIST = new LinkedList<>();

    public void addFriend(long qid) {
        FRIEND_LIST.add(qid);
    }

    public void clear() {
        FRIEND_LIST.clear();
    }

    public boolean isFriend(long qid) {
        return FRIEND_LIST.contains(qid);
    }
}
