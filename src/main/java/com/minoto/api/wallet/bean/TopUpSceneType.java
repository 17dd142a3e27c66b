/*
 * The four scenes passed to IWalletApi.checkTopUpDiscount alongside a Context.
 */
package com.minoto.api.wallet.bean;

public enum  TopUpSceneType {
    FEED,
    ROOM,
    MIC,
    CHAT,
}
