/*
 * Wraps a header layout that exposes no child views, so the binding carries only its FrameLayout
 * root. bind does nothing more than a null check and a cast.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.liveroom.R;

public final class QloveLiveroomSquareListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private QloveLiveroomSquareListHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomSquareListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomSquareListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params and is used for attaching; it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_liveroom_square_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomSquareListHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups this is the only guard. Without it, a null would pass the cast
    // unchanged and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a FrameLayout throws ClassCastException.
    return new QloveLiveroomSquareListHeaderBinding((FrameLayout) rootView);
  }
}
