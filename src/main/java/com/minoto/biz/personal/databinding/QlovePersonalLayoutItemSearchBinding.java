/*
 * Binds the search-result item layout, a ConstraintLayout with an avatar, a nested rootLayout,
 * several text fields, a gender-age tag view and one BLTextView tag. inflate builds the tree, and
 * bind resolves the eight children by id in field order, throwing NullPointerException naming the
 * first missing one. The root is cast and the binding built only after all eight succeed, so every
 * public field is non-null.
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
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutItemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  /**
   * This field is found by id rather than taken from rootView; if the root itself has the id
   * rootLayout, it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvDating;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final QuGenderAgeTagView tvGenderAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BLTextView tvTag1;

  /**
   * tvBind, tvDating and tvDesc are adjacent TextView parameters, so the call in bind must keep
   * this order; swapping them still compiles but wires the wrong views.
   */
  private QlovePersonalLayoutItemSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivAvatar, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvBind, @NonNull TextView tvDating, @NonNull TextView tvDesc,
      @NonNull QuGenderAgeTagView tvGenderAge, @NonNull TextView tvName,
      @NonNull BLTextView tvTag1) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rootLayout = rootLayout;
    this.tvBind = tvBind;
    this.tvDating = tvDating;
    this.tvDesc = tvDesc;
    this.tvGenderAge = tvGenderAge;
    this.tvName = tvName;
    this.tvTag1 = tvTag1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is created without container layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root for bind; attachment is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemSearchBinding bind(@NonNull View rootView) {
    NetworkImageView ivAvatar = (NetworkImageView) rootView.findViewById(R.id.ivAvatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivAvatar"));
    }

    ConstraintLayout rootLayout = (ConstraintLayout) rootView.findViewById(R.id.rootLayout);
    if (rootLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("rootLayout"));
    }

    TextView tvBind = (TextView) rootView.findViewById(R.id.tvBind);
    if (tvBind == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvBind"));
    }

    TextView tvDating = (TextView) rootView.findViewById(R.id.tvDating);
    if (tvDating == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvDating"));
    }

    TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
    if (tvDesc == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvDesc"));
    }

    // The layout must declare a QuGenderAgeTagView or a subclass under this id, or the cast throws
    // ClassCastException.
    QuGenderAgeTagView tvGenderAge = (QuGenderAgeTagView) rootView.findViewById(R.id.tvGenderAge);
    if (tvGenderAge == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvGenderAge"));
    }

    TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
    if (tvName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvName"));
    }

    BLTextView tvTag1 = (BLTextView) rootView.findViewById(R.id.tvTag1);
    if (tvTag1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvTag1"));
    }

    // E.g. a layout lacking tvDating fails at that check, before tvDesc, tvGenderAge, tvName and
    // tvTag1 are looked up or the root is cast.
    return new QlovePersonalLayoutItemSearchBinding((ConstraintLayout) rootView, ivAvatar,
        rootLayout, tvBind, tvDating, tvDesc, tvGenderAge, tvName, tvTag1);
  }
}
