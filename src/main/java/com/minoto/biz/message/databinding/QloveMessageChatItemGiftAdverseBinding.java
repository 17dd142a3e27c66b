/*
 * Binds the qlove_message_chat_item_gift_adverse layout, a LinearLayout root holding seven
 * children: two NetworkImageViews, an ImageView, a nested LinearLayout and three TextViews.
 * Inflation goes through the inflate overloads into bind, which resolves the seven children by id
 * in a fixed order. The first id that resolves to nothing stops the lookups and raises a
 * NullPointerException carrying that id's resource name; otherwise the constructor stores all
 * seven, so no field of a returned binding is null.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemGiftAdverseBinding implements ViewBinding {
  /**
   * The root stays private and is handed out by getRoot; llSendGift is a separate LinearLayout
   * found inside it, not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final NetworkImageView ivIcon;

  @NonNull
  public final ImageView ivRedPacket;

  @NonNull
  public final LinearLayout llSendGift;

  @NonNull
  public final TextView tvFavorability;

  @NonNull
  public final TextView tvGiftDesc;

  @NonNull
  public final TextView tvSendGift;

  private QloveMessageChatItemGiftAdverseBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull NetworkImageView ivIcon,
      @NonNull ImageView ivRedPacket, @NonNull LinearLayout llSendGift,
      @NonNull TextView tvFavorability, @NonNull TextView tvGiftDesc,
      @NonNull TextView tvSendGift) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivIcon = ivIcon;
    this.ivRedPacket = ivRedPacket;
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
  public static QloveMessageChatItemGiftAdverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached root the caller must
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemGiftAdverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the real attach is the addView below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_gift_adverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemGiftAdverseBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Checks run avatar, ivIcon, ivRedPacket, llSendGift, tvFavorability, tvGiftDesc, tvSendGift;
    // if the first three resolve and llSendGift does not, the block ends with id equal to
    // R.id.llSendGift and the last three are never looked up.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      NetworkImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivRedPacket;
      ImageView ivRedPacket = rootView.findViewById(id);
      if (ivRedPacket == null) {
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

      // All seven references are non-null here; the root is cast to LinearLayout, so a layout with
      // another root type fails with a ClassCastException at this point.
      return new QloveMessageChatItemGiftAdverseBinding((LinearLayout) rootView, avatar, ivIcon,
          ivRedPacket, llSendGift, tvFavorability, tvGiftDesc, tvSendGift);
    }
    // Converts the recorded numeric id into its entry name, so a missing llSendGift is reported as
    // "Missing required view with ID: llSendGift".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
