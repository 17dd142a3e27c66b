/*
 * Slides the target in from one screen edge by a full root-view width or height, and back out the
 * same way on dismiss. TranslateAlphaFromBottom also fades from alpha 0. initAnimator must run
 * first, because it records the start offset that dismiss returns to.
 */
package com.uq.uilib.popup.animator;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.uq.uilib.popup.enums.PopupAnimation;

/**
 * 从屏幕一边平移进出：TranslateFrom{Top,Bottom,Left,Right}，TranslateAlphaFromBottom 同时渐显
 */
public class TranslateAnimator extends PopupAnimator {
    private float startX;
    private float startY;

    public TranslateAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // The window is laid out already, while the popup itself may not be yet.
        View root = targetView.getRootView();
        // Reset on each init so a reused animator does not keep the axis of an earlier type.
        startX = 0;
        startY = 0;
        if (popupAnimation == PopupAnimation.TranslateFromTop) {
            startY = -root.getHeight();
        } else if (popupAnimation == PopupAnimation.TranslateFromLeft) {
            startX = -root.getWidth();
        } else if (popupAnimation == PopupAnimation.TranslateFromRight) {
            startX = root.getWidth();
        } else {
            // Covers TranslateFromBottom, TranslateAlphaFromBottom and any other type: with a root
            // height of 1920 the view starts 1920 px below its place.
            startY = root.getHeight();
        }
        targetView.setTranslationX(startX);
        targetView.setTranslationY(startY);
        if (popupAnimation == PopupAnimation.TranslateAlphaFromBottom) {
            targetView.setAlpha(0f);
        }
    }

    @Override
    public void animateShow() {
        // Alpha is animated to 1 for every type, which does nothing when the view is already
        // opaque.
        targetView.animate().translationX(0).translationY(0).alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        // Returns to the recorded start offset, fading out only for TranslateAlphaFromBottom.
        targetView.animate().translationX(startX).translationY(startY)
                .alpha(popupAnimation == PopupAnimation.TranslateAlphaFromBottom ? 0f : 1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(animationDuration).start();
    }
}
