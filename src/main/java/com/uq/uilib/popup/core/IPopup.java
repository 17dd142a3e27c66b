package com.uq.uilib.popup.core;

/**
 * 弹窗：View 形式的 BasePopupView 和 Dialog 形式的 UqBaseDialog
 */
public interface IPopup {

    void setPopupInfo(PopupInfo popupInfo);

    PopupInfo getPopupInfo();

    IPopup showPopup();

    void dismiss();
}
