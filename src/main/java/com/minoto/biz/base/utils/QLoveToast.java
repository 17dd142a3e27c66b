/*
 * Shows toasts through ToastUtils using custom layouts that are inflated from the application
 * context, so no Activity is needed. Three variants differ only in layout and placement:
 * bottom-offset, plain debug-only and centered. Each call builds a fresh view and a fresh
 * ToastUtils instance, and cancel dismisses whatever ToastUtils is currently showing.
 */
package com.minoto.biz.base.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.R;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.lib.http.HttpConfig;

import java.util.Locale;

public class QLoveToast {
    /**
     * 显示房间toast
     */
    public static void showRoomToast(String toast) {
        // The view is inflated with a null parent, so the root's XML layout params are dropped;
        // the TextView's params are therefore set explicitly below.
        View view = LayoutInflater.from(ApplicationUtils.getApplication()).inflate(R.layout.qlove_base_view_bottom_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(toast);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Here the toast sits 157dp above the bottom edge.
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, ScreenUtil.dip2px(157)).show(view);
    }

    /**
     * 显示调试toast 带debug字样，仅在debug模式下生效
     */
    public static void showUglyToast(String toast) {
        // Release builds, as reported by HttpConfig, skip this entirely, so nothing is inflated or
        // shown.
        if (!HttpConfig.getInstance().isDebug()) {
            return;
        }

        // The layout root is the TextView itself, shown with the default gravity.
        TextView textView = (TextView) LayoutInflater.from(ApplicationUtils.getApplication()).inflate(R.layout.qlove_base_view_ugly_toast, null);
        // The "[Debug调试吐司]：" prefix marks the toast as debug output.
        textView.setText(String.format(Locale.getDefault(), "[Debug调试吐司]：%s", toast));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ToastUtils.make().show(textView);
    }

    /**
     * 显示居中toast
     */
    public static void showCenterToast(String toast) {
        View view = LayoutInflater.from(ApplicationUtils.getApplication()).inflate(R.layout.qlove_base_layout_center_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(toast);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero x/y offsets keep it exactly at screen center.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(view);
    }

    public static void cancel() {
        // This delegates to ToastUtils, so it cancels any toast it is showing, not only those made
        // here.
        ToastUtils.cancel();
    }
}
