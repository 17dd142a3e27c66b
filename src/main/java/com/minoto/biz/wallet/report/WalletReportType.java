/*
 * Values for the extra report info; WE_CHAT and ALI_PAY are sent as the type of a withdrawal
 * click.
 */
package com.minoto.biz.wallet.report;

public class WalletReportType {
    public static final String CANCEL = "cancel";
    public static final String CONFIRM = "confirm";
    //常见充值类型
    public static final String DAILY_RECHARGE = "daily_recharge";
    //首冲充值类型
    public static final String FIRST_TIME_RECHARGE = "first_time_recharge";
    public static final String WE_CHAT = "wechat";
    public static final String ALI_PAY = "alipay";
}
