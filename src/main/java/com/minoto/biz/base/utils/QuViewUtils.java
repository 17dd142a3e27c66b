/*
 * Provides null-tolerant helpers for views: each setter returns quietly when its view is null. A
 * few also skip redundant work by comparing the current value first. dp2px converts
 * density-independent pixels using the density of the top Activity, or the App context when there
 * is none. getViewStubView inflates a ViewStub on demand and then looks the target view up by id.
 */
package com.minoto.biz.base.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.framework.core.common.App;
import com.minoto.biz.base.app.ApplicationUtils;

public class QuViewUtils {
    public static int dp2px(float dpValue) {
        float scale;
        if (ApplicationUtils.getTaskTop() != null) {
            scale = ApplicationUtils.getTaskTop().getResources().getDisplayMetrics().density;
        } else {
            scale = App.get().getResources().getDisplayMetrics().density;
        }
        // The +0.5 rounds to nearest for positive values. For example, 10dp at density 2.75 gives
        // 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void setVisible(View view, boolean isVisible) {
        if (view == null) {
            return;
        }

        // false maps to INVISIBLE, so the view keeps its layout space; use setGone to collapse it.
        int visible = isVisible ? View.VISIBLE : View.INVISIBLE;
        view.setVisibility(visible);
    }

    public static void setVisibility(View view, int isVisible) {
        if (view == null) {
            return;
        }

        // setVisibility is called only when the value actually changes.
        if (view.getVisibility() != isVisible) {
            view.setVisibility(isVisible);
        }
    }

    public static void setTextViewText(TextView t, String text) {
        if (t == null) {
            return;
        }
        // TextUtils.equals compares content, so identical text does not trigger a re-layout.
        if (!TextUtils.equals(t.getText(), text)) {
            t.setText(text);
        }
    }

    public static void setVisible(View view) {
        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view, boolean isGone) {
        if (view == null) {
            return;
        }

        // false here means VISIBLE, not INVISIBLE.
        int gone = isGone ? View.GONE : View.VISIBLE;
        view.setVisibility(gone);
    }

    public static void setGone(View view) {
        if (view == null) {
            return;
        }

        view.setVisibility(View.GONE);
    }

    public static boolean isVisibility(View view) {
        if (view == null) {
            return false;
        }

        return view.getVisibility() == View.VISIBLE;
    }

    public static void performClick(View view) {
        if (view == null) {
            return;
        }

        view.performClick();
    }

    public static void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        // Null becomes "", so the TextView never receives null.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public static void setText(TextView textView, SpannableStringBuilder sb) {
        if (textView == null) {
            return;
        }

        textView.setText(TextUtils.isEmpty(sb) ? "" : sb);
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView == null) {
            return;
        }

        textView.setTextColor(color);
    }

    public static void setImageSrc(ImageView imageView, int drawableRes) {
        if (imageView == null) {
            return;
        }

        imageView.setImageResource(drawableRes);
    }

    public static void setBackgroundColor(View view, int color) {
        if (view == null) {
            return;
        }

        view.setBackgroundColor(color);
    }

    public static void setBackgroundResource(View view, int res) {
        if (view == null) {
            return;
        }

        view.setBackgroundResource(res);
    }

    public static void setImageResource(ImageView view, int res) {
        if (view == null) {
            return;
        }

        view.setImageResource(res);
    }

    public static <T extends View> T getViewStubView(Activity activity, int stubId, int viewId) {
        if (activity == null) {
            return null;
        }

        ViewStub viewStub = activity.findViewById(stubId);
        try {
            // Once inflated, a stub is removed from the hierarchy, so a second call finds null or
            // fails to inflate. Both errors are swallowed, and the lookup below still finds the
            // view inflated earlier.
            viewStub.inflate();
        } catch (Exception e) {
        }
        // The cast is unchecked: a mismatched type fails at the caller, and a missing id yields
        // null.
        return (T) activity.findViewById(viewId);
    }
}
