/*
 * Wraps one public field, the verification address, as an open string.
 */
package com.minoto.liveroom.common.bean;

public class AlipayAuthResult {

    public String certifyUrl;//支付宝api返回的认证地址
}
