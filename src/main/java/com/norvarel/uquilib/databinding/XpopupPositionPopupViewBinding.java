/*
 * Binds the position popup layout, a RelativeLayout root with one required RelativeLayout child
 * found under the popupContainer id. inflate builds the tree, and bind looks up that child,
 * throwing a NullPointerException naming popupContainer if it is absent.
 */
package com.norvarel.uquilib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;

import com.norvarel.uquilib.R;

public final class XpopupPositionPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout popupContainer;

  private XpopupPositionPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout popupContainer) {
    this.rootView = rootView;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupPositionPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupPositionPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView call below does the attaching and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._xpopup_position_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupPositionPopupViewBinding bind(@NonNull View rootView) {
    // findViewById also matches the root, so if the root itself carries the popupContainer id, the
    // field and the root are the same view.
    RelativeLayout popupContainer = rootView.findViewById(R.id.popupContainer);
    if (popupContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("popupContainer"));
    }

    return new XpopupPositionPopupViewBinding((RelativeLayout) rootView, popupContainer);
  }
}
