/*
 * Binds a top single-group item whose whole layout is one ImageView. The root and the ivAvatar
 * field come from the same tree. bind fails with a NullPointerException if the avatar ID cannot be
 * found.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.minoto.liveroom.R;

public final class QloveLiveroomViewTopSinglegroupItemBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView ivAvatar;

  private QloveLiveroomViewTopSinglegroupItemBinding(ImageView rootView,
      ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewTopSinglegroupItemBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomViewTopSinglegroupItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_view_top_singlegroup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomViewTopSinglegroupItemBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      // An ImageView has no children, so findViewById here can only return the root itself, and
      // only when its ID is ivAvatar. A successful bind therefore makes ivAvatar and getRoot the
      // same object.
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      return new QloveLiveroomViewTopSinglegroupItemBinding((ImageView) rootView, ivAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
