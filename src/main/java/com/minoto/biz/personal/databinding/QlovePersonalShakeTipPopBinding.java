/*
 * Wraps the qlove_personal_shake_tip_pop layout, whose root is itself a BubbleTextView with no
 * child views to look up. Inflate creates that view, and bind only null-checks and casts it, so
 * getRoot returns the BubbleTextView directly.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.lib.ui.bubble.BubbleTextView;

public final class QlovePersonalShakeTipPopBinding implements ViewBinding {
  @NonNull
  private final BubbleTextView rootView;

  private QlovePersonalShakeTipPopBinding(@NonNull BubbleTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalShakeTipPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalShakeTipPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_shake_tip_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalShakeTipPopBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a BubbleTextView throws ClassCastException here.
    return new QlovePersonalShakeTipPopBinding((BubbleTextView) rootView);
  }
}
