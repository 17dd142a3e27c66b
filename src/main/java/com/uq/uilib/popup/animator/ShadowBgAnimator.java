/*
 * Fades the target's background color between transparent and the given shadow color. initAnimator
 * clears the background, show animates to the shadow color, and dismiss animates back.
 */
package com.uq.uilib.popup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

/**
 * 弹窗背后的阴影：背景色在透明和阴影色之间渐变
 */
public class ShadowBgAnimator extends PopupAnimator {
    private final int shadowColor;

    public ShadowBgAnimator(View target, int shadowColor) {
        super(target);
        this.shadowColor = shadowColor;
    }

    @Override
    public void initAnimator() {
        targetView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void animateShow() {
        animate(Color.TRANSPARENT, shadowColor);
    }

    @Override
    public void animateDismiss() {
        animate(shadowColor, Color.TRANSPARENT);
    }

    private void animate(int from, int to) {
        // ArgbEvaluator blends each color channel: halfway from transparent to 0x80000000 gives
        // about 0x40000000.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        // Each frame writes the blended color straight to the target's background.
        animator.addUpdateListener(a -> targetView.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.setDuration(animationDuration).start();
    }
}
