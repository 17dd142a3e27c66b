/*
 * Serializable route arguments for opening a room, holding either a bare anchor qid or full room
 * info, plus a flag for whether data is reset.
 */
package com.lanmerio.api_liveroom.bean;

import java.io.Serializable;

/**
 * 房间路由Arguments
 */
public class RoomRouteBean implements Serializable {

    /**
     * 为了支持loveid加入直播间
     * {@link BaseRoomInfo}
     */
    public long anchorQid;
    public BaseRoomInfo baseRoomInfo;
    /**
     * 默认true，如果需要拼接房间信息，需要设置为false
     *
     */
    public boolean resetData = true;

    /**
     * Null-safe; it is false when baseRoomInfo is absent or its anchor lacks a positive qid.
     */
    public boolean isInfoValid() {
        return baseRoomInfo != null && baseRoomInfo.isInfoValid();
    }



}
