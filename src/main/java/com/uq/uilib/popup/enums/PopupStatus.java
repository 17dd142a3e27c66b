package com.uq.uilib.popup.enums;

/**
 * 弹窗的状态：Showing 从加入界面到显示动画结束，Show 已显示，Dismissing 消失动画中，Dismiss 未显示。
 */
public enum PopupStatus {
    Showing,
    Show,
    Dismissing,
    Dismiss
}
