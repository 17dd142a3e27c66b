/*
 * Wraps the LinearLayout root of layout_for_build_gen as a view binding; the inflate overloads
 * create the view, and bind passes it to the private constructor for getRoot to return.
 */
package com.minoto.lib.imageloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.lib.imageloader.R;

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
    // Inflated without attaching; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_for_build_gen, parent, false);
    // When attachToParent is true and parent is null, addView throws a NullPointerException.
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

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new LayoutForBuildGenBinding((LinearLayout) rootView);
  }
}
