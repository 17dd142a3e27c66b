/*
 * Component event for IM connection state, tagged with IMApi; its three codes name the states
 * IMConnectListener reports.
 */
package com.minoto.api.api_im;

import com.minoto.compmanager.UquCompEvent;

public class IMEvent extends UquCompEvent {
    public static final int IM_CONNECTING = 0;
    public static final int IM_CONNECTED = 1;
    public static final int IM_DISCONNECT = 2;

    public IMEvent(int eventCode) {
        super(IMApi.class, eventCode);
    }
}
