/*
 * Binds the photo-viewer popup layout, whose root must be a FrameLayout, and exposes its network
 * image view and an inner frame. Callers either inflate a fresh copy, optionally attaching it to a
 * parent, or bind a hierarchy that already exists. Both paths end in bind, which throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

/**
 * 查看图片
 */
public final class QlovePersonalLayoutImageViewerPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetworkImageView ivPhoto;

  @NonNull
  public final FrameLayout rootLayout;

  private QlovePersonalLayoutImageViewerPopupBinding(@NonNull FrameLayout rootView,
      @NonNull NetworkImageView ivPhoto, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutImageViewerPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent here, no container supplies layout params for the popup's root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutImageViewerPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
    // addView attaches the view only when asked. Either way, the returned root is the layout's own
    // root.
    View root = inflater.inflate(R.layout.qlove_personal_layout_image_viewer_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutImageViewerPopupBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "ivPhoto";
      NetworkImageView ivPhoto = rootView.findViewById(R.id.ivPhoto);
      if (ivPhoto == null) {
        break missingId;
      }

      // Lookups run in order, so if both views are missing, only "ivPhoto" is reported.
      missingId = "rootLayout";
      FrameLayout rootLayout = rootView.findViewById(R.id.rootLayout);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException here, after both lookups have passed.
      return new QlovePersonalLayoutImageViewerPopupBinding((FrameLayout) rootView, ivPhoto,
          rootLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
