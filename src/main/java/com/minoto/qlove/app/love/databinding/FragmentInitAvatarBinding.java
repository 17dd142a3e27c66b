/*
 * A view binding for the fragment_init_avatar layout, whose root is a LinearLayout. The two
 * inflate overloads create the tree, and bind checks for back, ivAvatar, tvSkip and tvUpload in
 * that order. If all four are found, bind returns them as final fields; otherwise it throws a
 * NullPointerException naming the first one that is missing.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.view.BLTextView;
import com.minoto.lib.imageloader.view.MaskImageView;
import com.minoto.qlove.app.love.R;

public final class FragmentInitAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaskImageView ivAvatar;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final BLTextView tvUpload;

  private FragmentInitAvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull MaskImageView ivAvatar, @NonNull TextView tvSkip, @NonNull BLTextView tvUpload) {
    this.rootView = rootView;
    this.back = back;
    this.ivAvatar = ivAvatar;
    this.tvSkip = tvSkip;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the root is left detached.
   */
  @NonNull
  public static FragmentInitAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, and the optional
    // addView then attaches it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_init_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitAvatarBinding bind(@NonNull View rootView) {
    // The label name and the variable share the name missingId; each break carries the id that was
    // checked last into the throw below.
    String missingId;
    missingId: {
      missingId = "back";
      // Each cast assumes the view type in the layout; a view with a matching id but another class
      // throws ClassCastException rather than the NullPointerException below.
      ImageView back = (ImageView) rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      MaskImageView ivAvatar = (MaskImageView) rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tvSkip";
      TextView tvSkip = (TextView) rootView.findViewById(R.id.tvSkip);
      if (tvSkip == null) {
        break missingId;
      }

      missingId = "tvUpload";
      BLTextView tvUpload = (BLTextView) rootView.findViewById(R.id.tvUpload);
      if (tvUpload == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is a different type fails here.
      return new FragmentInitAvatarBinding((LinearLayout) rootView, back, ivAvatar, tvSkip,
          tvUpload);
    }
    // If both tvSkip and tvUpload are missing, only "tvSkip" is reported, because the checks stop
    // at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
