/*
 * Callbacks for a popup's life and user actions, registered through PopupInfo.addPopUpListener.
 */
package com.uq.uilib.popup.core;

/**
 * 弹窗的回调
 */
public interface IPopupListener {

    void onShow();

    void onDismiss();

    void onConfirm();

    void onCancel();

    void onClickOutside();
}
