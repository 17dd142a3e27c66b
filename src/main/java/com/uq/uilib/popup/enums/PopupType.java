package com.uq.uilib.popup.enums;

/**
 * 弹窗的类型，由 UPopup.Builder 设置
 */
public enum PopupType {
    Center,
    Bottom,
    ImageViewer
}
