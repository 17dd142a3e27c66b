/*
 * Binds the avatar upload guide popup, looking up a background view, close and photo images, a
 * description text and two press-text buttons once under a ConstraintLayout root. Callers either
 * use an inflate overload, which inflates the layout and hands the root to bind, or call bind
 * directly on a view they already hold. bind checks the six views in declaration order and throws
 * on the first absent one, so a returned binding never holds a null field.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLView;
import com.minoto.biz.personal.R;
import com.minoto.lib.ui.widget.PressTextView;

public final class QlovePersonalLayoutAvatarUploadGuidePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final PressTextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final PressTextView tvUpload;

  /**
   * Reachable only from bind, so all six view arguments are known to be non-null by the time they
   * are stored.
   */
  private QlovePersonalLayoutAvatarUploadGuidePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivPhoto,
      @NonNull PressTextView tvCancel, @NonNull TextView tvDesc, @NonNull PressTextView tvUpload) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivPhoto = ivPhoto;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutAvatarUploadGuidePopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutAvatarUploadGuidePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching separately lets the root itself be handed to bind
    // whether or not it joined the parent.
    View root = inflater.inflate(R.layout.qlove_personal_layout_avatar_upload_guide_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutAvatarUploadGuidePopupBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the exception reports the first missing one.
    int id;
    String missingId;
    missingId: {
      id = R.id.ivBackground;
      missingId = "ivBackground";
      BLView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      missingId = "ivPhoto";
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      missingId = "tvCancel";
      PressTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      missingId = "tvUpload";
      PressTextView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type raises
      // ClassCastException here, after all six lookups have succeeded.
      return new QlovePersonalLayoutAvatarUploadGuidePopupBinding((ConstraintLayout) rootView,
          ivBackground, ivClose, ivPhoto, tvCancel, tvDesc, tvUpload);
    }
    // Reached only through a break: if ivBackground and ivClose exist but ivPhoto does not, the
    // message ends in ivPhoto and tvCancel is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
