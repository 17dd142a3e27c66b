/*
 * Pairs a withdrawal config with the daily withdrawal summary, once for the activity account and
 * once for the gift account.
 */
package com.minoto.biz.wallet.bean;

public class WithdrawConfigResponse {

    public WithdrawConfig activityWithdrawConfig;
    public WithdrawSummary activityDailyWithdrawSummary;

    public WithdrawConfig giftWithdrawConfig;
    public WithdrawSummary giftDailyWithdrawSummary;
}
