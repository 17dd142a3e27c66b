/*
 * Binds the room item stream layout, which is inflated straight into a required parent and holds
 * one cover ImageView. The parent becomes the root. bind fails with a NullPointerException naming
 * ivCover if that view is absent.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.minoto.liveroom.R;

public final class QloveLiveroomViewRoomItemStreamLayoutBinding implements ViewBinding {
  private final View rootView;

  public final ImageView ivCover;

  private QloveLiveroomViewRoomItemStreamLayoutBinding(View rootView,
      ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewRoomItemStreamLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent, so bind searches parent's whole tree for ivCover and
    // stores parent as the root.
    inflater.inflate(R.layout.qlove_liveroom_view_room_item_stream_layout, parent);
    return bind(parent);
  }

  public static QloveLiveroomViewRoomItemStreamLayoutBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "ivCover";
      ImageView ivCover = rootView.findViewById(R.id.ivCover);
      if (ivCover == null) {
        break missingId;
      }

      return new QloveLiveroomViewRoomItemStreamLayoutBinding(rootView, ivCover);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
