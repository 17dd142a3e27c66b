/*
 * Text view whose size follows selection: when selected it uses 24 dp, otherwise 16 dp. The size
 * is converted to pixels with ScreenUtil.dip2px and applied in pixel units, so it is not scaled
 * twice.
 */
package com.minoto.qlove.app.love.home.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.norvarel.framework.core.utils.ScreenUtil;

public class MessageTabTextView extends AppCompatTextView {
    public MessageTabTextView(Context context) {
        super(context);
    }

    public MessageTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtil.dip2px(getContext(), selected ? 24f : 16f));
    }
}
