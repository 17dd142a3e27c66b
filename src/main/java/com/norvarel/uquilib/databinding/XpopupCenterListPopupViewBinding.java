/*
 * Wraps the center list popup layout: inflate builds _xpopup_center_list_popup_view, and bind
 * resolves the RecyclerView, title TextView and divider, then stores them with the LinearLayout
 * root. Lookups stop at the first missing id and throw a NullPointerException naming it.
 */
package com.norvarel.uquilib.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.uquilib.R;

public final class XpopupCenterListPopupViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any widget with the viewDivider id is accepted.
   */
  public final View viewDivider;

  private XpopupCenterListPopupViewBinding(LinearLayout rootView,
      RecyclerView recyclerView, TextView tvTitle, View viewDivider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static XpopupCenterListPopupViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupCenterListPopupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; attaching to a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout._xpopup_center_list_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupCenterListPopupViewBinding bind(View rootView) {
    String missingId;
    // Checked in the order recyclerView, tvTitle, viewDivider, so only the first absent one is
    // named. Assigning to the typed locals throws ClassCastException if a view with that id has
    // another class.
    missingId: {
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      View viewDivider = rootView.findViewById(R.id.viewDivider);
      if (viewDivider == null) {
        missingId = "viewDivider";
        break missingId;
      }
      // Throws ClassCastException unless the root is a LinearLayout.
      return new XpopupCenterListPopupViewBinding((LinearLayout) rootView, recyclerView, tvTitle,
          viewDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
