/*
 * Binds the matching tip view content, which is added straight into a caller-supplied parent
 * rather than wrapped in its own root. inflate places the layout's views into the parent. It then
 * calls bind on the parent itself, so getRoot() returns that parent. bind looks up avatar,
 * forwardArrow, tv1 and tv2 in that order and fails at the first one it cannot find. Because no
 * cast is applied, bind accepts any View whose subtree holds those IDs.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatMatchingTipViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ImageView forwardArrow;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private QloveMessageChatMatchingTipViewBinding(@NonNull View rootView,
      @NonNull NetworkImageView avatar, @NonNull ImageView forwardArrow, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.forwardArrow = forwardArrow;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatMatchingTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime; this check reports a null parent by name
    // before inflation touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns a view that is
    // not kept. bind then searches all of parent, including views parent held before this call.
    inflater.inflate(R.layout.qlove_message_chat_matching_tip_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveMessageChatMatchingTipViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // Checked first, so a parent lacking several of these IDs is reported as missing avatar.
      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "forwardArrow";
      ImageView forwardArrow = rootView.findViewById(R.id.forwardArrow);
      if (forwardArrow == null) {
        break missingId;
      }

      missingId = "tv1";
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      missingId = "tv2";
      TextView tv2 = rootView.findViewById(R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, which is why this binding works on whatever
      // container the content was inflated into.
      return new QloveMessageChatMatchingTipViewBinding(rootView, avatar, forwardArrow, tv1, tv2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
