/*
 * Binds the qlove_liveroom_dialog_apply_friend layout to typed fields. inflate builds the tree
 * from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * finds nine views by ID: a BLConstraintLayout, two ImageView, three BLTextView, two TextView and
 * a TimerTextView. It builds the binding only if all nine are present and the root is a
 * BLConstraintLayout.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.base.ui.view.timer.TimerTextView;
import com.minoto.liveroom.R;

/**
 * View binding for the qlove_liveroom_dialog_apply_friend layout.
 */
public final class QloveLiveroomDialogApplyFriendBinding implements ViewBinding {
  /**
   * Same type as clContainer. Because findViewById checks the root first, if the root carries the
   * clContainer ID, both fields hold the same view.
   */
  private final BLConstraintLayout rootView;

  public final BLConstraintLayout clContainer;

  public final ImageView ivAvatar;

  public final ImageView ivGiftIcon;

  public final TextView tvApplyDesc;

  public final BLTextView tvCancel;

  public final BLTextView tvConfirm;

  /**
   * Uses the same R.id.tvCountDown as QloveLiveroomConsumeLimitViewBinding. Since the lookup is
   * confined to the tree passed to bind, each binding gets the instance inside its own tree.
   */
  public final TimerTextView tvCountDown;

  public final BLTextView tvGiftDesc;

  public final TextView tvNickname;

  private QloveLiveroomDialogApplyFriendBinding(BLConstraintLayout rootView,
      BLConstraintLayout clContainer, ImageView ivAvatar,
      ImageView ivGiftIcon, TextView tvApplyDesc, BLTextView tvCancel,
      BLTextView tvConfirm, TimerTextView tvCountDown,
      BLTextView tvGiftDesc, TextView tvNickname) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivAvatar = ivAvatar;
    this.ivGiftIcon = ivGiftIcon;
    this.tvApplyDesc = tvApplyDesc;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvCountDown = tvCountDown;
    this.tvGiftDesc = tvGiftDesc;
    this.tvNickname = tvNickname;
  }

  @Override
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomDialogApplyFriendBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached and LayoutInflater
    // creates no layout params for it.
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomDialogApplyFriendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than the parent is returned and bound.
    // Attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.qlove_liveroom_dialog_apply_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomDialogApplyFriendBinding bind(View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingName;
    // Lookups run in field order. With both tvConfirm and tvNickname absent, the message is
    // "Missing required view with ID: tvConfirm".
    missingId: {
      missingName = "clContainer";
      BLConstraintLayout clContainer = rootView.findViewById(R.id.clContainer);
      if (clContainer == null) {
        break missingId;
      }

      missingName = "ivAvatar";
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingName = "ivGiftIcon";
      ImageView ivGiftIcon = rootView.findViewById(R.id.ivGiftIcon);
      if (ivGiftIcon == null) {
        break missingId;
      }

      missingName = "tvApplyDesc";
      TextView tvApplyDesc = rootView.findViewById(R.id.tvApplyDesc);
      if (tvApplyDesc == null) {
        break missingId;
      }

      missingName = "tvCancel";
      BLTextView tvCancel = rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingName = "tvConfirm";
      BLTextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingName = "tvCountDown";
      TimerTextView tvCountDown = rootView.findViewById(R.id.tvCountDown);
      if (tvCountDown == null) {
        break missingId;
      }

      missingName = "tvGiftDesc";
      BLTextView tvGiftDesc = rootView.findViewById(R.id.tvGiftDesc);
      if (tvGiftDesc == null) {
        break missingId;
      }

      missingName = "tvNickname";
      TextView tvNickname = rootView.findViewById(R.id.tvNickname);
      if (tvNickname == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is given a view that is not a BLConstraintLayout, even
      // after all nine lookups have passed.
      return new QloveLiveroomDialogApplyFriendBinding((BLConstraintLayout) rootView, clContainer,
          ivAvatar, ivGiftIcon, tvApplyDesc, tvCancel, tvConfirm, tvCountDown, tvGiftDesc,
          tvNickname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
