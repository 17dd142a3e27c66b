/*
 * Wraps the banner item layout: a BLFrameLayout root holding a second BLFrameLayout and a
 * NetworkImageView. inflate builds the tree, optionally attaches it, and passes it to bind. bind
 * finds both children and keeps them in final fields, or throws with the missing field's name.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLFrameLayout;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_layout_item_banner.xml}.
 */
public final class QloveLiveroomLayoutItemBannerBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  /**
   * This field has the same type as the root, but it is a separate view found under the root by
   * its own id.
   */
  @NonNull
  public final BLFrameLayout cvBannar;

  @NonNull
  public final NetworkImageView ivBanner;

  private QloveLiveroomLayoutItemBannerBinding(@NonNull BLFrameLayout rootView,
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
  public static QloveLiveroomLayoutItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomLayoutItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the flag alone controls attachment, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qlove_liveroom_layout_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomLayoutItemBannerBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // The reported name follows the field, not the resource id: a missing R.id.cv_bannar yields
    // "cvBannar", and a missing image view yields "ivBanner".
    missingId: {
      id = R.id.cv_bannar;
      idName = "cvBannar";
      BLFrameLayout cvBannar = rootView.findViewById(id);
      if (cvBannar == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      idName = "ivBanner";
      NetworkImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BLFrameLayout.
      return new QloveLiveroomLayoutItemBannerBinding((BLFrameLayout) rootView, cvBannar, ivBanner);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
