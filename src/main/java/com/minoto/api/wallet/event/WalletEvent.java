/*
 * Wallet module event: passes IWalletApi.class and a WalletEventType code up to UquCompEvent.
 */
package com.minoto.api.wallet.event;

import com.minoto.api.wallet.IWalletApi;
import com.minoto.compmanager.UquCompEvent;

/**
 * 钱包模块事件
 */
public class WalletEvent extends UquCompEvent {

    public WalletEvent(@WalletEventType int event) {
        super(IWalletApi.class, event);
    }
}
