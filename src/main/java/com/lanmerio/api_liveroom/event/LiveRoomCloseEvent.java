/*
 * A UquCompEvent on ILiveRoomApi carrying anchorQid; its type comes from the caller rather than
 * being fixed to LIVE_ROOM_CLOSEROOM.
 */
package com.lanmerio.api_liveroom.event;

import com.minoto.compmanager.UquCompEvent;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class LiveRoomCloseEvent extends UquCompEvent {

    public long anchorQid;

    public LiveRoomCloseEvent(@LiveRoomEventType int eventType, long anchorQid) {
        super(ILiveRoomApi.class, eventType);
        this.anchorQid = anchorQid;
    }
}
