/*
 * Plain status holder for identity verification, with a general and an Alipay-specific status
 * code, two tip texts, and the verified name and number nested in UserAuthAlipay.
 */
package com.minoto.liveroom.common.bean;

public class AlipayAuthStatus {

    public int authStatus; //3-已认证 4-认证失败
    public String authAnchorAlipayGuideTips;
    public String authAnchorAlipayPageTips;
    public int authStatusAlipay; //支付宝 3-已认证 4-认证失败
    public int authAlipayStatus;
    public UserAuthAlipay userAuthAlipay;

    public static class UserAuthAlipay{
        public String certName;
        public String certNo;
    }
}
