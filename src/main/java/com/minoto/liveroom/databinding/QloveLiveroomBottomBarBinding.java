/*
 * Gives typed, final fields for six views in the qlove_liveroom_bottom_bar layout: four image
 * views, a BLLinearLayout and a text view. inflate places the layout's contents directly into a
 * required parent and binds that parent, so the parent is the binding's root. bind looks up each
 * view by resource ID in declaration order and fails fast on the first one missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.minoto.liveroom.R;

public final class QloveLiveroomBottomBarBinding implements ViewBinding {
  /**
   * Set to the view passed to bind; after inflate, this is the caller's parent.
   */
  private final View rootView;

  public final ImageView qloveLiveroomBottomTask;

  public final ImageView qloveLiveroomIvBottomAdmin;

  public final ImageView qloveLiveroomIvBottomGift;

  public final ImageView qloveLiveroomIvBottomShare;

  public final BLLinearLayout qloveLiveroomLlChat;

  public final TextView qloveLiveroomTvChatHint;

  /**
   * Private, so bind is the only place where instances are created, and only after every field has
   * been checked for null.
   */
  private QloveLiveroomBottomBarBinding(View rootView,
      ImageView qloveLiveroomBottomTask, ImageView qloveLiveroomIvBottomAdmin,
      ImageView qloveLiveroomIvBottomGift, ImageView qloveLiveroomIvBottomShare,
      BLLinearLayout qloveLiveroomLlChat, TextView qloveLiveroomTvChatHint) {
    this.rootView = rootView;
    this.qloveLiveroomBottomTask = qloveLiveroomBottomTask;
    this.qloveLiveroomIvBottomAdmin = qloveLiveroomIvBottomAdmin;
    this.qloveLiveroomIvBottomGift = qloveLiveroomIvBottomGift;
    this.qloveLiveroomIvBottomShare = qloveLiveroomIvBottomShare;
    this.qloveLiveroomLlChat = qloveLiveroomLlChat;
    this.qloveLiveroomTvChatHint = qloveLiveroomTvChatHint;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected up front, because the layout's views can only be inflated into an
   * existing container here.
   */
  public static QloveLiveroomBottomBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why bind can then search parent for
    // the new children.
    inflater.inflate(R.layout.qlove_liveroom_bottom_bar, parent);
    return QloveLiveroomBottomBarBinding.bind(parent);
  }

  /**
   * findViewById searches rootView and all of its descendants, so the views may sit at any depth
   * under the root.
   */
  public static QloveLiveroomBottomBarBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is absent.
    String missingId;
    missingId: {
      missingId = "qloveLiveroomBottomTask";
      // The lookup uses the snake_case resource ID, but missingId holds the camelCase field name,
      // and only the field name appears in the error.
      ImageView qloveLiveroomBottomTask = rootView.findViewById(R.id.qlove_liveroom_bottom_task);
      if (qloveLiveroomBottomTask == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomAdmin";
      ImageView qloveLiveroomIvBottomAdmin = rootView.findViewById(R.id.qlove_liveroom_iv_bottom_admin);
      if (qloveLiveroomIvBottomAdmin == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomGift";
      ImageView qloveLiveroomIvBottomGift = rootView.findViewById(R.id.qlove_liveroom_iv_bottom_gift);
      if (qloveLiveroomIvBottomGift == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomShare";
      ImageView qloveLiveroomIvBottomShare = rootView.findViewById(R.id.qlove_liveroom_iv_bottom_share);
      if (qloveLiveroomIvBottomShare == null) {
        break missingId;
      }

      missingId = "qloveLiveroomLlChat";
      // The element under qlove_liveroom_ll_chat must be a BLLinearLayout or a subclass; any other
      // class fails the assignment with ClassCastException.
      BLLinearLayout qloveLiveroomLlChat = rootView.findViewById(R.id.qlove_liveroom_ll_chat);
      if (qloveLiveroomLlChat == null) {
        break missingId;
      }

      missingId = "qloveLiveroomTvChatHint";
      TextView qloveLiveroomTvChatHint = rootView.findViewById(R.id.qlove_liveroom_tv_chat_hint);
      if (qloveLiveroomTvChatHint == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned non-null views.
      return new QloveLiveroomBottomBarBinding(rootView, qloveLiveroomBottomTask,
          qloveLiveroomIvBottomAdmin, qloveLiveroomIvBottomGift, qloveLiveroomIvBottomShare,
          qloveLiveroomLlChat, qloveLiveroomTvChatHint);
    }
    // For example, if qlove_liveroom_iv_bottom_gift is absent, the message reads "Missing required
    // view with ID: qloveLiveroomIvBottomGift".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
