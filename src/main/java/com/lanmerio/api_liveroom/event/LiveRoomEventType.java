/*
 * Int codes for live-room component events, starting at 1; source retention means the annotation
 * only guides tools, so constructors taking it still accept any int.
 */
package com.lanmerio.api_liveroom.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveRoomEventType{
    int LIVE_ROOM_INIT = 1;         // 进入直播间
    int LIVE_ROOM_UNINIT = 2;       //退出直播间
    int LIVE_ROOM_FEEDBACK = 3;     //反馈事件
    int LIVE_ROOM_CLOSEROOM = 4;    //退出房间事件
    int LIVE_ROOM_FRIEND_SHIP_CHANGED = 5; //关系变动消息
    int LIVE_ROOM_FREE_CARD_USED = 6;     //体验卡使用
}
