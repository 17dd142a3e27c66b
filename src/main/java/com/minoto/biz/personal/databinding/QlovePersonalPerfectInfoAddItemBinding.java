/*
 * Wraps the qlove_personal_perfect_info_add_item layout, whose root is a BLLinearLayout, without
 * exposing any child views. Inflate creates the layout and passes its root to bind. bind only
 * checks for null and casts, so binding succeeds for any BLLinearLayout.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.minoto.biz.personal.R;

public final class QlovePersonalPerfectInfoAddItemBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  private QlovePersonalPerfectInfoAddItemBinding(@NonNull BLLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalPerfectInfoAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalPerfectInfoAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_perfect_info_add_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalPerfectInfoAddItemBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and yield a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BLLinearLayout.
    return new QlovePersonalPerfectInfoAddItemBinding((BLLinearLayout) rootView);
  }
}
