/*
 * Gives typed, final fields for five views in the qlove_liveroom_bullet_screen_card_view layout:
 * two NetworkImageViews and three text views. inflate adds the layout's contents directly into a
 * required parent and binds that parent, so getRoot returns the parent. bind looks up each view by
 * its snake_case resource ID and builds the binding only when all five are present.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.liveroom.R;

public final class QloveLiveroomBulletScreenCardViewBinding implements ViewBinding {
  private final View rootView;

  /**
   * Has the same type as ivSenderAvatar, so exchanging their IDs or constructor arguments would
   * compile and put each image in the other's field.
   */
  public final NetworkImageView ivReceiverAvatar;

  public final NetworkImageView ivSenderAvatar;

  public final TextView tvContent;

  public final TextView tvReceiverNickname;

  public final TextView tvSenderNickname;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private QloveLiveroomBulletScreenCardViewBinding(View rootView,
      NetworkImageView ivReceiverAvatar, NetworkImageView ivSenderAvatar,
      TextView tvContent, TextView tvReceiverNickname,
      TextView tvSenderNickname) {
    this.rootView = rootView;
    this.ivReceiverAvatar = ivReceiverAvatar;
    this.ivSenderAvatar = ivSenderAvatar;
    this.tvContent = tvContent;
    this.tvReceiverNickname = tvReceiverNickname;
    this.tvSenderNickname = tvSenderNickname;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected because this binding has no root of its own and must inflate into,
   * and bind to, an existing container.
   */
  public static QloveLiveroomBulletScreenCardViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent before bind searches
    // parent.
    inflater.inflate(R.layout.qlove_liveroom_bullet_screen_card_view, parent);
    return QloveLiveroomBulletScreenCardViewBinding.bind(parent);
  }

  public static QloveLiveroomBulletScreenCardViewBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is absent.
    String missingId;
    // A failed lookup breaks out of this block to the throw below; if all five lookups succeed,
    // the method returns from inside it.
    missingId: {
      missingId = "ivReceiverAvatar";
      // The element under iv_receiver_avatar must be a NetworkImageView or a subclass; any other
      // class fails the assignment with ClassCastException.
      NetworkImageView ivReceiverAvatar = rootView.findViewById(R.id.iv_receiver_avatar);
      if (ivReceiverAvatar == null) {
        break missingId;
      }

      missingId = "ivSenderAvatar";
      NetworkImageView ivSenderAvatar = rootView.findViewById(R.id.iv_sender_avatar);
      if (ivSenderAvatar == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvReceiverNickname";
      TextView tvReceiverNickname = rootView.findViewById(R.id.tv_receiver_nickname);
      if (tvReceiverNickname == null) {
        break missingId;
      }

      missingId = "tvSenderNickname";
      TextView tvSenderNickname = rootView.findViewById(R.id.tv_sender_nickname);
      if (tvSenderNickname == null) {
        break missingId;
      }

      return new QloveLiveroomBulletScreenCardViewBinding(rootView, ivReceiverAvatar, ivSenderAvatar,
          tvContent, tvReceiverNickname, tvSenderNickname);
    }
    // The message names the Java field, not the resource ID. For example, a missing
    // tv_sender_nickname yields "Missing required view with ID: tvSenderNickname".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
