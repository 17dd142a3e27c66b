/*
 * Component event about the gift dialog's visibility and height, always sourced from
 * IGiftApi.class. The caller passes the event type.
 */
package com.minoto.api.gift.common.event;

import com.minoto.api.gift.IGiftApi;
import com.minoto.compmanager.UquCompEvent;

public class GiftDialogStatusEvent extends UquCompEvent {
    public boolean show;
    public int height;

    public GiftDialogStatusEvent(int eventType,boolean show,int height) {
        super(IGiftApi.class, eventType);
        this.show = show;
        this.height = height;
    }

    /**
     * This constructor leaves height at its default of 0.
     */
    public GiftDialogStatusEvent(int eventType,boolean show) {
        super(IGiftApi.class, eventType);
        this.show = show;
    }
}
