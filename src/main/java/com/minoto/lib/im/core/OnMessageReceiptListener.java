/*
 * Notified with the peer id and last-read send time from an incoming read receipt.
 */
package com.minoto.lib.im.core;

public interface OnMessageReceiptListener {
    void onReceipt(String targetId, long sentTime);
}
