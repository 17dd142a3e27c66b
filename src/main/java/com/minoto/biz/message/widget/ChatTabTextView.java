package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.norvarel.framework.core.utils.ScreenUtil;

/**
 * Tab title of the my-message page, larger while its tab is selected (as the app's home message
 * tab, MessageTabTextView, which this module cannot reach).
 */
public class ChatTabTextView extends AppCompatTextView {

    public ChatTabTextView(Context context) {
        super(context);
    }

    public ChatTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(getContext(), selected ? 24f : 16f));
    }
}
