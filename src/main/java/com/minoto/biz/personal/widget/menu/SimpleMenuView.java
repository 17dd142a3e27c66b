/*
 * A horizontal menu row that inflates a bound layout into itself, with a title, a description, an
 * optional sub-description, an icon, a numeric badge and a red dot. Its setters write straight
 * into those child views and keep no state of their own, so each call overwrites what an earlier
 * call set.
 */
package com.minoto.biz.personal.widget.menu;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.minoto.biz.personal.databinding.QlovePersonalLayoutSimpleMenuBinding;

public class SimpleMenuView extends LinearLayout {

    private QlovePersonalLayoutSimpleMenuBinding menuBinding;

    public SimpleMenuView(Context context) {
        super(context);
        init(context);
    }

    public SimpleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout's children directly to the row, so
        // the gravity and orientation set next apply to them.
        menuBinding = QlovePersonalLayoutSimpleMenuBinding.inflate(LayoutInflater.from(context), this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    public void setTitle(String title, @ColorInt int color) {
        menuBinding.tvTitle.setText(title);
        menuBinding.tvTitle.setTextColor(color);
    }

    public void setTitle(String title) {
        menuBinding.tvTitle.setText(title);
    }

    /**
     * Shows the sub-description if it was hidden, then sets its text. Hiding it again takes a
     * separate setSubDescVisible call.
     */
    public void setSubDesc(String subDesc) {
        if (menuBinding.openNotificationDes.getVisibility() != VISIBLE) {
            menuBinding.openNotificationDes.setVisibility(VISIBLE);
        }
        menuBinding.openNotificationDes.setText(subDesc);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setSubDescVisible(int visible) {
        menuBinding.openNotificationDes.setVisibility(visible);
    }

    public void setDesc(String desc, @ColorInt int color) {
        menuBinding.tvDesc.setText(desc);
        menuBinding.tvDesc.setTextColor(color);
    }

    public void setDesc(String desc) {
        menuBinding.tvDesc.setText(desc);
    }

    public void setIcon(@DrawableRes int icon) {
        menuBinding.ivIcon.setImage(icon);
    }

    /**
     * The count shows only when it is positive. For example, 3 shows the text "3", while 0 or any
     * negative number hides the badge.
     */
    public void setBadge(int num) {
        if (num > 0) {
            menuBinding.tvBadge.setVisibility(VISIBLE);
            menuBinding.tvBadge.setText(String.valueOf(num));
        } else {
            menuBinding.tvBadge.setVisibility(GONE);
        }
    }

    public void setRedPoint(boolean visible) {
        menuBinding.vRedPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
