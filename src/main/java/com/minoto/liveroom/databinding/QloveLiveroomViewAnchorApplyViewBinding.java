/*
 * Inflates the qlove_liveroom_view_anchor_apply_view layout into a caller-supplied container and
 * binds one ImageView and one TextView found inside it. inflate puts the layout's views into
 * parent and binds against parent, which then serves as the root. bind requires both views and
 * throws, naming whichever is missing first.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_anchor_apply_view.xml}.
 */
public final class QloveLiveroomViewAnchorApplyViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  private QloveLiveroomViewAnchorApplyViewBinding(@NonNull View rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewAnchorApplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front, since both inflating into the parent and searching from it need a
    // real container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_view_anchor_apply_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomViewAnchorApplyViewBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // ivAvatar is checked before tvNickname, so if both are absent the error names only ivAvatar.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        missingId = "ivAvatar";
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        missingId = "tvNickname";
        break missingId;
      }

      return new QloveLiveroomViewAnchorApplyViewBinding(rootView, ivAvatar, tvNickname);
    }
    // Reached only through a break, so missingId is always assigned by this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
