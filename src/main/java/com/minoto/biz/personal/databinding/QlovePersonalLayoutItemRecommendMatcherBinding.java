/*
 * Binds the recommend-matcher item, a ConstraintLayout root with a cover image, a level view, two
 * BLTextView labels and a title. bind resolves the five children by id in order and stops with
 * NullPointerException at the first one absent, then casts the root. inflate only creates the
 * tree, optionally attaches it, and hands it to bind.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuAnchorLevelView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutItemRecommendMatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivCover, ivLevel and tvEnter come from snake_case ids iv_cover, iv_level and tv_enter, while
   * tvFreeStatus and tvTitle use camelCase ids that match their fields.
   */
  @NonNull
  public final NetworkImageView ivCover;

  @NonNull
  public final QuAnchorLevelView ivLevel;

  @NonNull
  public final BLTextView tvEnter;

  @NonNull
  public final BLTextView tvFreeStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvEnter and tvFreeStatus are adjacent BLTextView parameters, so the call in bind must keep
   * this order; a swap would compile but wire the wrong views.
   */
  private QlovePersonalLayoutItemRecommendMatcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivCover, @NonNull QuAnchorLevelView ivLevel,
      @NonNull BLTextView tvEnter, @NonNull BLTextView tvFreeStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLevel = ivLevel;
    this.tvEnter = tvEnter;
    this.tvFreeStatus = tvFreeStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemRecommendMatcherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemRecommendMatcherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_recommend_matcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemRecommendMatcherBinding bind(@NonNull View rootView) {
    NetworkImageView ivCover = (NetworkImageView) rootView.findViewById(R.id.iv_cover);
    if (ivCover == null) {
      // The message names the field ivCover, not the resource iv_cover, so when this fires look
      // for iv_cover in the layout.
      throw new NullPointerException("Missing required view with ID: ".concat("ivCover"));
    }

    QuAnchorLevelView ivLevel = (QuAnchorLevelView) rootView.findViewById(R.id.iv_level);
    if (ivLevel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivLevel"));
    }

    BLTextView tvEnter = (BLTextView) rootView.findViewById(R.id.tv_enter);
    if (tvEnter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvEnter"));
    }

    BLTextView tvFreeStatus = (BLTextView) rootView.findViewById(R.id.tvFreeStatus);
    if (tvFreeStatus == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvFreeStatus"));
    }

    TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
    }

    return new QlovePersonalLayoutItemRecommendMatcherBinding((ConstraintLayout) rootView, ivCover,
        ivLevel, tvEnter, tvFreeStatus, tvTitle);
  }
}
