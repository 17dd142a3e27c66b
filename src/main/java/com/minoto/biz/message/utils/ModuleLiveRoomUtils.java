/*
 * Sends live-room navigation to the live-room module: each goToLiveRoom call fetches that module
 * again from the component manager and passes the room id on.
 */
package com.minoto.biz.message.utils;

import com.minoto.api.chat.IChatApi;
import com.minoto.compmanager.UquCompManager;
import com.lanmerio.api_liveroom.ILiveRoomApi;

/**
 * 直播间房间的api封装
 */
public class ModuleLiveRoomUtils {

    private static ILiveRoomApi getApi() {
        return (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IChatApi.class);
    }

    public static void goToLiveRoom(long roomId) {
        getApi().goToLiveRoom(roomId);
    }

}
