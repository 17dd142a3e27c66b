/*
 * Plays a short scale pop on a view. It keeps the last started AnimatorSet so that a new start
 * stops the previous one before the next runs.
 */
package com.minoto.liveroom.ui.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class NumAnim {

   private Animator mAnimator = null;

    public void start(final View animTextView) {
        // Listeners are removed before end() so that ending the old set fires no callbacks. Both
        // scales then run together over 500 ms, from 1.5 down to 0.8, and settle at 1.0.
        if(mAnimator!=null){
            mAnimator.removeAllListeners();
            mAnimator.end();
            mAnimator.cancel();
        }
        ObjectAnimator libScaleX = ObjectAnimator.ofFloat(animTextView, "scaleX", 1.5f, 0.8f,1.0f);
        ObjectAnimator libScaleY = ObjectAnimator.ofFloat(animTextView, "scaleY", 1.5f, 0.8f,1.0f);
        animTextView.setPivotX(animTextView.getMeasuredWidth() / 5.0f);
        // The pivot sits a fifth of the way across and halfway down, so a 200 by 60 measured view
        // pivots at (40, 30).
        animTextView.setPivotY(animTextView.getMeasuredHeight() >> 1);
        AnimatorSet animatorSet = new AnimatorSet();
        mAnimator = animatorSet;
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(libScaleX, libScaleY);
        animatorSet.start();
    }


}
