/*
 * Binds one list-item layout: a LinearLayout root holding a menu text view and a divider view.
 * inflate creates the tree and passes it to bind, which finds tvMenu and then viewDivider and
 * builds the binding only if both exist.
 */
package com.norvarel.uquilib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.uquilib.R;

public final class XpopupItemCenterListPopupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final View viewDivider;

  private XpopupItemCenterListPopupViewBinding(@NonNull LinearLayout rootView,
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
  public static XpopupItemCenterListPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupItemCenterListPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, when given, only shapes layout parameters.
    // addView then attaches the root, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout._xpopup_item_center_list_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupItemCenterListPopupViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingName;
    missingId: {
      id = R.id.tvMenu;
      missingName = "tvMenu";
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      // Reached only when tvMenu was found, so if both views are missing the message names tvMenu.
      id = R.id.viewDivider;
      missingName = "viewDivider";
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new XpopupItemCenterListPopupViewBinding((LinearLayout) rootView, tvMenu, viewDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
