/*
 * Wraps a layout whose root is a LinearLayout and exposes only that root, since no child views are
 * looked up by ID. Both inflate overloads end in bind, which throws NullPointerException for a
 * null view and casts it, so a root of any other type fails with ClassCastException.
 */
package com.minoto.biz.plugin_bridge.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.biz.plugin_bridge.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForBuildGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only supplies layout params, and
    // attaching is done below when asked.
    View root = inflater.inflate(R.layout.layout_for_build_gen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForBuildGenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutForBuildGenBinding((LinearLayout) rootView);
  }
}
