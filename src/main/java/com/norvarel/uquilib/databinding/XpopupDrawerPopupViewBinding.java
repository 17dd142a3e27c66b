/*
 * Binds the drawer popup layout, whose root is a PopupDrawerLayout, to its drawer content
 * container and drawer layout views. inflate creates the tree and delegates to bind. bind checks
 * both views in order and throws a NullPointerException naming the first one that is absent.
 */
package com.norvarel.uquilib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.norvarel.uquilib.R;
import com.uq.uilib.popup.widget.PopupDrawerLayout;

public final class XpopupDrawerPopupViewBinding implements ViewBinding {
  @NonNull
  private final PopupDrawerLayout rootView;

  @NonNull
  public final FrameLayout drawerContentContainer;

  @NonNull
  public final PopupDrawerLayout drawerLayout;

  private XpopupDrawerPopupViewBinding(@NonNull PopupDrawerLayout rootView,
      @NonNull FrameLayout drawerContentContainer, @NonNull PopupDrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerContentContainer = drawerContentContainer;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public PopupDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupDrawerPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupDrawerPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the parent then receives the root
    // through addView, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout._xpopup_drawer_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupDrawerPopupViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingName;
    missingId: {
      id = R.id.drawerContentContainer;
      missingName = "drawerContentContainer";
      FrameLayout drawerContentContainer = rootView.findViewById(id);
      if (drawerContentContainer == null) {
        break missingId;
      }

      // findViewById also tests the view it is called on, so if the root carries the drawerLayout
      // id, this field and the root refer to the same object.
      id = R.id.drawerLayout;
      missingName = "drawerLayout";
      PopupDrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a PopupDrawerLayout and throws ClassCastException
      // otherwise.
      return new XpopupDrawerPopupViewBinding((PopupDrawerLayout) rootView,
          drawerContentContainer, drawerLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
