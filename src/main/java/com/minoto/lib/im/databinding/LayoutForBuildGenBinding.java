/*
 * View binding for the layout_for_build_gen layout, whose root is a LinearLayout with no other
 * bound views. Both inflate overloads end in bind, which checks the root for null and wraps it.
 */
package com.minoto.lib.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.lib.im.R;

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
    // Inflates without attaching so that layout params still come from parent, then adds the view
    // by hand when asked; attachToParent true needs a non-null parent.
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

    // The cast throws ClassCastException if the view passed in is not a LinearLayout.
    return new LayoutForBuildGenBinding((LinearLayout) rootView);
  }
}
