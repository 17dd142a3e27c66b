/*
 * Binds a public message layout that is inflated directly into a caller's parent, which then
 * serves as the binding's root. bind looks inside that parent for a RecyclerView and a BLTextView
 * by id, and throws a NullPointerException naming the first one absent.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomRoomPublicMsgBinding implements ViewBinding {
  /**
   * Held as a plain View with no cast, because it is the parent passed to inflate or whatever view
   * bind receives.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView qloveLiveroomRlMsglist;

  @NonNull
  public final BLTextView qloveLiveroomTvUnread;

  private QloveLiveroomRoomPublicMsgBinding(@NonNull View rootView,
      @NonNull RecyclerView qloveLiveroomRlMsglist, @NonNull BLTextView qloveLiveroomTvUnread) {
    this.rootView = rootView;
    this.qloveLiveroomRlMsglist = qloveLiveroomRlMsglist;
    this.qloveLiveroomTvUnread = qloveLiveroomTvUnread;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The null check stops inflation with the message "parent". Otherwise the inflated views are
   * attached to parent, so repeat calls add more copies and findViewById returns whichever match
   * it reaches first.
   */
  @NonNull
  public static QloveLiveroomRoomPublicMsgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_room_public_msg, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomRoomPublicMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    String missingId;
    missingId: {
      id = R.id.qlove_liveroom_rl_msglist;
      RecyclerView qloveLiveroomRlMsglist = rootView.findViewById(id);
      if (qloveLiveroomRlMsglist == null) {
        missingId = "qloveLiveroomRlMsglist";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_unread;
      BLTextView qloveLiveroomTvUnread = rootView.findViewById(id);
      if (qloveLiveroomTvUnread == null) {
        missingId = "qloveLiveroomTvUnread";
        break missingId;
      }

      return new QloveLiveroomRoomPublicMsgBinding(rootView, qloveLiveroomRlMsglist,
          qloveLiveroomTvUnread);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
