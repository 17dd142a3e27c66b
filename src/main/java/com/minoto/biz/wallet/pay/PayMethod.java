/*
 * String names of the payment channels, held in a source-only annotation so they can mark String
 * parameters without existing at runtime.
 */
package com.minoto.biz.wallet.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付渠道常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PayMethod {

    String ALI_PAY = "ALIPAY";
    String ALI_GOLD_PAY = "ALIGOLDPAY";
    String WECHAT_PAY = "WECHATPAY";
    String WECHAT_GOLD_PAY = "WECHATGOLDPAY";
    String GOLD_PAY = "GOLDPAY";// 金币支付
}
