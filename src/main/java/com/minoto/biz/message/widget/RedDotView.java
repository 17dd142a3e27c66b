/*
 * Badge text view for an unread count that applies its own round red style when the layout gives
 * it no background, and starts hidden.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.minoto.biz.message.R;
import com.norvarel.framework.core.utils.ScreenUtil;

/**
 * Unread count badge: hidden at 0, "99+" above 99. Unless its layout gives it a background, a
 * white count on a red dot.
 */
public class RedDotView extends AppCompatTextView {

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Checked after the superclass has applied the XML attributes, so a layout background
        // keeps its look and skips all of these defaults.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.qlove_app_red_point);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // A 16 dp minimum in both directions keeps one digit a circle; the 4 dp side padding
            // lets longer text widen it into a pill.
            int dot = ScreenUtil.dip2px(context, 16f);
            int padding = ScreenUtil.dip2px(context, 4f);
            setMinWidth(dot);
            setMinHeight(dot);
            setPadding(padding, 0, padding, 0);
        }
        setUnreadCount(0);
    }

    public void setUnreadCount(int count) {
        setVisibility(count > 0 ? VISIBLE : GONE);
        // Zero or negative counts hide the badge; 7 shows "7" and 150 shows "99+".
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
