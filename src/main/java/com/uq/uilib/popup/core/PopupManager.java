/*
 * Keeps, per Context, the stack of shown popups with the newest last, and applies LaunchModel when
 * one is added. Contexts are weak keys. Each remove and top lookup also drops entries whose
 * Activity is destroyed, found by unwrapping ContextWrappers. BasePopupView adds itself before
 * attaching and removes itself after dismissing.
 */
package com.uq.uilib.popup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.uq.uilib.popup.enums.LaunchModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个页面（Context）正在显示的弹窗，后弹出的在上面；弹出时按 LaunchModel 判断是否弹出
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    private final Map<Context, List<IPopup>> popups = new WeakHashMap<>();

    public static PopupManager getPopupManager() {
        return INSTANCE;
    }

    /**
     * @return false when the launch model refuses the popup: SINGLE_TOP with a popup of the same
     * class on top of that page.
     */
    public boolean add(Context context, IPopup popup) {
        IPopup top = getTopPopup(context);
        PopupInfo info = popup.getPopupInfo();
        // Only the incoming popup's launch model is checked, and re-adding the popup that is
        // already on top is allowed.
        if (info != null && info.launchModel == LaunchModel.SINGLE_TOP
                && top != null && top != popup && top.getClass() == popup.getClass()) {
            return false;
        }
        List<IPopup> list = popups.get(context);
        if (list == null) {
            list = new ArrayList<>();
            popups.put(context, list);
        }
        // Removing before adding moves a popup that is already listed to the top instead of
        // listing it twice.
        list.remove(popup);
        list.add(popup);
        return true;
    }

    public void remove(Context context, IPopup popup) {
        purgeDestroyed();
        List<IPopup> list = popups.get(context);
        if (list != null) {
            list.remove(popup);
            if (list.isEmpty()) {
                // Dropping empty lists keeps only pages that still have popups in the map.
                popups.remove(context);
            }
        }
    }

    public IPopup getTopPopup(Context context) {
        purgeDestroyed();
        List<IPopup> list = popups.get(context);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private void purgeDestroyed() {
        Iterator<Context> it = popups.keySet().iterator();
        while (it.hasNext()) {
            Context c = it.next();
            // Unwraps until an Activity or a context that is not a wrapper; contexts without an
            // Activity are never purged here.
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity && ((Activity) c).isDestroyed()) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the keys.
                it.remove();
            }
        }
    }
}
