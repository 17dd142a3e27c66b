/*
 * Binds the qlove_liveroom_dialog_autoinvite layout, whose root is an InviteView, to a binding
 * that holds that root and an InviteView found by the autoInviteView ID. inflate builds and
 * optionally attaches the tree before calling bind.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.liveroom.R;
import com.minoto.liveroom.globalinvite.InviteView;

/**
 * View binding for the qlove_liveroom_dialog_autoinvite layout.
 */
public final class QloveLiveroomDialogAutoinviteBinding implements ViewBinding {
  private final InviteView rootView;

  public final InviteView autoInviteView;

  private QloveLiveroomDialogAutoinviteBinding(InviteView rootView,
      InviteView autoInviteView) {
    this.rootView = rootView;
    this.autoInviteView = autoInviteView;
  }

  @Override
  public InviteView getRoot() {
    return rootView;
  }

  public static QloveLiveroomDialogAutoinviteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomDialogAutoinviteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_dialog_autoinvite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomDialogAutoinviteBinding bind(View rootView) {
    // findViewById tests the view it is called on first, so if the root carries this ID, the field
    // and the root are the same object.
    InviteView autoInviteView = rootView.findViewById(R.id.autoInviteView);
    if (autoInviteView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("autoInviteView"));
    }

    // The cast fails with ClassCastException if the bound view is not an InviteView.
    return new QloveLiveroomDialogAutoinviteBinding((InviteView) rootView, autoInviteView);
  }
}
