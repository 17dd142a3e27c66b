/*
 * Loads four XML view animations, an enter and an exit for gift cards and for apply cards, and
 * returns them cast to their concrete types. Each call inflates a new Animation from its resource,
 * so callers get separate instances.
 */
package com.minoto.liveroom.ui.gift.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.minoto.liveroom.R;

public class AnimUtils {

    public static Animation getInAnimation(Context context) {
        // The cast needs the resource root to be a translate element, and the out animations below
        // need a set root. Any other root throws ClassCastException.
        TranslateAnimation in = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.biz_live_gift_card_in);
        return in;
    }

    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet out = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.biz_live_gift_card_out);
        return out;
    }

    public static Animation getApplyInAnimation(Context context) {
        TranslateAnimation in = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.biz_live_apply_card_in);
        return in;
    }

    public static AnimationSet getApplyOutAnimation(Context context) {
        AnimationSet out = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.biz_live_apply_card_out);
        return out;
    }

}
