/*
 * Dismisses the given recharge popup after the base confirm handling runs, so confirming the
 * dialog also closes that popup.
 */
package com.minoto.biz.wallet.popup;

import com.uq.uilib.popup.core.SimplePopupListener;

class RechargeConfirmListener extends SimplePopupListener {

    final RechargePopup popup;

    RechargeConfirmListener(RechargePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        popup.dismiss();
    }
}
