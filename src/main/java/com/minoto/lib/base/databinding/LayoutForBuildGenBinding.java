/*
 * View binding for the layout_for_build_gen layout, whose root must be a LinearLayout; it inflates
 * or wraps that root and exposes it through getRoot.
 */
package com.minoto.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.lib.base.R;

public final class LayoutForBuildGenBinding implements ViewBinding {
  private final LinearLayout rootView;

  private LayoutForBuildGenBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutForBuildGenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutForBuildGenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards applies the parent's layout params while
    // still returning the inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_for_build_gen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutForBuildGenBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutForBuildGenBinding((LinearLayout) rootView);
  }
}
