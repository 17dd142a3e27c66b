/*
 * Each with() call builds a new object with default BarParams, and the setters only record
 * settings: nothing reaches the window until init(). The keyboard height passed to the listener is
 * how far the visible frame's bottom sits above the decor view's bottom, and it is reported only
 * when it changes.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Stand-in for ImmersionBar (its support-library versions are not served): sets an activity's
 * status bar colour, light or dark icons and visibility on its window, resizes for the soft
 * keyboard when asked, and tells the status bar and notch heights.
 */
public class ImmersionBar {
    private final Activity activity;
    private final BarParams barParams = new BarParams();
    private OnKeyboardListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        barParams.statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar statusBarColor(String color) {
        barParams.statusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        barParams.barHide = barHide;
        return this;
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barParams.statusBarColor);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (barParams.statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barParams.barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        if (barParams.keyboardEnable || keyboardListener != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (keyboardListener != null) {
            final int[] last = {0};
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboard = Math.max(0, decor.getHeight() - visible.bottom);
                if (keyboard != last[0]) {
                    last[0] = keyboard;
                    keyboardListener.onKeyboardChange(keyboard > 0, keyboard);
                }
            });
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }
}
