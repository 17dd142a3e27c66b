/*
 * Plain public-field holder for the two identity values used in Alipay verification.
 */
package com.minoto.liveroom.common.bean;

public class AlipayAuthParams {

    public String certName;//用户的真实姓名
    public String certNo;//用户的身份证号码

}
