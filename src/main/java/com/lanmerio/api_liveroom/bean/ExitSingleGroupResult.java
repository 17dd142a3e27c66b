package com.lanmerio.api_liveroom.bean;

/**
 * 主播退出1V1群聊
 */
public class ExitSingleGroupResult {

}
