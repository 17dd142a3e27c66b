/*
 * Callback for sending a gift, given as a JSON string plus a combo flag.
 */
package com.minoto.api.gift.listener;

public interface OnGiftDialogListner {
    void onSendGift(String giftJson, boolean isCombo);
}
