package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Unread count badge: hidden at 0, "99+" above 99.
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
        setUnreadCount(0);
    }

    public void setUnreadCount(int count) {
        setVisibility(count > 0 ? VISIBLE : GONE);
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
