/*
 * Binds the qlove_message_chat_item_gift_me layout, a LinearLayout root holding seven children:
 * two NetworkImageViews, a ChatStatusView, a nested LinearLayout and three TextViews. The inflate
 * overloads inflate the layout and pass its root to bind, which resolves each child by id in a
 * fixed order. bind constructs the binding only once every child is found; the first miss ends the
 * lookups with a NullPointerException that names the missing id, so a returned binding has every
 * field set.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatStatusView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemGiftMeBinding implements ViewBinding {
  /**
   * Private, and given out only through getRoot, typed as LinearLayout; llSendGift is a different
   * LinearLayout nested under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ChatStatusView chatStatusView;

  @NonNull
  public final NetworkImageView ivIcon;

  @NonNull
  public final LinearLayout llSendGift;

  @NonNull
  public final TextView tvFavorability;

  @NonNull
  public final TextView tvGiftDesc;

  @NonNull
  public final TextView tvSendGift;

  private QloveMessageChatItemGiftMeBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ChatStatusView chatStatusView,
      @NonNull NetworkImageView ivIcon, @NonNull LinearLayout llSendGift,
      @NonNull TextView tvFavorability, @NonNull TextView tvGiftDesc,
      @NonNull TextView tvSendGift) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatStatusView = chatStatusView;
    this.ivIcon = ivIcon;
    this.llSendGift = llSendGift;
    this.tvFavorability = tvFavorability;
    this.tvGiftDesc = tvGiftDesc;
    this.tvSendGift = tvSendGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemGiftMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so the caller receives a root that is not yet in
    // any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemGiftMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params that fit it, while attach false defers the
    // add to the addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_gift_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemGiftMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // The order avatar, chatStatusView, ivIcon, llSendGift, tvFavorability, tvGiftDesc, tvSendGift
    // fixes which view is reported: if both avatar and chatStatusView are absent, only avatar is
    // named because the block is left at the first miss.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatStatusView;
      ChatStatusView chatStatusView = rootView.findViewById(id);
      if (chatStatusView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      NetworkImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llSendGift;
      LinearLayout llSendGift = rootView.findViewById(id);
      if (llSendGift == null) {
        break missingId;
      }

      id = R.id.tvFavorability;
      TextView tvFavorability = rootView.findViewById(id);
      if (tvFavorability == null) {
        break missingId;
      }

      id = R.id.tvGiftDesc;
      TextView tvGiftDesc = rootView.findViewById(id);
      if (tvGiftDesc == null) {
        break missingId;
      }

      id = R.id.tvSendGift;
      TextView tvSendGift = rootView.findViewById(id);
      if (tvSendGift == null) {
        break missingId;
      }

      // Reached only after seven successful lookups; the cast requires the root to be a
      // LinearLayout and otherwise throws a ClassCastException.
      return new QloveMessageChatItemGiftMeBinding((LinearLayout) rootView, avatar, chatStatusView,
          ivIcon, llSendGift, tvFavorability, tvGiftDesc, tvSendGift);
    }
    // Uses the id still held from the failed lookup, so a missing tvGiftDesc produces "Missing
    // required view with ID: tvGiftDesc".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
