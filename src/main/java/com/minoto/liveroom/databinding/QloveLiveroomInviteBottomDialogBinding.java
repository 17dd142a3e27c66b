/*
 * Wraps the invite bottom dialog layout: a SmartTabLayout and a ViewPager under a
 * BLConstraintLayout root. inflate builds the tree, attaches it only if asked, and passes it to
 * bind. bind finds both children and stops with a named error if either is absent, then keeps them
 * in final fields beside the root.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_invite_bottom_dialog.xml}.
 */
public final class QloveLiveroomInviteBottomDialogBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final SmartTabLayout qloveLiveroomInviteTab;

  @NonNull
  public final ViewPager qloveLiveroomInviteVp;

  private QloveLiveroomInviteBottomDialogBinding(@NonNull BLConstraintLayout rootView,
      @NonNull SmartTabLayout qloveLiveroomInviteTab, @NonNull ViewPager qloveLiveroomInviteVp) {
    this.rootView = rootView;
    this.qloveLiveroomInviteTab = qloveLiveroomInviteTab;
    this.qloveLiveroomInviteVp = qloveLiveroomInviteVp;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomInviteBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params come from nothing outside the layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomInviteBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so the explicit addView below decides
    // attachment. With attachToParent true, parent must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.qlove_liveroom_invite_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomInviteBottomDialogBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // The tab strip is looked up first, so if both views are missing the message names
    // qloveLiveroomInviteTab. If only the pager is missing, it names qloveLiveroomInviteVp.
    missingId: {
      id = R.id.qlove_liveroom_invite_tab;
      idName = "qloveLiveroomInviteTab";
      SmartTabLayout qloveLiveroomInviteTab = rootView.findViewById(id);
      if (qloveLiveroomInviteTab == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_invite_vp;
      idName = "qloveLiveroomInviteVp";
      ViewPager qloveLiveroomInviteVp = rootView.findViewById(id);
      if (qloveLiveroomInviteVp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BLConstraintLayout.
      return new QloveLiveroomInviteBottomDialogBinding((BLConstraintLayout) rootView,
          qloveLiveroomInviteTab, qloveLiveroomInviteVp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
