/*
 * Binds the qlove_personal_info_tips layout, which has no child fields and is only ever inflated
 * straight into a given parent.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;

public final class QlovePersonalInfoTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private QlovePersonalInfoTipsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalInfoTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the content to parent, and the binding then wraps
    // parent itself, so getRoot returns the container passed in, not a new view.
    inflater.inflate(R.layout.qlove_personal_info_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalInfoTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QlovePersonalInfoTipsBinding(rootView);
  }
}
