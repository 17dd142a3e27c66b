/*
 * Binds thirteen views of qlove_personal_free_card_home_pop under a ConstraintLayout root: two
 * QGroup views, a NetworkImageView, two ImageViews, seven TextViews and a plain View. inflate
 * builds the layout, attaches it only when asked, and passes the root to bind. bind performs one
 * findViewById per field in a fixed order and constructs the binding only after all thirteen
 * succeed, so every public field is non-null. A missing id ends binding with a
 * NullPointerException that names it.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.QGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalFreeCardHomePopBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QGroup groupCommend;

  @NonNull
  public final QGroup groupNewer;

  @NonNull
  public final NetworkImageView ivAnchor;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFreeCard;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAnchorTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseDesc;

  /**
   * viewShade is looked up as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View viewShade;

  /**
   * Reachable only from bind; the arguments arrive in the same order as the lookups.
   */
  private QlovePersonalFreeCardHomePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull QGroup groupCommend, @NonNull QGroup groupNewer, @NonNull NetworkImageView ivAnchor,
      @NonNull ImageView ivClose, @NonNull ImageView ivFreeCard, @NonNull TextView tvAction,
      @NonNull TextView tvAnchorTitle, @NonNull TextView tvDesc, @NonNull TextView tvInfo,
      @NonNull TextView tvRecommend, @NonNull TextView tvTitle, @NonNull TextView tvUseDesc,
      @NonNull View viewShade) {
    this.rootView = rootView;
    this.groupCommend = groupCommend;
    this.groupNewer = groupNewer;
    this.ivAnchor = ivAnchor;
    this.ivClose = ivClose;
    this.ivFreeCard = ivFreeCard;
    this.tvAction = tvAction;
    this.tvAnchorTitle = tvAnchorTitle;
    this.tvDesc = tvDesc;
    this.tvInfo = tvInfo;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.tvUseDesc = tvUseDesc;
    this.viewShade = viewShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call: the root that was passed to bind.
    return rootView;
  }

  @NonNull
  public static QlovePersonalFreeCardHomePopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, giving a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalFreeCardHomePopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the popup root; the parent, when present,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.qlove_personal_free_card_home_pop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalFreeCardHomePopBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // Each step records the id name before the lookup, so missingId holds the name of the view
      // being checked when the break runs.
      missingId = "groupCommend";
      // findViewById searches rootView and all of its descendants, so the views may sit at any
      // depth under the root.
      QGroup groupCommend = rootView.findViewById(R.id.groupCommend);
      if (groupCommend == null) {
        break missingId;
      }

      missingId = "groupNewer";
      QGroup groupNewer = rootView.findViewById(R.id.groupNewer);
      if (groupNewer == null) {
        break missingId;
      }

      missingId = "ivAnchor";
      NetworkImageView ivAnchor = rootView.findViewById(R.id.ivAnchor);
      if (ivAnchor == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivFreeCard";
      ImageView ivFreeCard = rootView.findViewById(R.id.ivFreeCard);
      if (ivFreeCard == null) {
        break missingId;
      }

      missingId = "tvAction";
      TextView tvAction = rootView.findViewById(R.id.tvAction);
      if (tvAction == null) {
        break missingId;
      }

      missingId = "tvAnchorTitle";
      TextView tvAnchorTitle = rootView.findViewById(R.id.tvAnchorTitle);
      if (tvAnchorTitle == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvInfo";
      TextView tvInfo = rootView.findViewById(R.id.tvInfo);
      if (tvInfo == null) {
        break missingId;
      }

      missingId = "tvRecommend";
      TextView tvRecommend = rootView.findViewById(R.id.tvRecommend);
      if (tvRecommend == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvUseDesc";
      TextView tvUseDesc = rootView.findViewById(R.id.tvUseDesc);
      if (tvUseDesc == null) {
        break missingId;
      }

      missingId = "viewShade";
      View viewShade = rootView.findViewById(R.id.viewShade);
      if (viewShade == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a ConstraintLayout.
      return new QlovePersonalFreeCardHomePopBinding((ConstraintLayout) rootView, groupCommend,
          groupNewer, ivAnchor, ivClose, ivFreeCard, tvAction, tvAnchorTitle, tvDesc, tvInfo,
          tvRecommend, tvTitle, tvUseDesc, viewShade);
    }
    // For example, a layout lacking only tvRecommend gives "Missing required view with ID:
    // tvRecommend", and the views after it are not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
