/*
 * Binds the upload item of the photo list, a BLFrameLayout with no child views kept, so the
 * binding only wraps the root. inflate creates and optionally attaches the view, then bind checks
 * and casts it.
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

public final class QlovePersonalLayoutItemPhotoListTypeUploadBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  private QlovePersonalLayoutItemPhotoListTypeUploadBinding(@NonNull BLFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypeUploadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypeUploadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; attachment happens only through
    // addView below.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_photo_list_type_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypeUploadBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is what rejects a null root, throwing
    // NullPointerException with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QlovePersonalLayoutItemPhotoListTypeUploadBinding((BLFrameLayout) rootView);
  }
}
