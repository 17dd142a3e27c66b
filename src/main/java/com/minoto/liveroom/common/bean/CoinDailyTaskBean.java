package com.minoto.liveroom.common.bean;

/**
 * Compare status against the codes listed above; no constants exist for them.
 */
public class CoinDailyTaskBean {

    /**
     * status : 0      1 送礼完成(领取)  2 送礼完成(领取中)  3 领取成功  0未送礼
     * reward : 20
     */

    public int status;
    public int reward;
}
