/*
 * Binds the settings layout, whose root is a FrameLayout with no child views exposed. bind
 * therefore performs no lookups and only wraps the given root after a null check.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutActivitySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private QlovePersonalLayoutActivitySettingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutActivitySettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutActivitySettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_layout_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutActivitySettingBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only validation, and it throws
    // rather than let a null root reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new QlovePersonalLayoutActivitySettingBinding((FrameLayout) rootView);
  }
}
