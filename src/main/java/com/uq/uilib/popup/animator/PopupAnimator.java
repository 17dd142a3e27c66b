/*
 * Base for popup animations. A subclass first puts the target view into its start state in
 * initAnimator, then animateShow or animateDismiss runs over animationDuration milliseconds. The
 * fields are public, so the popup can fill in the target and duration before animating.
 */
package com.uq.uilib.popup.animator;

import android.view.View;

import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupAnimation;

/**
 * 弹窗内容的显示和消失动画。targetView 为空时由弹窗填入它的内容 View。
 */
public abstract class PopupAnimator {
    public View targetView;
    public PopupAnimation popupAnimation;
    /**
     * 动画时长，由弹窗在动画前填入
     */
    public int animationDuration = UPopup.getAnimationDuration();

    /**
     * Leaves the target and animation type null for the popup to fill in.
     */
    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this(target, null);
    }

    public PopupAnimator(View target, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.popupAnimation = popupAnimation;
    }

    /**
     * 把 View 放到动画开始的状态
     */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
