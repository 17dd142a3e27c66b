/*
 * Source-only int annotation marking the three step values that setStep accepts.
 */
package com.minoto.liveroom.activity.certify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlipayCertifyStep {
    //0/填写资料
    int STEP_0 = 0;
    //1/引导支付宝验证
    int STEP_1 = 1;
    //2/完成
    int STEP_2 = 2;
}
