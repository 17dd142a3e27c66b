/*
 * Options for showing the gift dialog: the receivers, a single-receiver flag and a listener. The
 * constructor sets only these three fields.
 */
package com.minoto.api.gift.common.bean;

import com.minoto.api.gift.listener.OnGiftDialogListner;

import java.util.Map;

public class GiftDialogParams {
    public GiftReceivers giftReceivers;
    public boolean showSingle;
    /**
     * from, fromModule and reportInfo stay 0 or null unless a caller assigns them.
     */
    public int from; // 入口来源
    public int fromModule;// 入口模块
    public Map<String, String> reportInfo;
    public OnGiftDialogListner listner;

    public GiftDialogParams(GiftReceivers giftReceivers, boolean showSingle, OnGiftDialogListner listner) {
        this.showSingle = showSingle;
        this.giftReceivers = giftReceivers;
        this.listner = listner;
    }
}
