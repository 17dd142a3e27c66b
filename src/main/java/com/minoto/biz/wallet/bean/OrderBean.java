/*
 * Holds one order as returned for a payment request: the order id, a request string for each of
 * the Alipay and WeChat Pay channels, a status code and an image for a successful recharge.
 */
package com.minoto.biz.wallet.bean;

public class OrderBean {

    /**
     * 订单id
     */
    private String orderId;

    /**
     * Request string for the Alipay channel; it sits beside the WeChat one and nothing here
     * requires either to be set, so either may be null.
     */
    private String aliPayClientRequestSign;

    private String wechatPayClientRequestSign;

    //订单状态
    private int status;

    //充值成功图片
    private String successImage;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAliPayClientRequestSign() {
        return aliPayClientRequestSign;
    }

    public void setAliPayClientRequestSign(String aliPayClientRequestSign) {
        this.aliPayClientRequestSign = aliPayClientRequestSign;
    }

    public String getWechatPayClientRequestSign() {
        return wechatPayClientRequestSign;
    }

    public void setWechatPayClientRequestSign(String wechatPayClientRequestSign) {
        this.wechatPayClientRequestSign = wechatPayClientRequestSign;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes any int; no status values are defined or checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getSuccessImage() {
        return successImage;
    }

    public void setSuccessImage(String successImage) {
        this.successImage = successImage;
    }
}
