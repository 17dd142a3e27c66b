/*
 * Public-field holder for the new-user coin task: status, a reward for each of the two steps, and
 * a rose count.
 */
package com.minoto.liveroom.common.bean;

public class CoinNewTaskBean {

    /**
     * status : 1
     * oneStepReward : 20
     * twoStepReward : 90
     * roseNum : 1
     */

    public int status;
    public int oneStepReward;
    public int twoStepReward;
    public int roseNum;
}
