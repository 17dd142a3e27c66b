package com.uq.uilib.popup.enums;

/**
 * 弹窗的启动模式，由 PopupManager 在弹出时判断
 */
public enum LaunchModel {
    /**
     * 总是弹出，叠在同一页面已有的弹窗之上
     */
    STANDARD,
    /**
     * 同一页面最上面的弹窗是同一个类时不再弹出
     */
    SINGLE_TOP
}
