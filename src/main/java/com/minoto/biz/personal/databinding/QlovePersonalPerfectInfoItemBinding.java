/*
 * Exposes the eleven child views of the qlove_personal_perfect_info_item layout, whose root is a
 * FrameLayout, as typed final fields. Either inflate overload creates the layout and passes its
 * root to bind. bind looks up each child by id in a fixed order and builds the instance through
 * the private constructor only once all eleven are found. A missing child makes bind throw a
 * NullPointerException naming that id, and a root of another type makes the cast fail, so a
 * binding never holds a null view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.FrameImageView;

public final class QlovePersonalPerfectInfoItemBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final FrameImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPerfect;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final ConstraintLayout viewBg;

  private QlovePersonalPerfectInfoItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flName, @NonNull FrameImageView ivAvatar, @NonNull ImageView ivClose,
      @NonNull LinearLayout llPhotos, @NonNull TextView tvDesc, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvName, @NonNull TextView tvPerfect,
      @NonNull TextView tvProfile, @NonNull ConstraintLayout viewBg) {
    this.rootView = rootView;
    this.flName = flName;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.llPhotos = llPhotos;
    this.tvDesc = tvDesc;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvName = tvName;
    this.tvPerfect = tvPerfect;
    this.tvProfile = tvProfile;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalPerfectInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalPerfectInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from parent
    // without attaching; attaching happens explicitly afterwards if requested.
    View root = inflater.inflate(R.layout.qlove_personal_perfect_info_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalPerfectInfoItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both flName and
      // viewBg are absent, the message names flName because the block exits at the first failure.
      id = R.id.flName;
      FrameLayout flName = rootView.findViewById(id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      FrameImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llPhotos;
      LinearLayout llPhotos = rootView.findViewById(id);
      if (llPhotos == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPerfect;
      TextView tvPerfect = rootView.findViewById(id);
      if (tvPerfect == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = rootView.findViewById(id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.viewBg;
      ConstraintLayout viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      return new QlovePersonalPerfectInfoItemBinding((FrameLayout) rootView, flName, ivAvatar,
          ivClose, llPhotos, tvDesc, tvDesc1, tvDesc2, tvName, tvPerfect, tvProfile, viewBg);
    }
    // getResourceEntryName drops the package and type, so a missing R.id.tvPerfect yields the
    // message "Missing required view with ID: tvPerfect".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
