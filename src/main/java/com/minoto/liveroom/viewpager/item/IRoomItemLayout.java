/*
 * Contract the room pager drives on its current view: room data, stop, and main-page switches.
 */
package com.minoto.liveroom.viewpager.item;

import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

/**
 * 直播间布局接口
 */
public interface IRoomItemLayout {

    void setRoomInfo(BaseRoomInfo info);

    void stop();

    void switchToMain();

    void switchFromMain();
}
