/*
 * A page of rooms, plus the index of the chosen entry, passed to goToLiveRoom.
 */
package com.lanmerio.api_liveroom.bean;

import java.util.List;

public class EnterRoomInfo {
    public List<BaseRoomInfo> data;
    public int curPage;
    public int pageSize;
    public int curPos;


}
