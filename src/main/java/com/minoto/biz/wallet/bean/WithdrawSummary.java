package com.minoto.biz.wallet.bean;

/**
 * Today's withdrawal usage for one account, paired with a WithdrawConfig in
 * WithdrawConfigResponse.
 */
public class WithdrawSummary {
    public boolean firstTimeWithdraw; //是否首次提现 true-是 false-非首次
    public int withdrawTimes; //当天提现次数
    public double withdrawAmount; //当天提现金额 单位：U
}
