/*
 * Wraps a layout that has no named child views, so callers get only a root view as a ViewBinding.
 * inflate attaches the layout to the non-null parent and then wraps parent itself, so getRoot
 * returns that parent.
 */
package com.minoto.biz.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import androidx.annotation.NonNull;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutPhotoUoloadButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private QlovePersonalLayoutPhotoUoloadButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutPhotoUoloadButtonBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_personal_layout_photo_uoload_button, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutPhotoUoloadButtonBinding bind(@NonNull View rootView) {
    // bind does no child lookups, so this test is its only check; without it a null root would be
    // stored and handed back later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QlovePersonalLayoutPhotoUoloadButtonBinding(rootView);
  }
}
