package com.lanmerio.api_liveroom.bean;

/**
 * 踢掉上麦用户 接口返回result
 */
public class HostKickConnectResult {

}
