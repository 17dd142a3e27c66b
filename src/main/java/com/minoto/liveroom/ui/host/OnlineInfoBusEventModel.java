/*
 * Payload for online and apply count updates; HostOnlineInfoView reads -1 as "no update", so a
 * sender sets only the counts that changed.
 */
package com.minoto.liveroom.ui.host;

public class OnlineInfoBusEventModel {
    /**
     * -1 表示无更新
     */
    public int onlineMale = -1;
    /**
     * The same -1 default applies to this field and to both female fields.
     */
    public int applyMale = -1;

    public int onlineFemale = -1;
    public int applyFemale = -1;

    @Override
    public String toString() {
        return "OnlineInfoBusEventModel{" +
                "onlineMale=" + onlineMale +
                ", applyMale=" + applyMale +
                ", onlineFemale=" + onlineFemale +
                ", applyFemale=" + applyFemale +
                '}';
    }
}
