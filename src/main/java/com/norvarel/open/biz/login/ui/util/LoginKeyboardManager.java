/*
 * Detects the soft keyboard opening and closing by comparing the window's visible height with a
 * height given at construction, and notifies registered listeners. The constructor registers the
 * instance as a global layout listener on the root view, so every layout pass runs onGlobalLayout.
 * That method flips isSoftKeyboardOpened and fires an open or close callback only when the state
 * changes.
 */
package com.norvarel.open.biz.login.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norvarel.framework.core.log.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘的开启和关闭
 */
public class LoginKeyboardManager implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Pixel gap above which the shrink of the visible area is treated as a keyboard.
     */
    public final static int KEYBOARD_HEIGHT_PROBABLY = 300;


    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private int lastSoftKeyboardHeightInPx;
    private int initialHeightInPixel;

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();


    public LoginKeyboardManager(View activityRootView, int initialHeightInPixel) {
        this(activityRootView, false, initialHeightInPixel);
    }

    public LoginKeyboardManager(View activityRootView, boolean isSoftKeyboardOpened, int initialHeightInPixel) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        this.initialHeightInPixel = initialHeightInPixel;
        this.activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        final Rect r = new Rect();

        //r will be populated with the coordinates of your view that area still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);

        // Example: an initial height of 1920 and a visible frame of 1100 give 820, which is above
        // 300, so an open event fires with 820. A gap of exactly 300 changes nothing in either
        // state.
        final int heightDiff = initialHeightInPixel - (r.bottom - r.top);
        Logger.d("SoftKeyboardStateHelper", "heightDiff:" + heightDiff);
        if (!isSoftKeyboardOpened && heightDiff > KEYBOARD_HEIGHT_PROBABLY) { // if more than 300 pixels, its probably a keyboard...
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < KEYBOARD_HEIGHT_PROBABLY) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    /**
     * Overrides the tracked state without notifying, so the next layout pass can only report the
     * opposite transition.
     */
    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    /**
     * Default value is zero (0)
     *
     * @return last saved keyboard height in px
     */
    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // Stored only when the keyboard opens; closing keeps the last height.
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

        // Null entries are skipped, and a listener added twice is notified twice. Listeners must
        // not be added or removed from inside a callback, because the for-each iterator over the
        // LinkedList would throw.
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
