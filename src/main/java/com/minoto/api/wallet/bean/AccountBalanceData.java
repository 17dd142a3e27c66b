/*
 * Serializable snapshot of a user's wallet, filled through its setters and read back through
 * matching getters with no computation in between. Spendable and total amounts are held as long,
 * while every income figure, including today's income, is a double.
 */
package com.minoto.api.wallet.bean;

import java.io.Serializable;

public class AccountBalanceData implements Serializable {

    /**
     * Fixed version id; changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7864514067574828920L;

    /**
     * 用户总金额
     */
    private long totalAmount;

    /**
     * 用户总收入金额(已经提取+冻结中+未申请提取)
     */
    private double totalIncomeAmount;

    /**
     * 用户可用普通金额
     */
    private long userCommonAmount;

    /**
     * 用户可用活动金额
     */
    private long activityAmount;

    /**
     * 爱豆收入金额
     */
    private double loveIncomeAmount;

    /**
     * 嘉宾收入金额
     */
    private double guestIncomeAmount;

    /**
     * 金币余额
     */
    private long goldBalance;

    /**
     * 今日收入(爱豆+嘉宾)
     */
    private double todayIncome;

    /**
     * No cross-field rule is kept: setting totalAmount does not update the common or activity
     * amounts, nor the reverse.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public void setTotalIncomeAmount(double totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    public long getUserCommonAmount() {
        return userCommonAmount;
    }

    public void setUserCommonAmount(long userCommonAmount) {
        this.userCommonAmount = userCommonAmount;
    }

    public long getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(long activityAmount) {
        this.activityAmount = activityAmount;
    }

    public double getLoveIncomeAmount() {
        return loveIncomeAmount;
    }

    public void setLoveIncomeAmount(double loveIncomeAmount) {
        this.loveIncomeAmount = loveIncomeAmount;
    }

    public double getGuestIncomeAmount() {
        return guestIncomeAmount;
    }

    public void setGuestIncomeAmount(double guestIncomeAmount) {
        this.guestIncomeAmount = guestIncomeAmount;
    }

    /**
     * IWalletApi has no getter for the gold balance or today's income, so callers read these from
     * the bean returned by getWalletAccount.
     */
    public long getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(long goldBalance) {
        this.goldBalance = goldBalance;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double todayIncome) {
        this.todayIncome = todayIncome;
    }
}
