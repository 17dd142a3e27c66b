/*
 * Binds the banner item layout, rooted at a BLFrameLayout, to final fields for its inner frame and
 * its network image. It follows the same path as the other item bindings: inflate without
 * attaching, add to the parent only on request, then look up the children by ID.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLFrameLayout;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutItemBannerBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  @NonNull
  public final BLFrameLayout cvBannar;

  @NonNull
  public final NetworkImageView ivBanner;

  private QlovePersonalLayoutItemBannerBinding(@NonNull BLFrameLayout rootView,
      @NonNull BLFrameLayout cvBannar, @NonNull NetworkImageView ivBanner) {
    this.rootView = rootView;
    this.cvBannar = cvBannar;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent, so the banner's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout's own root is returned. A given parent only shapes its layout params unless
    // attachToParent asks addView to attach it.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemBannerBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "cvBannar";
      // The field name and the resource ID differ in form (cvBannar versus cv_bannar), and a
      // failure message reports the field name "cvBannar", not the ID.
      BLFrameLayout cvBannar = rootView.findViewById(R.id.cv_bannar);
      if (cvBannar == null) {
        break missingId;
      }

      missingId = "ivBanner";
      NetworkImageView ivBanner = rootView.findViewById(R.id.ivBanner);
      if (ivBanner == null) {
        break missingId;
      }

      // The root must be a BLFrameLayout for this cast to succeed, so bind cannot be used on a
      // hierarchy with a different root type.
      return new QlovePersonalLayoutItemBannerBinding((BLFrameLayout) rootView, cvBannar, ivBanner);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
