/*
 * A UquCompEvent on ILiveRoomApi, always typed LIVE_ROOM_FRIEND_SHIP_CHANGED, reporting a qid and
 * its isFriend state.
 */
package com.lanmerio.api_liveroom.event;

import com.minoto.compmanager.UquCompEvent;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class LiveRoomFriendShipChanged extends UquCompEvent {

    public long qid;
    public boolean isFriend;

    public LiveRoomFriendShipChanged(long qid, boolean isFriend) {
        super(ILiveRoomApi.class, LiveRoomEventType.LIVE_ROOM_FRIEND_SHIP_CHANGED);
        this.qid = qid;
        this.isFriend = isFriend;
    }
}
