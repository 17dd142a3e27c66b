/*
 * Wraps the root LinearLayout of the layout_for_build_gen layout in a ViewBinding that keeps no
 * child references. Both inflate overloads lead into bind, which checks and casts the view, so
 * every instance is built through bind.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.lib.ui.R;

public final class LayoutForBuildGenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutForBuildGenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForBuildGenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForBuildGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A non-null parent only supplies the root's layout params, and
    // attaching is done in a separate step.
    View root = inflater.inflate(R.layout.layout_for_build_gen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForBuildGenBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so null is rejected explicitly and the parameter name is
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new LayoutForBuildGenBinding((LinearLayout) rootView);
  }
}
