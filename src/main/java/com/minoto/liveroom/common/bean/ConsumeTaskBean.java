package com.minoto.liveroom.common.bean;

/**
 * Any status other than 1 means the reward cannot be claimed.
 */
public class ConsumeTaskBean {

    /**
     * status : 0      0 不可领取  1可领取
     */

    public int status;
}
