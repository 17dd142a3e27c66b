/*
 * Inflates the avatar-choose popup layout and resolves its avatar image and three press-text
 * options into final fields, so callers need no lookups of their own. Both inflate overloads end
 * in bind, which searches under the root in a fixed order and either returns a fully populated
 * instance or throws. Instances are only created by bind, so every public field is non-null once a
 * binding exists.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.widget.PressTextView;

public final class QlovePersonalLayoutAvatarChoosePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final PressTextView tvAlbum;

  @NonNull
  public final PressTextView tvCamera;

  @NonNull
  public final PressTextView tvCancel;

  /**
   * Private so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private QlovePersonalLayoutAvatarChoosePopupBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView ivAvatar, @NonNull PressTextView tvAlbum,
      @NonNull PressTextView tvCamera, @NonNull PressTextView tvCancel) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAlbum = tvAlbum;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutAvatarChoosePopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters declared on the root in XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutAvatarChoosePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters, and attaching is done by hand below,
    // so the same root reaches bind either way. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.qlove_personal_layout_avatar_choose_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutAvatarChoosePopupBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the exception reports the first missing one.
    int id;
    String missingId;
    missingId: {
      id = R.id.ivAvatar;
      missingId = "ivAvatar";
      NetworkImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      missingId = "tvAlbum";
      PressTextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      missingId = "tvCamera";
      PressTextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      missingId = "tvCancel";
      PressTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new QlovePersonalLayoutAvatarChoosePopupBinding((LinearLayout) rootView, ivAvatar,
          tvAlbum, tvCamera, tvCancel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
