/*
 * Binds one row of a centered list popup, rooted at a LinearLayout, to its menu text and its
 * divider view. Rows are inflated detached by default and are attached to a parent only on
 * request. bind then finds both children or throws, naming the first one that is absent.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutItemCenterListPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final View viewDivider;

  private QlovePersonalLayoutItemCenterListPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMenu, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvMenu = tvMenu;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemCenterListPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent here, no container supplies layout params for the row's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemCenterListPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached, so the returned root is the row itself, never the
    // parent. attachToParent then decides whether addView puts it in the parent.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_center_list_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemCenterListPopupBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // Lookups run in field order, so if both views are missing, only "tvMenu" is reported; if only
    // the divider is absent, the message ends in "viewDivider".
    missingId: {
      missingId = "tvMenu";
      TextView tvMenu = rootView.findViewById(R.id.tvMenu);
      if (tvMenu == null) {
        break missingId;
      }

      missingId = "viewDivider";
      View viewDivider = rootView.findViewById(R.id.viewDivider);
      if (viewDivider == null) {
        break missingId;
      }

      // This needs a LinearLayout root, and any other root type fails this cast with
      // ClassCastException.
      return new QlovePersonalLayoutItemCenterListPopupBinding((LinearLayout) rootView, tvMenu,
          viewDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
