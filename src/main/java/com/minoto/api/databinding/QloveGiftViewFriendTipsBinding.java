/*
 * View binding for the friend tips layout: a FrameLayout root holding an animation view and a
 * plain view, both looked up once in bind and exposed as final fields.
 */
package com.minoto.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.api.R;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class QloveGiftViewFriendTipsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final QuLottieAnimationView loveAnim;

    public final View vLove;

    private QloveGiftViewFriendTipsBinding(FrameLayout rootView,
                                           QuLottieAnimationView loveAnim, View vLove) {
        this.rootView = rootView;
        this.loveAnim = loveAnim;
        this.vLove = vLove;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static QloveGiftViewFriendTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QloveGiftViewFriendTipsBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true, which then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.qlove_gift_view_friend_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QloveGiftViewFriendTipsBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        String missingId;
        // Lookups run loveAnim, then vLove; the first null exits the block with missingId set to
        // that name, so a layout lacking vLove throws with text ending in "vLove".
        missingId:
        {
            missingId = "loveAnim";
            QuLottieAnimationView loveAnim = rootView.findViewById(R.id.loveAnim);
            if (loveAnim == null) {
                break missingId;
            }

            missingId = "vLove";
            View vLove = rootView.findViewById(R.id.vLove);
            if (vLove == null) {
                break missingId;
            }

            // Casts the root, so a root that is not a FrameLayout throws ClassCastException here.
            return new QloveGiftViewFriendTipsBinding((FrameLayout) rootView, loveAnim, vLove);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
