/*
 * Tracks open popups in a static list used as a stack, where the last one added is the top. While
 * the list holds any popup, one debug watcher is registered with DebugWatchdog and logs every
 * tracked popup together with the string it receives. The watcher is removed once the list empties
 * or dismissAllDialog runs.
 */
package com.uq.uilib.popup;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.core.IPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有弹窗管理 栈，结构时先进后出，
 */
public class QLoveDialogManager {

    /**
     * Created lazily on the first add; its order is the stacking order.
     */
    private static List<IPopup> iPopups;

    public static void addDialog(IPopup iPopup) {
        if (iPopup == null) {
            return;
        }
        if (iPopups == null) {
            iPopups = new ArrayList<>();
        }
        // There is no duplicate check: a popup added twice is stored twice, and one removeDialog
        // call removes only its first occurrence.
        iPopups.add(iPopup);
        startWatcher();
    }

    public static IPopup getTopDialog() {
        // Returns null both before the first add and after the list empties.
        if (ObjectUtils.isEmpty(iPopups)) {
            return null;
        }
        return iPopups.get(iPopups.size() - 1);
    }

    public static void removeDialog(IPopup iPopup) {
        if (ObjectUtils.isEmpty(iPopups)) {
            return;
        }
        iPopups.remove(iPopup);
        if (ObjectUtils.isEmpty(iPopups)) {
            stopWatcher();
        }
    }

    public static void dismissAllDialog() {
        if (ObjectUtils.isEmpty(iPopups)) {
            return;
        }
        // A copy: a popup may show another one (e.g. a quit confirmation) from its dismiss.
        for (IPopup iPopup : new ArrayList<>(iPopups)) {
            iPopup.dismiss();
        }
        stopWatcher();
    }

    private static IDebugWatcher debugWatcher;

    private static void startWatcher() {
        if (debugWatcher == null) {
            // Created only once; later adds while it exists do not register it again.
            debugWatcher = new IDebugWatcher() {
                @Override
                public void debug(String s) {
                    if (iPopups != null) {
                        for (IPopup iPopup : iPopups) {
                            QuLogUtils.d(s, "QLoveDialogManager " + iPopup);
                        }
                    }
                }
            };
            DebugWatchdog.getInstance().addWatcher(debugWatcher);
        }
    }

    private static void stopWatcher() {
        if (debugWatcher != null) {
            DebugWatchdog.getInstance().removeWatcher(debugWatcher);
            debugWatcher = null;
        }
    }
}
