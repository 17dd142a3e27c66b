/*
 * Binds the logout menu-item layout, whose root is a TextView, and keeps its menuView TextView in
 * a final field. inflate builds the view tree and hands it to bind, which resolves the child once
 * and throws NullPointerException naming menuView when the id is not found.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutItemPersonalCenterMenuLogoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView menuView;

  private QlovePersonalLayoutItemPersonalCenterMenuLogoutBinding(@NonNull TextView rootView,
      @NonNull TextView menuView) {
    this.rootView = rootView;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuLogoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuLogoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, which bind
    // needs; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_personal_center_menu_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuLogoutBinding bind(@NonNull View rootView) {
    TextView menuView = (TextView) rootView.findViewById(R.id.menuView);
    if (menuView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("menuView"));
    }

    // The root cast comes after the child check, so a view lacking menuView fails with the
    // NullPointerException before any ClassCastException.
    return new QlovePersonalLayoutItemPersonalCenterMenuLogoutBinding((TextView) rootView, menuView);
  }
}
