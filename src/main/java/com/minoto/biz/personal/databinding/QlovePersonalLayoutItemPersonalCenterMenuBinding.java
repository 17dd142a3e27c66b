/*
 * Binds the personal center menu item, whose root is a SimpleMenuView, and exposes a
 * SimpleMenuView found by ID. inflate builds it unattached, adds it to a parent only on request,
 * and passes the root to bind. bind throws a NullPointerException naming "menuView" if the lookup
 * fails.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.menu.SimpleMenuView;

/**
 * qlove个人中心菜单列表
 */
public final class QlovePersonalLayoutItemPersonalCenterMenuBinding implements ViewBinding {
  @NonNull
  private final SimpleMenuView rootView;

  @NonNull
  public final SimpleMenuView menuView;

  private QlovePersonalLayoutItemPersonalCenterMenuBinding(@NonNull SimpleMenuView rootView,
      @NonNull SimpleMenuView menuView) {
    this.rootView = rootView;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public SimpleMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the menu's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the menu's own root is returned, whether or not it is later added to parent.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_personal_center_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterMenuBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, it is reported by its field name.
    String missingId;
    missingId: {
      missingId = "menuView";
      // The lookup also checks the root itself, so it can return the root when the root carries
      // this ID.
      SimpleMenuView menuView = rootView.findViewById(R.id.menuView);
      if (menuView == null) {
        break missingId;
      }

      // The root must be a SimpleMenuView, or this cast throws ClassCastException.
      return new QlovePersonalLayoutItemPersonalCenterMenuBinding((SimpleMenuView) rootView,
          menuView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
