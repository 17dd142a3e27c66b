/*
 * Binds the txt_me chat item layout: a LinearLayout root with avatar, chatStatusView and
 * tvContent. The inflate overloads only create the tree, with the two-argument form optionally
 * adding it to a parent. Both hand the tree to bind, which looks up the three children by ID in
 * declaration order. Only when all three are present does bind build the holder, whose public
 * final fields then keep those references for the holder's lifetime.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatStatusView;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.bubble.BubbleTextView;

public final class QloveMessageChatItemTxtMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ChatStatusView chatStatusView;

  @NonNull
  public final BubbleTextView tvContent;

  private QloveMessageChatItemTxtMeBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ChatStatusView chatStatusView,
      @NonNull BubbleTextView tvContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatStatusView = chatStatusView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemTxtMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemTxtMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_* attributes resolve to parent's LayoutParams type
    // even when it is not attached; attaching happens only when attachToParent is true and
    // dereferences parent, so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_txt_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemTxtMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      // chatStatusView sits between avatar and tvContent in the check order, so a layout missing
      // both chatStatusView and tvContent fails with the message "Missing required view with ID:
      // chatStatusView".
      missingId = "chatStatusView";
      ChatStatusView chatStatusView = rootView.findViewById(R.id.chatStatusView);
      if (chatStatusView == null) {
        break missingId;
      }

      missingId = "tvContent";
      BubbleTextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views, which is what makes the
      // @NonNull field annotations hold at runtime.
      return new QloveMessageChatItemTxtMeBinding((LinearLayout) rootView, avatar, chatStatusView,
          tvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
