/*
 * Body of a send-gift response; GiftModule reads only roseCurrency, which it uses to update the
 * wallet.
 */
package com.minoto.gift.bean;

/*
 * 发送礼物结果
 */
public class SendGiftResult {

    public long goldurrency;
    public long roseCurrency;
}
