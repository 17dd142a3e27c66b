/*
 * Binds the default-description item of the photo list, rooted at a BLLinearLayout with a
 * btnUpload ImageView inside. The three-argument inflate builds the tree, optionally attaches it,
 * and passes the root to bind. bind requires btnUpload and casts the root, and the resulting
 * binding holds both as final references.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.noober.background.view.BLLinearLayout;
import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutItemPhotoListTypeDefaultDescBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final ImageView btnUpload;

  private QlovePersonalLayoutItemPhotoListTypeDefaultDescBinding(@NonNull BLLinearLayout rootView,
      @NonNull ImageView btnUpload) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypeDefaultDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypeDefaultDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root, not the parent;
    // attachToParent is then honoured by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_photo_list_type_default_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPhotoListTypeDefaultDescBinding bind(@NonNull View rootView) {
    // Only btnUpload is looked up, so any other children stay reachable only through getRoot().
    ImageView btnUpload = (ImageView) rootView.findViewById(R.id.btnUpload);
    if (btnUpload == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("btnUpload"));
    }

    return new QlovePersonalLayoutItemPhotoListTypeDefaultDescBinding((BLLinearLayout) rootView, btnUpload);
  }
}
