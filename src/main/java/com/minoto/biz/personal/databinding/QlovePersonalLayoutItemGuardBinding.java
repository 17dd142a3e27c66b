/*
 * Binds a guard list item rooted at a ConstraintLayout, exposing eleven child views. They include
 * an inner ConstraintLayout, two constraint Groups, a network avatar, a radio button, a switch, a
 * custom gender and age tag view, and four text views. inflate builds the item detached, attaches
 * it to a parent only on request, and passes the root to bind. bind looks up each child by its
 * snake_case resource ID in declaration order and throws a NullPointerException naming the first
 * missing field. The constructor is reached only after every lookup succeeds, so all public fields
 * are non-null.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutItemGuardBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout so getRoot needs no cast. It is kept apart from
   * clItemRoot, which is found separately by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemRoot;

  /**
   * A constraint Group sets the visibility of the views it references all together. This Group and
   * groupShowWhenChoose are separate fields, each changed through its own reference.
   */
  @NonNull
  public final Group groupHideWhenChoose;

  @NonNull
  public final Group groupShowWhenChoose;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final RadioButton rbSelectWear;

  @NonNull
  public final Switch switchPublic;

  /**
   * The field is typed as QuGenderAgeTagView, so the view found under tv_gender_age must be of
   * that class, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final QuGenderAgeTagView tvGenderAge;

  @NonNull
  public final TextView tvGuardChooseState;

  @NonNull
  public final TextView tvGuardState;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final BLTextView tvWearing;

  /**
   * The constructor is private, so instances come only from bind once every view is confirmed
   * present.
   */
  private QlovePersonalLayoutItemGuardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemRoot, @NonNull Group groupHideWhenChoose,
      @NonNull Group groupShowWhenChoose, @NonNull NetworkImageView ivAvatar,
      @NonNull RadioButton rbSelectWear, @NonNull Switch switchPublic,
      @NonNull QuGenderAgeTagView tvGenderAge, @NonNull TextView tvGuardChooseState,
      @NonNull TextView tvGuardState, @NonNull TextView tvNickname, @NonNull BLTextView tvWearing) {
    this.rootView = rootView;
    this.clItemRoot = clItemRoot;
    this.groupHideWhenChoose = groupHideWhenChoose;
    this.groupShowWhenChoose = groupShowWhenChoose;
    this.ivAvatar = ivAvatar;
    this.rbSelectWear = rbSelectWear;
    this.switchPublic = switchPublic;
    this.tvGenderAge = tvGenderAge;
    this.tvGuardChooseState = tvGuardChooseState;
    this.tvGuardState = tvGuardState;
    this.tvNickname = tvNickname;
    this.tvWearing = tvWearing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent, so the item's root gets no layout params from a container until a
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so that the returned root is the item itself. It is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemGuardBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "clItemRoot";
      // IDs in this layout are snake_case, while missingId uses the camelCase field name, so a
      // missing cl_item_root is reported as "clItemRoot".
      ConstraintLayout clItemRoot = rootView.findViewById(R.id.cl_item_root);
      if (clItemRoot == null) {
        break missingId;
      }

      missingId = "groupHideWhenChoose";
      Group groupHideWhenChoose = rootView.findViewById(R.id.group_hide_when_choose);
      if (groupHideWhenChoose == null) {
        break missingId;
      }

      missingId = "groupShowWhenChoose";
      Group groupShowWhenChoose = rootView.findViewById(R.id.group_show_when_choose);
      if (groupShowWhenChoose == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      NetworkImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "rbSelectWear";
      RadioButton rbSelectWear = rootView.findViewById(R.id.rb_select_wear);
      if (rbSelectWear == null) {
        break missingId;
      }

      missingId = "switchPublic";
      Switch switchPublic = rootView.findViewById(R.id.switch_public);
      if (switchPublic == null) {
        break missingId;
      }

      missingId = "tvGenderAge";
      QuGenderAgeTagView tvGenderAge = rootView.findViewById(R.id.tv_gender_age);
      if (tvGenderAge == null) {
        break missingId;
      }

      missingId = "tvGuardChooseState";
      TextView tvGuardChooseState = rootView.findViewById(R.id.tv_guard_choose_state);
      if (tvGuardChooseState == null) {
        break missingId;
      }

      missingId = "tvGuardState";
      TextView tvGuardState = rootView.findViewById(R.id.tv_guard_state);
      if (tvGuardState == null) {
        break missingId;
      }

      missingId = "tvNickname";
      TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
      if (tvNickname == null) {
        break missingId;
      }

      missingId = "tvWearing";
      BLTextView tvWearing = rootView.findViewById(R.id.tv_wearing);
      if (tvWearing == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eleven lookups have passed.
      return new QlovePersonalLayoutItemGuardBinding((ConstraintLayout) rootView, clItemRoot,
          groupHideWhenChoose, groupShowWhenChoose, ivAvatar, rbSelectWear, switchPublic,
          tvGenderAge, tvGuardChooseState, tvGuardState, tvNickname, tvWearing);
    }
    // The message carries the name of the first view not found, for example "Missing required view
    // with ID: tvWearing" when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
