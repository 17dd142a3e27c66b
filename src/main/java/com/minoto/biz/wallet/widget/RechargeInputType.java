/*
 * Int modes that RechargeInputView checks to pick its hint text and default-value rounding.
 */
package com.minoto.biz.wallet.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RechargeInputType {
    int RECHARGE = 1;
    int EXCHANGE = 2;
    int WITHDRAW = 3;
}
