/*
 * Binds the quality-guest item layout, a ConstraintLayout holding an action area, an avatar,
 * photos, several texts and tags. inflate produces the tree, and bind resolves sixteen children by
 * id in a fixed order, throwing NullPointerException at the first one that is missing. Because of
 * this, a returned binding has every field set. The private constructor only stores the
 * references, and callers reach each view through its public final field.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class QlovePersonalLayoutItemQualityGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLFrameLayout flAction;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final QuLottieAnimationView ivAction;

  @NonNull
  public final FrameImageView ivAvatar;

  /**
   * The three photo fields come from ids with underscores, iv_photo1 to iv_photo3, unlike the
   * camelCase ids used for the other children.
   */
  @NonNull
  public final NetworkImageView ivPhoto1;

  @NonNull
  public final NetworkImageView ivPhoto2;

  @NonNull
  public final NetworkImageView ivPhoto3;

  /**
   * rootLayout is looked up by id separately from rootView; if the root itself has the id
   * rootLayout, findViewById returns it and both fields refer to the same view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BLTextView tvAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvProfile;

  /**
   * tvTag1 to tvTag3 are BLTextView, unlike the plain TextView fields, so their casts in bind
   * throw ClassCastException if the layout declares another type under those ids.
   */
  @NonNull
  public final BLTextView tvTag1;

  @NonNull
  public final BLTextView tvTag2;

  @NonNull
  public final BLTextView tvTag3;

  /**
   * Argument order must match the call at the end of bind, since several adjacent parameters share
   * a type; e.g. tvDesc, tvName, tvOnline and tvProfile are all TextView, and a swap would still
   * compile.
   */
  private QlovePersonalLayoutItemQualityGuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLFrameLayout flAction, @NonNull FrameLayout flName,
      @NonNull QuLottieAnimationView ivAction, @NonNull FrameImageView ivAvatar,
      @NonNull NetworkImageView ivPhoto1, @NonNull NetworkImageView ivPhoto2,
      @NonNull NetworkImageView ivPhoto3, @NonNull ConstraintLayout rootLayout,
      @NonNull BLTextView tvAction, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvOnline, @NonNull TextView tvProfile, @NonNull BLTextView tvTag1,
      @NonNull BLTextView tvTag2, @NonNull BLTextView tvTag3) {
    this.rootView = rootView;
    this.flAction = flAction;
    this.flName = flName;
    this.ivAction = ivAction;
    this.ivAvatar = ivAvatar;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.rootLayout = rootLayout;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvProfile = tvProfile;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemQualityGuestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemQualityGuestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot false keeps the result as this
    // item's root so bind can cast it, and attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_quality_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemQualityGuestBinding bind(@NonNull View rootView) {
    // Checks run in declaration order, so when several ids are missing only the first, starting
    // with flAction, is reported.
    BLFrameLayout flAction = (BLFrameLayout) rootView.findViewById(R.id.flAction);
    if (flAction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("flAction"));
    }

    FrameLayout flName = (FrameLayout) rootView.findViewById(R.id.flName);
    if (flName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("flName"));
    }

    QuLottieAnimationView ivAction = (QuLottieAnimationView) rootView.findViewById(R.id.ivAction);
    if (ivAction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivAction"));
    }

    FrameImageView ivAvatar = (FrameImageView) rootView.findViewById(R.id.ivAvatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivAvatar"));
    }

    // The message says ivPhoto1 while the resource id is iv_photo1, so when this fires look for
    // iv_photo1 in the layout.
    NetworkImageView ivPhoto1 = (NetworkImageView) rootView.findViewById(R.id.iv_photo1);
    if (ivPhoto1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivPhoto1"));
    }

    NetworkImageView ivPhoto2 = (NetworkImageView) rootView.findViewById(R.id.iv_photo2);
    if (ivPhoto2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivPhoto2"));
    }

    NetworkImageView ivPhoto3 = (NetworkImageView) rootView.findViewById(R.id.iv_photo3);
    if (ivPhoto3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivPhoto3"));
    }

    ConstraintLayout rootLayout = (ConstraintLayout) rootView.findViewById(R.id.rootLayout);
    if (rootLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("rootLayout"));
    }

    BLTextView tvAction = (BLTextView) rootView.findViewById(R.id.tvAction);
    if (tvAction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvAction"));
    }

    TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
    if (tvDesc == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvDesc"));
    }

    TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
    if (tvName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvName"));
    }

    // E.g. if tvOnline is absent, the error reads "Missing required view with ID: tvOnline" and
    // tvProfile and the tags are never looked up.
    TextView tvOnline = (TextView) rootView.findViewById(R.id.tvOnline);
    if (tvOnline == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvOnline"));
    }

    TextView tvProfile = (TextView) rootView.findViewById(R.id.tvProfile);
    if (tvProfile == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvProfile"));
    }

    BLTextView tvTag1 = (BLTextView) rootView.findViewById(R.id.tvTag1);
    if (tvTag1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvTag1"));
    }

    BLTextView tvTag2 = (BLTextView) rootView.findViewById(R.id.tvTag2);
    if (tvTag2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvTag2"));
    }

    BLTextView tvTag3 = (BLTextView) rootView.findViewById(R.id.tvTag3);
    if (tvTag3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvTag3"));
    }

    // The root is cast to ConstraintLayout only after all sixteen lookups succeed.
    return new QlovePersonalLayoutItemQualityGuestBinding((ConstraintLayout) rootView, flAction,
        flName, ivAction, ivAvatar, ivPhoto1, ivPhoto2, ivPhoto3, rootLayout, tvAction, tvDesc,
        tvName, tvOnline, tvProfile, tvTag1, tvTag2, tvTag3);
  }
}
