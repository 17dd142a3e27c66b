/*
 * The four sides a popup can be placed on, stored in PopupInfo.popupPosition.
 */
package com.uq.uilib.popup.enums;

/**
 * 弹窗的位置：Drawer 的左右，依附弹窗的上下
 */
public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
