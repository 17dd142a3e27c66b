/*
 * Can be passed to PopupInfo.addPopUpListener like any listener; callbacks that are not overridden
 * do nothing when fired.
 */
package com.uq.uilib.popup.core;

/**
 * 空实现，按需覆盖
 */
public class SimplePopupListener implements IPopupListener {

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClickOutside() {
    }
}
