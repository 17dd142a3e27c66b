/*
 * Binds the MaskImageView ivAvatar and the TextViews tvTip1 and tvTip2 of
 * qlove_personal_info_avatar, whose views are inflated directly into a given parent. That parent
 * becomes the binding's root, so getRoot() returns the caller's ViewGroup. bind throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.MaskImageView;

public final class QlovePersonalInfoAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaskImageView ivAvatar;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private QlovePersonalInfoAvatarBinding(@NonNull View rootView, @NonNull MaskImageView ivAvatar,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalInfoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed despite @NonNull because the annotation is not checked at run time; a null parent
    // fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_personal_info_avatar, parent);
    // Binds against parent, which now holds the inflated children alongside anything it already
    // contained.
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalInfoAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      MaskImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tvTip1";
      TextView tvTip1 = rootView.findViewById(R.id.tvTip1);
      if (tvTip1 == null) {
        break missingId;
      }

      missingId = "tvTip2";
      TextView tvTip2 = rootView.findViewById(R.id.tvTip2);
      if (tvTip2 == null) {
        break missingId;
      }

      // No cast is made, so rootView can be any View.
      return new QlovePersonalInfoAvatarBinding(rootView, ivAvatar, tvTip1, tvTip2);
    }
    // For example, if only tvTip2 is absent, the message ends with "tvTip2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
