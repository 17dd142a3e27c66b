/*
 * Binds a room item layout that is inflated directly into a required parent and has no child views
 * to look up. The binding's root is that parent, and bind only rejects a null view.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.liveroom.R;

public final class QloveLiveroomViewRoomItemAgoraLayoutBinding implements ViewBinding {
  private final View rootView;

  private QloveLiveroomViewRoomItemAgoraLayoutBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewRoomItemAgoraLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content is attached to parent, so getRoot returns the parent rather than a new
    // root.
    inflater.inflate(R.layout.qlove_liveroom_view_room_item_agora_layout, parent);
    return bind(parent);
  }

  public static QloveLiveroomViewRoomItemAgoraLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QloveLiveroomViewRoomItemAgoraLayoutBinding(rootView);
  }
}
