/*
 * Binds the room item pager layout, whose root is a RoomItemPager. It also exposes a RoomItemPager
 * found by the roomItemPager ID. inflate builds the tree, adds it to a parent on request, and
 * passes it to bind.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.liveroom.R;
import com.minoto.liveroom.viewpager.item.RoomItemPager;

public final class QloveLiveroomViewRoomItemPagerBinding implements ViewBinding {
  private final RoomItemPager rootView;

  public final RoomItemPager roomItemPager;

  private QloveLiveroomViewRoomItemPagerBinding(RoomItemPager rootView,
      RoomItemPager roomItemPager) {
    this.rootView = rootView;
    this.roomItemPager = roomItemPager;
  }

  @Override
  public RoomItemPager getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewRoomItemPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomViewRoomItemPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_view_room_item_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one child to check, the lookup throws directly instead of using a labeled block.
   * findViewById also matches the view it is called on, so roomItemPager and the root are the same
   * object whenever the root carries that ID.
   */
  public static QloveLiveroomViewRoomItemPagerBinding bind(View rootView) {
    RoomItemPager roomItemPager = rootView.findViewById(R.id.roomItemPager);
    if (roomItemPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("roomItemPager"));
    }

    return new QloveLiveroomViewRoomItemPagerBinding((RoomItemPager) rootView, roomItemPager);
  }
}
