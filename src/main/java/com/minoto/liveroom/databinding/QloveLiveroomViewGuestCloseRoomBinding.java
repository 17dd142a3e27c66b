/*
 * Binds the guest close-room view, whose layout is inflated straight into a parent the caller
 * supplies rather than under its own root. That parent becomes the binding's root. bind searches
 * it for the avatar, the tips and nickname texts and the tvMoreRecommend BLTextView, and throws if
 * any of them is absent.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomViewGuestCloseRoomBinding implements ViewBinding {
  private final View rootView;

  public final ImageView ivAvatar;

  public final TextView tvCloseRoomTips;

  public final BLTextView tvMoreRecommend;

  public final TextView tvNickname;

  private QloveLiveroomViewGuestCloseRoomBinding(View rootView,
      ImageView ivAvatar, TextView tvCloseRoomTips,
      BLTextView tvMoreRecommend, TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCloseRoomTips = tvCloseRoomTips;
    this.tvMoreRecommend = tvMoreRecommend;
    this.tvNickname = tvNickname;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument inflate here, and a null parent is rejected up front. The content
   * is attached to parent, and bind then runs over parent's whole tree, so getRoot returns parent
   * itself.
   */
  public static QloveLiveroomViewGuestCloseRoomBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_view_guest_close_room, parent);
    return bind(parent);
  }

  /**
   * Lookups run in field order. The first null breaks to the throw, with that field's name in the
   * message.
   */
  public static QloveLiveroomViewGuestCloseRoomBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tvCloseRoomTips";
      TextView tvCloseRoomTips = rootView.findViewById(R.id.tvCloseRoomTips);
      if (tvCloseRoomTips == null) {
        break missingId;
      }

      missingId = "tvMoreRecommend";
      BLTextView tvMoreRecommend = rootView.findViewById(R.id.tvMoreRecommend);
      if (tvMoreRecommend == null) {
        break missingId;
      }

      missingId = "tvNickname";
      TextView tvNickname = rootView.findViewById(R.id.tvNickname);
      if (tvNickname == null) {
        break missingId;
      }

      return new QloveLiveroomViewGuestCloseRoomBinding(rootView, ivAvatar, tvCloseRoomTips,
          tvMoreRecommend, tvNickname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
