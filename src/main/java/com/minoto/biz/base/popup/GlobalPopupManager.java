/*
 * Queues IPopupDlg requests and shows them one at a time, highest priority first. addPopupDlgInner
 * puts the request in the shared list, sorts the list with IPopupDlg.compareTo and calls showNext.
 * showNext pops the head and calls showPopup; if a view with popupInfo comes back, it sets
 * isShowing and waits for that view's dismiss listener to call showNext again. Failed or null
 * views are skipped at once. The manager registers with DebugWatchdog on every add and unregisters
 * when showNext finds the list empty.
 */
package com.minoto.biz.base.popup;

import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹窗管理类：统一管理需要在Application弹出的窗口
 */
public class GlobalPopupManager implements IDebugWatcher {
    private static final String TAG = "GlobalPopupManager";
    private static volatile GlobalPopupManager instance;

    /**
     * Double-checked locking: the volatile field lets another thread see a fully built instance
     * without taking the lock on every call.
     */
    public static GlobalPopupManager getInstance() {
        if (instance == null) {
            synchronized (GlobalPopupManager.class) {
                if (instance == null) {
                    instance = new GlobalPopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * True from the moment a popup's view is accepted until its onDismiss fires. While it is true,
     * showNext returns at once and notifyShow requests are dropped.
     */
    private boolean isShowing = false;
    /**
     * Waiting popups only, re-sorted after every add, so the head is the next one shown.
     */
    private final List<IPopupDlg> list = new LinkedList<>();

    /**
     * 添加窗口,默认添加到队列尾部
     */
    public void addPopupDlg(IPopupDlg dlg) {
        addPopupDlgInner(dlg, true, false, false);
    }

    /**
     * isAddTail puts dlg at the end rather than the front before sorting, which only matters among
     * equal priorities. replaceHomogeneity first drops queued popups of the same type. notifyShow
     * turns the call into a no-op while another popup is showing.
     */
    public void addPopupDlg(IPopupDlg dlg, boolean isAddTail, boolean replaceHomogeneity, boolean notifyShow) {
        addPopupDlgInner(dlg, isAddTail, replaceHomogeneity, notifyShow);
    }

    /**
     * The list is emptied before the dismiss, so if the dismiss listener runs showNext it finds
     * nothing left to show.
     */
    public void clearAllPopupDlg() {
        list.clear();
        if (curShowingDlg != null) {
            curShowingDlg.dismiss();
            curShowingDlg = null;
        }

        if (curPopupDlg != null) {
            curPopupDlg = null;
        }
        isShowing = false;
    }

    /**
     * Returns null rather than a view that already reports isDismiss.
     */
    public BasePopupView getCurShowing() {
        if (curShowingDlg != null && curShowingDlg.isDismiss()) {
            curShowingDlg = null;
        }
        return curShowingDlg;
    }

    // 检查popup 是否已经存在
    public boolean checkPopupExits(IPopupDlg iPopupDlg) {
        if (iPopupDlg == null) {
            return false;
        }
        for (IPopupDlg d : list) {
            if (iPopupDlg == d || d.getType() == iPopupDlg.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type-only lookup over queued popups, excluding the one on screen.
     */
    public boolean checkPopupExitsByType(int type) {
        if (list != null) {
            for (IPopupDlg p : list) {
                if (p.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addPopupDlgInner(IPopupDlg dlg, boolean isAddTail, boolean replaceHomogeneity, boolean notifyShow) {
        // A notifyShow request is discarded, not queued, when a popup is already on screen.
        if (notifyShow && isShowing) {
            return;
        }
        // Removes null entries and every queued popup whose type equals dlg's, so the new one
        // replaces them; removing through the iterator avoids a ConcurrentModificationException.
        if (replaceHomogeneity) {
            Iterator<IPopupDlg> iterator = list.iterator();
            while (iterator.hasNext()) {
                IPopupDlg next = iterator.next();
                if (next == null) {
                    iterator.remove();
                } else if (next.getType() == dlg.getType()) {
                    iterator.remove();
                }
            }
        }
        if (isAddTail) {
            list.add(dlg);
        } else {
            list.add(0, dlg);
        }
        // Collections.sort is stable, and compareTo orders by descending priority. Example: queued
        // priorities 50 and 100 plus a new 1000 become 1000, 100, 50. A tail-added item stays
        // behind existing ones of equal priority.
        Collections.sort(list);
        // Shows nothing new while a popup is on screen; the new item waits for the current one's
        // dismiss.
        showNext();

        // 监听调试
        DebugWatchdog.getInstance().addWatcher(this);
    }

    private void showNext() {
        if (isShowing) {
            return;
        }
        if (list.isEmpty()) {
            // 取消监听调试
            DebugWatchdog.getInstance().removeWatcher(this);
            return;
        }

        // The head is removed before it is shown, so the list holds only waiting popups.
        IPopupDlg dlg = list.get(0);
        list.remove(0);
        if (dlg == null) {
            showNext();
            return;
        }
        // Cleared first so that a failed showPopup leaves no reference to the previous popup.
        curShowingDlg = null;
        curPopupDlg = null;
        // An exception from showPopup is logged and treated like a null view, so one broken popup
        // does not stall the queue.
        try {
            curShowingDlg = dlg.showPopup();
        } catch (Exception e) {
            QuLogUtils.e(TAG, "showNext createPopup exception:" + e.toString());
        }

        // Without popupInfo no dismiss listener can be attached, so the popup counts as not shown
        // and the next one is tried.
        if (curShowingDlg != null && curShowingDlg.popupInfo != null) {
            isShowing = true;
            curPopupDlg = dlg;
            // Apart from clearAllPopupDlg, this listener is the only place isShowing goes back to
            // false, and it chains straight to the next queued popup.
            curShowingDlg.popupInfo.addPopUpListener(new SimplePopupListener() {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                    isShowing = false;
                    curShowingDlg = null;
                    showNext();
                }
            });
        } else {
            // Each call removes one item, so this recursion is at most as deep as the queue.
            showNext();
        }
    }

    /**
     * 当前弹出的Dlg
     */
    private IPopupDlg curPopupDlg;
    /**
     * 正在显示的Dlg
     */
    private BasePopupView curShowingDlg;

    /**
     * Dumps the view on screen and every queued popup under the given tag.
     */
    @Override
    public void debug(String tag) {
        QuLogUtils.d(tag, "GlobalPopupManager curShowingDlg = " + curShowingDlg);
        for (IPopupDlg idlg : list) {
            QuLogUtils.d(tag, "GlobalPopupManager " + idlg);
        }
    }
}
