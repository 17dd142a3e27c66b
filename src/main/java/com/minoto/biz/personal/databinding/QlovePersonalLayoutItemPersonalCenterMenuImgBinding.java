/*
 * Wraps the menu-item layout rooted at a SimpleMenuWithBgView and keeps its menuView child in a
 * final field. Both inflate overloads end in bind, which finds the child once by id and throws if
 * it is missing, so callers read menuView directly afterwards.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.menu.SimpleMenuWithBgView;

public final class QlovePersonalLayoutItemPersonalCenterMenuImgBinding implements ViewBinding {
  @NonNull
  private final SimpleMenuWithBgView rootView;

  @NonNull
  public final SimpleMenuWithBgView menuView;

  private QlovePersonalLayoutItemPersonalCenterMenuImgBinding(
      @NonNull SimpleMenuWithBgView rootView, @NonNull SimpleMenuWithBgView menuView) {
    this.rootView = rootView;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public SimpleMenuWithBgView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuImgBinding inflate(
      @NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuImgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_personal_center_menu_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuImgBinding bind(@NonNull View rootView) {
    // If the root itself carries this id, findViewById returns the root, so both fields would hold
    // one view.
    SimpleMenuWithBgView menuView = (SimpleMenuWithBgView) rootView.findViewById(R.id.menuView);
    if (menuView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("menuView"));
    }

    return new QlovePersonalLayoutItemPersonalCenterMenuImgBinding((SimpleMenuWithBgView) rootView, menuView);
  }
}
