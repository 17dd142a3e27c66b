/*
 * Base for popups queued by GlobalPopupManager. Its int type identifies duplicates and its
 * priority orders the queue. Subclasses supply showPopup to create the view.
 */
package com.minoto.biz.base.popup;

import com.uq.uilib.popup.impl.BasePopupView;

/**
 * 全局弹出窗口的接口
 */
public abstract class IPopupDlg implements Comparable<IPopupDlg> {

    /**
     * 窗口的类型
     */
    private int type;
    /**
     * Each no-argument instance takes the next value, 1000, 1001 and so on, so auto-typed popups
     * do not replace each other.
     */
    private static int AUTO_INCREASE_TYPE = 1000;
    private int priority = PopupPriority.PRIORITY_DEFAULT;

    public IPopupDlg(int type) {
        this.type = type;
    }

    public IPopupDlg(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    public IPopupDlg() {
        this(AUTO_INCREASE_TYPE++);
    }

    /**
     * type决定popup是否相同
     */
    public int getType() {
        return type;
    }

    /**
     * 设置 Dialog的优先级， 优先级越高越先显示.
     */
    public void setPriority(@PopupPriority int priority) {
        this.priority = priority;
    }

    /**
     * 获取popup 弹窗的优先级
     */
    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(IPopupDlg iPopupDlg) {
        // Higher priority sorts first: this at 100 against another at 50 gives 50 - 100 = -50, so
        // this comes first.
        return iPopupDlg.getPriority() - getPriority();
    }

    /**
     * @return 弹出弹窗
     */
    protected abstract BasePopupView showPopup();
}
