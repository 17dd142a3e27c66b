/*
 * Binds the qlove_message_chat_item_image_me layout, a LinearLayout root with four children: two
 * NetworkImageViews, a ChatStatusView and an ImageUploadingView. The inflate overloads inflate the
 * layout and hand its root to bind, which resolves the children by id one at a time in a fixed
 * order. A binding is created only if all four resolve; otherwise bind throws a
 * NullPointerException with the first missing child's resource name, so a returned binding has no
 * null fields.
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
import com.minoto.biz.message.widget.ImageUploadingView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemImageMeBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout to match the constructor's argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ChatStatusView chatStatusView;

  @NonNull
  public final ImageUploadingView imageUploadingView;

  @NonNull
  public final NetworkImageView imageView;

  private QloveMessageChatItemImageMeBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ChatStatusView chatStatusView,
      @NonNull ImageUploadingView imageUploadingView, @NonNull NetworkImageView imageView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatStatusView = chatStatusView;
    this.imageUploadingView = imageUploadingView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemImageMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the addView branch of the full overload never runs on
    // this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemImageMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so only the addView below can attach the root; with attachToParent true
    // the parent must be non-null or that call throws.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_image_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemImageMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // id is reassigned before each of the four lookups, so after a break it matches the child that
    // failed: with avatar and chatStatusView found but imageUploadingView missing, it holds
    // R.id.imageUploadingView.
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

      id = R.id.imageUploadingView;
      ImageUploadingView imageUploadingView = rootView.findViewById(id);
      if (imageUploadingView == null) {
        break missingId;
      }

      id = R.id.imageView;
      NetworkImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Only reachable after all four lookups succeed; the root must be a LinearLayout, since any
      // other type throws a ClassCastException at this cast.
      return new QloveMessageChatItemImageMeBinding((LinearLayout) rootView, avatar,
          chatStatusView, imageUploadingView, imageView);
    }
    // Maps the failing id to its entry name, giving a message such as "Missing required view with
    // ID: chatStatusView".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
