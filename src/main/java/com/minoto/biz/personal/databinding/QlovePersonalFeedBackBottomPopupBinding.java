/*
 * Binds the eight views of qlove_personal_feed_back_bottom_popup under a BLConstraintLayout root:
 * three BLImageButtons, a close ImageView, two LinearLayouts and two TextViews. Either inflate
 * overload inflates the layout, optionally attaches it, and hands the root to bind. bind looks up
 * each id in a fixed order and either builds the binding with all eight views or throws for the
 * first missing one. The public fields are final and are not reassigned after construction.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageButton;
import com.minoto.biz.personal.R;

public final class QlovePersonalFeedBackBottomPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * BLConstraintLayout so callers can use it without a cast.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLImageButton ibNormal;

  @NonNull
  public final BLImageButton ibSatisfied;

  @NonNull
  public final BLImageButton ibUnSatisfied;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llSatisfied;

  @NonNull
  public final LinearLayout llUnSatisfied;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which passes only non-null views.
   */
  private QlovePersonalFeedBackBottomPopupBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLImageButton ibNormal, @NonNull BLImageButton ibSatisfied,
      @NonNull BLImageButton ibUnSatisfied, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSatisfied, @NonNull LinearLayout llUnSatisfied,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibNormal = ibNormal;
    this.ibSatisfied = ibSatisfied;
    this.ibUnSatisfied = ibUnSatisfied;
    this.ivClose = ivClose;
    this.llSatisfied = llSatisfied;
    this.llUnSatisfied = llUnSatisfied;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalFeedBackBottomPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalFeedBackBottomPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout root itself; a
    // non-null parent is still used for layout params.
    View root = inflater.inflate(R.layout.qlove_personal_feed_back_bottom_popup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalFeedBackBottomPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // Lookups run in field order, so if both ibNormal and tvTitle are missing the exception
      // names only ibNormal.
      missingId = "ibNormal";
      BLImageButton ibNormal = rootView.findViewById(R.id.ibNormal);
      if (ibNormal == null) {
        break missingId;
      }

      missingId = "ibSatisfied";
      BLImageButton ibSatisfied = rootView.findViewById(R.id.ibSatisfied);
      if (ibSatisfied == null) {
        break missingId;
      }

      missingId = "ibUnSatisfied";
      BLImageButton ibUnSatisfied = rootView.findViewById(R.id.ibUnSatisfied);
      if (ibUnSatisfied == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "llSatisfied";
      LinearLayout llSatisfied = rootView.findViewById(R.id.llSatisfied);
      if (llSatisfied == null) {
        break missingId;
      }

      missingId = "llUnSatisfied";
      LinearLayout llUnSatisfied = rootView.findViewById(R.id.llUnSatisfied);
      if (llUnSatisfied == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a BLConstraintLayout.
      return new QlovePersonalFeedBackBottomPopupBinding((BLConstraintLayout) rootView, ibNormal,
          ibSatisfied, ibUnSatisfied, ivClose, llSatisfied, llUnSatisfied, tvDesc, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
