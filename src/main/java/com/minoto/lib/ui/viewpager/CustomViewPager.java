package com.minoto.lib.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * A ViewPager whose swiping can be switched off.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Like setCurrentItem(item, smoothScroll), but with always true the page change is dispatched
     * even when item is already the current one (ViewPager's own setCurrentItemInternal).
     */
    public void setCurrentItem(int item, boolean smoothScroll, boolean always) {
        try {
            Method internal = ViewPager.class.getDeclaredMethod("setCurrentItemInternal", int.class, boolean.class, boolean.class);
            internal.setAccessible(true);
            internal.invoke(this, item, smoothScroll, always);
        } catch (ReflectiveOperationException e) {
            setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
