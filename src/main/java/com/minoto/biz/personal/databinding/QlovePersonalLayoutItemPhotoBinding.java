/*
 * Binds the photo item layout, a NetworkImageView root, and exposes the ivPhoto image view found
 * inside it. Callers inflate once and keep the binding, then read ivPhoto without repeated
 * findViewById calls.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutItemPhotoBinding implements ViewBinding {
  @NonNull
  private final NetworkImageView rootView;

  @NonNull
  public final NetworkImageView ivPhoto;

  private QlovePersonalLayoutItemPhotoBinding(@NonNull NetworkImageView rootView,
      @NonNull NetworkImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public NetworkImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoBinding bind(@NonNull View rootView) {
    NetworkImageView ivPhoto = (NetworkImageView) rootView.findViewById(R.id.ivPhoto);
    if (ivPhoto == null) {
      // The message is a plain concatenation, e.g. "Missing required view with ID: ivPhoto".
      throw new NullPointerException("Missing required view with ID: ".concat("ivPhoto"));
    }

    // A root that is not a NetworkImageView fails this cast with ClassCastException.
    return new QlovePersonalLayoutItemPhotoBinding((NetworkImageView) rootView, ivPhoto);
  }
}
