/*
 * Scales and fades the target in from a pivot. ScaleAlphaFromCenter uses the view center and
 * starts at 0.85; the other types use the corner named by the animation and start at 0. Dismissing
 * runs back to the same start scale and to alpha 0, so initAnimator must run before either
 * animation.
 */
package com.uq.uilib.popup.animator;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.uq.uilib.popup.enums.PopupAnimation;

/**
 * 缩放并渐显：ScrollAlphaFrom* 从对应的角由 0 放大（依附弹窗），ScaleAlphaFromCenter 从中心由 0.85 放大
 */
public class ScrollScaleAnimator extends PopupAnimator {
    /**
     * Set by initAnimator and reused by animateDismiss to shrink back to where the view started.
     */
    private float startScale;

    public ScrollScaleAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        if (popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            startScale = 0.85f;
            // Uses measured sizes, so the view must have been measured before initAnimator.
            targetView.setPivotX(targetView.getMeasuredWidth() / 2f);
            targetView.setPivotY(targetView.getMeasuredHeight() / 2f);
        } else {
            startScale = 0f;
            // ScrollAlphaFromRightBottom gives the pivot (width, height), and LeftTop gives (0,
            // 0). Any other non-center type also lands on the top-left corner.
            boolean right = popupAnimation == PopupAnimation.ScrollAlphaFromRightTop
                    || popupAnimation == PopupAnimation.ScrollAlphaFromRightBottom;
            boolean bottom = popupAnimation == PopupAnimation.ScrollAlphaFromLeftBottom
                    || popupAnimation == PopupAnimation.ScrollAlphaFromRightBottom;
            targetView.setPivotX(right ? targetView.getMeasuredWidth() : 0);
            targetView.setPivotY(bottom ? targetView.getMeasuredHeight() : 0);
        }
        targetView.setScaleX(startScale);
        targetView.setScaleY(startScale);
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        animateTo(1f, 1f);
    }

    @Override
    public void animateDismiss() {
        animateTo(startScale, 0f);
    }

    /**
     * Starting a new ViewPropertyAnimator on the same properties cancels a running one, so a
     * dismiss during the show animation takes over from the current values.
     */
    private void animateTo(float scale, float alpha) {
        targetView.animate().scaleX(scale).scaleY(scale).alpha(alpha)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration).start();
    }
}
