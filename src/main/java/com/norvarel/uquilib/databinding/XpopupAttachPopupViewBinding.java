/*
 * Wraps the attach-popup layout: inflate builds the view tree from _xpopup_attach_popup_view, and
 * bind looks up the one required child by id and holds it with the root in final fields. A missing
 * child stops construction with a NullPointerException that names it.
 */
package com.norvarel.uquilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.norvarel.uquilib.R;
import com.uq.uilib.popup.widget.PartShadowContainer;

public final class XpopupAttachPopupViewBinding implements ViewBinding {
  private final PartShadowContainer rootView;

  public final PartShadowContainer attachPopupContainer;

  private XpopupAttachPopupViewBinding(PartShadowContainer rootView,
      PartShadowContainer attachPopupContainer) {
    this.rootView = rootView;
    this.attachPopupContainer = attachPopupContainer;
  }

  @Override
  public PartShadowContainer getRoot() {
    return rootView;
  }

  public static XpopupAttachPopupViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupAttachPopupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._xpopup_attach_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupAttachPopupViewBinding bind(View rootView) {
    String missingId;
    // Labeled block: break skips the return and falls through to the throw, carrying the missing
    // view's name.
    missingId: {
      PartShadowContainer attachPopupContainer = rootView.findViewById(R.id.attachPopupContainer);
      if (attachPopupContainer == null) {
        missingId = "attachPopupContainer";
        break missingId;
      }
      // The root cast throws ClassCastException if the given view is not a PartShadowContainer.
      return new XpopupAttachPopupViewBinding((PartShadowContainer) rootView, attachPopupContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
