/*
 * Wraps the bottom-popup layout: inflate builds _xpopup_bottom_popup_view, and bind finds the
 * single required SmartDragLayout child and stores it with the root, which is itself cast to
 * SmartDragLayout. If the child is absent, bind throws a NullPointerException naming it.
 */
package com.norvarel.uquilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.norvarel.uquilib.R;
import com.uq.uilib.popup.widget.SmartDragLayout;

public final class XpopupBottomPopupViewBinding implements ViewBinding {
  private final SmartDragLayout rootView;

  public final SmartDragLayout bottomPopupContainer;

  private XpopupBottomPopupViewBinding(SmartDragLayout rootView,
      SmartDragLayout bottomPopupContainer) {
    this.rootView = rootView;
    this.bottomPopupContainer = bottomPopupContainer;
  }

  @Override
  public SmartDragLayout getRoot() {
    return rootView;
  }

  public static XpopupBottomPopupViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupBottomPopupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view only when asked; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout._xpopup_bottom_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupBottomPopupViewBinding bind(View rootView) {
    String missingId;
    // break jumps to the throw below with missingId set, so the constructor only runs once the
    // lookup succeeds.
    missingId: {
      SmartDragLayout bottomPopupContainer = rootView.findViewById(R.id.bottomPopupContainer);
      if (bottomPopupContainer == null) {
        missingId = "bottomPopupContainer";
        break missingId;
      }
      // Throws ClassCastException if the root view is not a SmartDragLayout.
      return new XpopupBottomPopupViewBinding((SmartDragLayout) rootView, bottomPopupContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
