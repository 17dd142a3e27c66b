/*
 * A UquCompEvent on ILiveRoomApi with no payload, whose type is always LIVE_ROOM_FREE_CARD_USED.
 */
package com.lanmerio.api_liveroom.event;

import com.minoto.compmanager.UquCompEvent;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class FreeCardUsedEvent extends UquCompEvent {

    public FreeCardUsedEvent() {
        super(ILiveRoomApi.class, LiveRoomEventType.LIVE_ROOM_FREE_CARD_USED);
    }
}
