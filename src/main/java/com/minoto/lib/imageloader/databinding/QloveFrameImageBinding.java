/*
 * Binds the qlove_frame_image views after they are inflated straight into a caller's parent, which
 * then serves as the root; bind finds the avatar MaskImageView and the frame NetworkImageView by
 * ID and fails if either is absent.
 */
package com.minoto.lib.imageloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

import com.minoto.lib.imageloader.R;
import com.minoto.lib.imageloader.view.MaskImageView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveFrameImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaskImageView ivInnerAvatar;

  @NonNull
  public final NetworkImageView ivInnerFrame;

  private QloveFrameImageBinding(@NonNull View rootView, @NonNull MaskImageView ivInnerAvatar,
      @NonNull NetworkImageView ivInnerFrame) {
    this.rootView = rootView;
    this.ivInnerAvatar = ivInnerAvatar;
    this.ivInnerFrame = ivInnerFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveFrameImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag attaches the inflated views to parent, so parent, not a
    // new view, is bound next.
    inflater.inflate(R.layout.qlove_frame_image, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveFrameImageBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out of this labelled block; the avatar is checked first, so if
    // both are missing the message names ivInnerAvatar.
    missingId: {
      MaskImageView ivInnerAvatar = rootView.findViewById(R.id.ivInnerAvatar);
      if (ivInnerAvatar == null) {
        missingId = "ivInnerAvatar";
        break missingId;
      }

      NetworkImageView ivInnerFrame = rootView.findViewById(R.id.ivInnerFrame);
      if (ivInnerFrame == null) {
        missingId = "ivInnerFrame";
        break missingId;
      }

      return new QloveFrameImageBinding(rootView, ivInnerAvatar, ivInnerFrame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
