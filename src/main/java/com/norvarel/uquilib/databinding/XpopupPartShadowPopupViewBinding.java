/*
 * Binds a layout that exposes no child views, only its FrameLayout root, so bind checks nothing
 * beyond the root itself and inflate adds only the optional attach step.
 */
package com.norvarel.uquilib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.norvarel.uquilib.R;

public final class XpopupPartShadowPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private XpopupPartShadowPopupViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupPartShadowPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupPartShadowPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters. Attaching is left to addView, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout._xpopup_part_shadow_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupPartShadowPopupViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new XpopupPartShadowPopupViewBinding((FrameLayout) rootView);
  }
}
