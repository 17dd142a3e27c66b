/*
 * Wraps the invite list fragment layout: a BLTextView and a RecyclerView under a ConstraintLayout
 * root. inflate builds the tree from the layout resource, attaches it only on request, and gives
 * it to bind. bind finds both children and builds the binding, or throws NullPointerException with
 * the name of the first view it could not find.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_invite_list_frament.xml}.
 */
public final class QloveLiveroomInviteListFramentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView qloveLiveroomBtnInviterMulti;

  @NonNull
  public final RecyclerView qloveLiveroomInviteList;

  private QloveLiveroomInviteListFramentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView qloveLiveroomBtnInviterMulti,
      @NonNull RecyclerView qloveLiveroomInviteList) {
    this.rootView = rootView;
    this.qloveLiveroomBtnInviterMulti = qloveLiveroomBtnInviterMulti;
    this.qloveLiveroomInviteList = qloveLiveroomInviteList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomInviteListFramentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomInviteListFramentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the flag alone decides, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.qlove_liveroom_invite_list_frament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomInviteListFramentBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // The BLTextView is searched first. If it is missing, the message names
    // qloveLiveroomBtnInviterMulti, whatever the state of the list.
    missingId: {
      id = R.id.qlove_liveroom_btn_inviter_multi;
      idName = "qloveLiveroomBtnInviterMulti";
      BLTextView qloveLiveroomBtnInviterMulti = rootView.findViewById(id);
      if (qloveLiveroomBtnInviterMulti == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_invite_list;
      idName = "qloveLiveroomInviteList";
      RecyclerView qloveLiveroomInviteList = rootView.findViewById(id);
      if (qloveLiveroomInviteList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new QloveLiveroomInviteListFramentBinding((ConstraintLayout) rootView,
          qloveLiveroomBtnInviterMulti, qloveLiveroomInviteList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
