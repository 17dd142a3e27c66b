/*
 * Stateless static helpers for popup sizing. Screen size and density come from the context's
 * display metrics, the status bar height comes from the system resources, and applyPopupSize trims
 * a content view once it has been measured.
 */
package com.uq.uilib.popup.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * 弹窗用到的尺寸工具
 */
public class XPopupUtils {

    private XPopupUtils() {
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest value for positive inputs: 10dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    public static boolean isInRect(float x, float y, Rect rect) {
        // Points on any of the four edges count as inside.
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    /**
     * After the next layout, caps the content at maxWidth and maxHeight (0 means no cap), then
     * runs afterApply.
     */
    public static void applyPopupSize(final ViewGroup content, final int maxWidth, final int maxHeight,
                                      final Runnable afterApply) {
        // Posting waits until the view has been measured. The caps only shrink the view, never
        // enlarge it, and afterApply runs whether or not anything changed.
        content.post(() -> {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            boolean changed = false;
            if (maxWidth > 0 && content.getMeasuredWidth() > maxWidth) {
                params.width = maxWidth;
                changed = true;
            }
            if (maxHeight > 0 && content.getMeasuredHeight() > maxHeight) {
                params.height = maxHeight;
                changed = true;
            }
            if (changed) {
                content.setLayoutParams(params);
            }
            if (afterApply != null) {
                afterApply.run();
            }
        });
    }
}
