/*
 * Event carrying one beauty setting change: which turbo_beauty_type changed and its new float
 * value, both set in the constructor.
 */
package com.minoto.liveroom.common.busevent;

import com.dravarix.qttlivevideo.TurboEnumerates;

public class BeautyValueChangedEvent {
    public TurboEnumerates.turbo_beauty_type type;
    public float value;

    public BeautyValueChangedEvent(TurboEnumerates.turbo_beauty_type type, float value) {
        this.type = type;
        this.value = value;
    }
}
