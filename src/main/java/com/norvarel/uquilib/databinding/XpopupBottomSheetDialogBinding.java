/*
 * Wraps the bottom-sheet dialog layout: inflate builds _xpopup_bottom_sheet_dialog, and bind
 * resolves three required children and stores them with the FrameLayout root. Lookups run in a
 * fixed order and stop at the first failure, which is reported as a NullPointerException.
 */
package com.norvarel.uquilib.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvarel.uquilib.R;

public final class XpopupBottomSheetDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout bottomSheet;

  public final FrameLayout container;

  public final CoordinatorLayout coordinator;

  private XpopupBottomSheetDialogBinding(FrameLayout rootView,
      LinearLayout bottomSheet, FrameLayout container,
      CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.container = container;
    this.coordinator = coordinator;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static XpopupBottomSheetDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupBottomSheetDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if given, only supplies layout params, and it is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout._xpopup_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupBottomSheetDialogBinding bind(View rootView) {
    String missingId;
    // Ids are checked in the order bottom_sheet, container, coordinator. If both container and
    // coordinator are missing, the message names only "container". The name reported is the
    // camelCase field name, such as "bottomSheet", not the XML id bottom_sheet.
    missingId: {
      LinearLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
      if (bottomSheet == null) {
        missingId = "bottomSheet";
        break missingId;
      }
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        missingId = "container";
        break missingId;
      }
      CoordinatorLayout coordinator = rootView.findViewById(R.id.coordinator);
      if (coordinator == null) {
        missingId = "coordinator";
        break missingId;
      }
      // The root cast throws ClassCastException unless the given view is a FrameLayout.
      return new XpopupBottomSheetDialogBinding((FrameLayout) rootView, bottomSheet, container,
          coordinator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
