/*
 * Zooms by scaling the view itself through scaleX and scaleY and pans with translation, not with
 * an image matrix, so the bitmap stays FIT_CENTER inside the view. Pinch and double-tap both go
 * through setScale, which clamps the value and recentres at 1. Drags move the view only while it
 * is zoomed, and they are bounded so the scaled edges never pull inside the original bounds. Touch
 * handling keeps the parent pager from taking gestures while the view is zoomed or touched by
 * several fingers, and the first layout marks the view idle for the listener.
 */
package com.uq.uilib.popup.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 大图浏览的图片：双指缩放（1 到 3 倍）、双击在 1 倍和 2 倍间切换、放大后拖动，单击即 performClick。
 * 第一次布局完成后视为空闲，通知 FirstIdleListener（只通知一次）。
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private FirstIdleListener firstIdleListener;
    private boolean isIdle;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale compounds from the current value: 2.0 times a pinch factor of 1.6 is 3.2,
                // which setScale cuts to 3.
                setScale(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, such as 2.5, resets to 1; at 1 it jumps to 2.
                setScale(getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleX() <= 1f) {
                    // When the view is not zoomed, the scroll is left unconsumed.
                    return false;
                }
                // A view scaled about its centre overhangs each side by size*(scale-1)/2. At width
                // 1000 and scale 2 that is 500, the furthest it may shift. distanceX is the old
                // position minus the new one, hence the subtraction below.
                float maxX = getWidth() * (getScaleX() - 1) / 2;
                float maxY = getHeight() * (getScaleY() - 1) / 2;
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                return true;
            }
        });
    }

    private void setScale(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        // Back at 1 there is nothing to pan, so the offset is cleared to keep the image centred.
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, the pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps the gesture stream coming, including the down event the detectors
        // need.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isIdle) {
            // The flag is set on the first layout only, so the listener fires once even when
            // layouts repeat. The call is posted so it runs after the layout pass.
            isIdle = true;
            if (firstIdleListener != null) {
                post(() -> firstIdleListener.onIdle(this));
            }
        }
    }

    /**
     * 已空闲时立即回调
     */
    public void setFirstIdleListener(FirstIdleListener listener) {
        this.firstIdleListener = listener;
        // A listener set after the first layout is called at once and synchronously.
        if (isIdle && listener != null) {
            listener.onIdle(this);
        }
    }

    public interface FirstIdleListener {
        void onIdle(PhotoView photoView);
    }
}
