/*
 * Implements drag-to-dismiss by translating the whole layout. onInterceptTouchEvent records the
 * touch-down and claims the gesture once the finger moves down past the touch slop. onTouchEvent
 * then moves the layout with the finger and, on release, either calls the close listener or
 * animates back. Both methods share downY, and with dragging disabled both fall back to plain
 * FrameLayout handling.
 */
package com.uq.uilib.popup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 底部弹窗的容器：可向下拖动，拖过自身高度的三分之一松手即关闭，否则回到原位
 */
public class SmartDragLayout extends FrameLayout {
    private boolean enableDrag = true;
    private OnCloseListener onCloseListener;
    private float downY;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableDrag) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Children still get the down event; the start point is only remembered in case a drag
            // follows.
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Upward moves and small jitters are not taken, so children keep their taps and upward
            // scrolls.
            return ev.getRawY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableDrag) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so the layout cannot be pulled above its resting place.
                setTranslationY(Math.max(0, ev.getRawY() - downY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A 600px-tall layout closes once it is dragged beyond 200px. Closing leaves the
                // translation as it is, and the listener does the dismissing. Without a listener
                // the layout always springs back.
                if (getTranslationY() > getHeight() / 3f && onCloseListener != null) {
                    onCloseListener.onClose();
                } else {
                    animate().translationY(0).start();
                }
                break;
            default:
                break;
        }
        // Every event is consumed while dragging is enabled.
        return true;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
