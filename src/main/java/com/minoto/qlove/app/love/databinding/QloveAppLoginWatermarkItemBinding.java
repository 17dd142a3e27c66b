/*
 * Wraps the qlove_app_login_watermark_item layout, whose root is itself an ImageView, and exposes
 * an ImageView found by the ivAvatar ID. inflate builds the view tree and hands it to bind, which
 * looks up ivAvatar and throws a NullPointerException naming that ID if it is absent. Because
 * findViewById checks the view itself first, ivAvatar is the same object as the root if the root
 * carries that ID.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.minoto.qlove.app.love.R;

public final class QloveAppLoginWatermarkItemBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView ivAvatar;

  private QloveAppLoginWatermarkItemBinding(ImageView rootView,
      ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static QloveAppLoginWatermarkItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveAppLoginWatermarkItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; addView runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_app_login_watermark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveAppLoginWatermarkItemBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      return new QloveAppLoginWatermarkItemBinding((ImageView) rootView, ivAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
