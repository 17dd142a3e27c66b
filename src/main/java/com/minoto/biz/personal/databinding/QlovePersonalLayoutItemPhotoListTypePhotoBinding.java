/*
 * Binds the photo cell of the photo list, whose root is a MaskImageView, and exposes an ivPhoto
 * MaskImageView found by id. Creation goes from inflate to bind, and bind can also be called
 * directly on a view that was inflated elsewhere.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.MaskImageView;

public final class QlovePersonalLayoutItemPhotoListTypePhotoBinding implements ViewBinding {
  @NonNull
  private final MaskImageView rootView;

  @NonNull
  public final MaskImageView ivPhoto;

  private QlovePersonalLayoutItemPhotoListTypePhotoBinding(@NonNull MaskImageView rootView,
      @NonNull MaskImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public MaskImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypePhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch is never
    // reached from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypePhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_photo_list_type_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypePhotoBinding bind(@NonNull View rootView) {
    // The lookup searches the root and its descendants; a missing id throws NullPointerException
    // with a message naming ivPhoto.
    MaskImageView ivPhoto = (MaskImageView) rootView.findViewById(R.id.ivPhoto);
    if (ivPhoto == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivPhoto"));
    }

    return new QlovePersonalLayoutItemPhotoListTypePhotoBinding((MaskImageView) rootView, ivPhoto);
  }
}
