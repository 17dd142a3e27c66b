/*
 * A UquCompEvent on ILiveRoomApi with no payload; the caller's type, such as LIVE_ROOM_INIT or
 * LIVE_ROOM_UNINIT, is its only data.
 */
package com.lanmerio.api_liveroom.event;

import com.minoto.compmanager.UquCompEvent;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class LiveRoomStatusEvent extends UquCompEvent {

    public LiveRoomStatusEvent(@LiveRoomEventType int eventType) {
        super(ILiveRoomApi.class, eventType);
    }
}
