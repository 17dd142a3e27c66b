/*
 * Wraps the center popup layout: inflate builds _xpopup_center_popup_view, and bind finds the
 * single FrameLayout container and stores it with the FrameLayout root. A missing container makes
 * bind throw a NullPointerException naming it.
 */
package com.norvarel.uquilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.norvarel.uquilib.R;

public final class XpopupCenterPopupViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout centerPopupContainer;

  private XpopupCenterPopupViewBinding(FrameLayout rootView,
      FrameLayout centerPopupContainer) {
    this.rootView = rootView;
    this.centerPopupContainer = centerPopupContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static XpopupCenterPopupViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupCenterPopupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only when attachToParent is true; true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout._xpopup_center_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupCenterPopupViewBinding bind(View rootView) {
    String missingId;
    // On a failed lookup, break leaves the block with missingId set and control reaches the throw.
    missingId: {
      FrameLayout centerPopupContainer = rootView.findViewById(R.id.centerPopupContainer);
      if (centerPopupContainer == null) {
        missingId = "centerPopupContainer";
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new XpopupCenterPopupViewBinding((FrameLayout) rootView, centerPopupContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
