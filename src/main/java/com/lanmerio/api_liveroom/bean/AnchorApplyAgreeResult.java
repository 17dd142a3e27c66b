package com.lanmerio.api_liveroom.bean;

/**
 * 主播同意用户连线申请
 */
public class AnchorApplyAgreeResult {

}
