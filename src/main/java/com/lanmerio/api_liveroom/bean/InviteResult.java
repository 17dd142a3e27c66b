package com.lanmerio.api_liveroom.bean;

/**
 * 发送连麦邀请接口返回
 */
public class InviteResult {

}
