/*
 * Source-retained int constants tagging the recharge reason; RechargePopupConfig starts with OTHER
 * until setRechargeReason changes it.
 */
package com.minoto.api.wallet.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RechargeReason {
    /**
     * 余额不足
     */
    int INSUFFICIENT_BALANCE = 1;

    /**
     * 手动充值(点击钱包充值)
     */
    int MANUAL = 2;

    /**
     * 其他场景
     */
    int OTHER = 3;
}
