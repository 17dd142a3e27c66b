/*
 * Wraps the txt_adverse chat item layout: a LinearLayout root holding a NetworkImageView avatar
 * and a BubbleTextView tvContent. Either inflate overload builds the tree and then hands it to
 * bind. bind can also be called on a view already inflated from this layout. bind resolves both
 * children by ID in a fixed order. It returns the holder only when both are found; otherwise it
 * throws a NullPointerException that names the first missing ID.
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
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.bubble.BubbleTextView;

public final class QloveMessageChatItemTxtAdverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final BubbleTextView tvContent;

  private QloveMessageChatItemTxtAdverseBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull BubbleTextView tvContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemTxtAdverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is free-standing and its layout_*
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemTxtAdverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does that only on request, after the
    // tree is complete.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_txt_adverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemTxtAdverseBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // The name is set before each lookup so a break reports that lookup; if both children are
      // missing, the message names avatar because it is checked first.
      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "tvContent";
      BubbleTextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new QloveMessageChatItemTxtAdverseBinding((LinearLayout) rootView, avatar, tvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
