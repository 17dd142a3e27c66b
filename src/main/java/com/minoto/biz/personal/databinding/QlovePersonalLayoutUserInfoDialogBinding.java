/*
 * Binds the fifteen required views of a dialog layout whose root is a FrameLayout, ranging from
 * dividers, an avatar image and a tag container to a constraint Group and several text actions.
 * The one-argument inflate passes no parent and no attach to the three-argument form. That form
 * inflates the tree, optionally adds it to parent and hands the root to bind. bind looks the
 * children up in field order and returns a binding only when all fifteen exist, so no field of an
 * instance is null.
 */
package com.minoto.biz.personal.databinding;

import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.TagLayout;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.lib.ui.widget.PressTextView;

public final class QlovePersonalLayoutUserInfoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  /**
   * A constraint-layout Group: changing its visibility also changes the visibility of the views it
   * references, which are listed in the layout, not here.
   */
  @NonNull
  public final Group groupHideNotInLive;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final FrameImageView ivAvatar;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final PressTextView tvAddFriend;

  @NonNull
  public final TextView tvAt;

  @NonNull
  public final PressTextView tvBind;

  @NonNull
  public final TextView tvDisconnect;

  @NonNull
  public final TextView tvGuardian;

  @NonNull
  public final TextView tvHomepage;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final PressTextView tvSendGift;

  /**
   * Private, and bind is its only caller; bind passes the arguments in field order, so reordering
   * these parameters needs the matching change in bind.
   */
  private QlovePersonalLayoutUserInfoDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull Group groupHideNotInLive, @NonNull View horizontalDivider,
      @NonNull FrameImageView ivAvatar, @NonNull TagLayout tagLayout,
      @NonNull PressTextView tvAddFriend, @NonNull TextView tvAt, @NonNull PressTextView tvBind,
      @NonNull TextView tvDisconnect, @NonNull TextView tvGuardian, @NonNull TextView tvHomepage,
      @NonNull TextView tvManage, @NonNull TextView tvMotto, @NonNull TextView tvName,
      @NonNull PressTextView tvSendGift) {
    this.rootView = rootView;
    this.divider = divider;
    this.groupHideNotInLive = groupHideNotInLive;
    this.horizontalDivider = horizontalDivider;
    this.ivAvatar = ivAvatar;
    this.tagLayout = tagLayout;
    this.tvAddFriend = tvAddFriend;
    this.tvAt = tvAt;
    this.tvBind = tvBind;
    this.tvDisconnect = tvDisconnect;
    this.tvGuardian = tvGuardian;
    this.tvHomepage = tvHomepage;
    this.tvManage = tvManage;
    this.tvMotto = tvMotto;
    this.tvName = tvName;
    this.tvSendGift = tvSendGift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutUserInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller decides
    // where the tree goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutUserInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching happens only through addView below and the root
    // is never added twice. A true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_user_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutUserInfoDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      // Lookups run in field order, so when several views are absent the message names only the
      // earliest. For example, with divider present and both tagLayout and tvAt missing, the
      // message ends in "tagLayout".
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "groupHideNotInLive";
      // Group is a View subclass, so findViewById returns it like any other child.
      Group groupHideNotInLive = rootView.findViewById(R.id.groupHideNotInLive);
      if (groupHideNotInLive == null) {
        break missingId;
      }

      missingId = "horizontalDivider";
      View horizontalDivider = rootView.findViewById(R.id.horizontalDivider);
      if (horizontalDivider == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      FrameImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tagLayout";
      TagLayout tagLayout = rootView.findViewById(R.id.tagLayout);
      if (tagLayout == null) {
        break missingId;
      }

      missingId = "tvAddFriend";
      PressTextView tvAddFriend = rootView.findViewById(R.id.tvAddFriend);
      if (tvAddFriend == null) {
        break missingId;
      }

      missingId = "tvAt";
      TextView tvAt = rootView.findViewById(R.id.tvAt);
      if (tvAt == null) {
        break missingId;
      }

      missingId = "tvBind";
      PressTextView tvBind = rootView.findViewById(R.id.tvBind);
      if (tvBind == null) {
        break missingId;
      }

      missingId = "tvDisconnect";
      TextView tvDisconnect = rootView.findViewById(R.id.tvDisconnect);
      if (tvDisconnect == null) {
        break missingId;
      }

      missingId = "tvGuardian";
      TextView tvGuardian = rootView.findViewById(R.id.tvGuardian);
      if (tvGuardian == null) {
        break missingId;
      }

      missingId = "tvHomepage";
      TextView tvHomepage = rootView.findViewById(R.id.tvHomepage);
      if (tvHomepage == null) {
        break missingId;
      }

      missingId = "tvManage";
      TextView tvManage = rootView.findViewById(R.id.tvManage);
      if (tvManage == null) {
        break missingId;
      }

      missingId = "tvMotto";
      TextView tvMotto = rootView.findViewById(R.id.tvMotto);
      if (tvMotto == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvSendGift";
      PressTextView tvSendGift = rootView.findViewById(R.id.tvSendGift);
      if (tvSendGift == null) {
        break missingId;
      }

      // Returned only after all fifteen checks pass. The FrameLayout cast throws
      // ClassCastException if bind was given a view of another class.
      return new QlovePersonalLayoutUserInfoDialogBinding((FrameLayout) rootView, divider,
          groupHideNotInLive, horizontalDivider, ivAvatar, tagLayout, tvAddFriend, tvAt, tvBind,
          tvDisconnect, tvGuardian, tvHomepage, tvManage, tvMotto, tvName, tvSendGift);
    }
    // Reached only by a break, so missingId always holds the name of the lookup that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
