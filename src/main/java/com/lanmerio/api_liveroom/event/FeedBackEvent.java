/*
 * A UquCompEvent bound to ILiveRoomApi whose type the caller picks, carrying a qid and a userType.
 */
package com.lanmerio.api_liveroom.event;

import com.minoto.compmanager.UquCompEvent;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class FeedBackEvent extends UquCompEvent {
    public long qid;
    public int userType;

    public FeedBackEvent(@LiveRoomEventType int eventType, long qid, int userType) {
        super(ILiveRoomApi.class, eventType);
        this.qid = qid;
        this.userType = userType;
    }
}
