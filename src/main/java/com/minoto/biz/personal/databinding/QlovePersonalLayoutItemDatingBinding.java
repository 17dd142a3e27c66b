/*
 * Binds a dating list item, rooted at a FrameLayout, to eleven child views. They include two
 * network images, an animation inside a BLLinearLayout with a BLTextView beside it, and several
 * plain text views. Instances come from inflate, which builds the layout detached and attaches it
 * to a parent only when asked, or from bind on a hierarchy that already exists. bind checks the
 * children one by one in declaration order and throws a NullPointerException naming the first
 * absent one, so a constructed instance has no null fields.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

/**
 * qlove 约会列表
 */
public final class QlovePersonalLayoutItemDatingBinding implements ViewBinding {
  /**
   * The root is typed as FrameLayout, so getRoot returns it without the caller needing a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final NetworkImageView ivCover;

  @NonNull
  public final ImageView ivHonorTag;

  @NonNull
  public final LottieAnimationView ivMicStatus;

  @NonNull
  public final BLLinearLayout llMicStatus;

  @NonNull
  public final TextView tvAgeArea;

  @NonNull
  public final BLTextView tvMicStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so only bind creates instances, and only after all eleven lookups
   * have succeeded.
   */
  private QlovePersonalLayoutItemDatingBinding(@NonNull FrameLayout rootView,
      @NonNull NetworkImageView ivAvatar, @NonNull NetworkImageView ivCover,
      @NonNull ImageView ivHonorTag, @NonNull LottieAnimationView ivMicStatus,
      @NonNull BLLinearLayout llMicStatus, @NonNull TextView tvAgeArea,
      @NonNull BLTextView tvMicStatus, @NonNull TextView tvName, @NonNull TextView tvRank,
      @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivHonorTag = ivHonorTag;
    this.ivMicStatus = ivMicStatus;
    this.llMicStatus = llMicStatus;
    this.tvAgeArea = tvAgeArea;
    this.tvMicStatus = tvMicStatus;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemDatingBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attachToRoot is false.
    // Attaching happens through addView below, so the returned root is always the item's own
    // FrameLayout.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_dating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemDatingBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    // A failed lookup breaks here with missingId naming that view. For example, if ivAvatar,
    // ivCover and ivHonorTag are found but ivMicStatus is not, missingId is "ivMicStatus" when the
    // break reaches the throw, and the seven views after it are never looked up.
    missingId: {
      missingId = "ivAvatar";
      NetworkImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivCover";
      NetworkImageView ivCover = rootView.findViewById(R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      missingId = "ivHonorTag";
      ImageView ivHonorTag = rootView.findViewById(R.id.ivHonorTag);
      if (ivHonorTag == null) {
        break missingId;
      }

      missingId = "ivMicStatus";
      // findViewById is generic, so if a view of another class carries this ID, this assignment
      // fails with ClassCastException instead of the missing-view error.
      LottieAnimationView ivMicStatus = rootView.findViewById(R.id.ivMicStatus);
      if (ivMicStatus == null) {
        break missingId;
      }

      missingId = "llMicStatus";
      BLLinearLayout llMicStatus = rootView.findViewById(R.id.llMicStatus);
      if (llMicStatus == null) {
        break missingId;
      }

      missingId = "tvAgeArea";
      TextView tvAgeArea = rootView.findViewById(R.id.tvAgeArea);
      if (tvAgeArea == null) {
        break missingId;
      }

      missingId = "tvMicStatus";
      BLTextView tvMicStatus = rootView.findViewById(R.id.tvMicStatus);
      if (tvMicStatus == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvRank";
      TextView tvRank = rootView.findViewById(R.id.tvRank);
      if (tvRank == null) {
        break missingId;
      }

      missingId = "tvTag";
      TextView tvTag = rootView.findViewById(R.id.tvTag);
      if (tvTag == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new QlovePersonalLayoutItemDatingBinding((FrameLayout) rootView, ivAvatar, ivCover,
          ivHonorTag, ivMicStatus, llMicStatus, tvAgeArea, tvMicStatus, tvName, tvRank, tvTag,
          tvTitle);
    }
    // concat builds the message from the name left in missingId, giving for example "Missing
    // required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
