package com.minoto.biz.wallet.bean;

/**
 * Withdrawal limits for one account. Every amount is in U, and dailyWithdrawTimes is a count per
 * day.
 */
public class WithdrawConfig {
    public double dailyWithdrawMinAmountPerTime; //每次提现最小金额 单位：U
    public double firstTimeMinWithdrawAmount; //首次提现最小金额 单位：U
    public double dailyWithdrawTotalAmount; //每天提现总额度 单位：U
    public int dailyWithdrawTimes; //每天提现次数
    public String withdrawInstruments; //文案
}
