/*
 * Binds the qlove_message_chat_item_image_adverse layout, a LinearLayout root holding two
 * NetworkImageViews and an ImageUploadingView. Both inflate overloads finish in bind, which finds
 * the three children by id in order and builds the binding only when each one exists. On the first
 * absent child it throws a NullPointerException naming that id, so code holding a binding can use
 * avatar, imageUploadingView and imageView without null checks.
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
import com.minoto.biz.message.widget.ImageUploadingView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatItemImageAdverseBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; the three public views are descendants located under it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ImageUploadingView imageUploadingView;

  @NonNull
  public final NetworkImageView imageView;

  private QloveMessageChatItemImageAdverseBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ImageUploadingView imageUploadingView,
      @NonNull NetworkImageView imageView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageUploadingView = imageUploadingView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemImageAdverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemImageAdverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to build layout params; the root joins the parent solely
    // through addView below, so a null parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_image_adverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemImageAdverseBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Lookups go avatar, imageUploadingView, imageView; with avatar present and imageUploadingView
    // absent, id holds R.id.imageUploadingView at the break and imageView is never searched for.
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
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

      // Every reference is non-null at this point; the LinearLayout cast fails with a
      // ClassCastException if the layout root is another type.
      return new QloveMessageChatItemImageAdverseBinding((LinearLayout) rootView, avatar,
          imageUploadingView, imageView);
    }
    // The entry name of the unmatched id closes the exception message, for example "Missing
    // required view with ID: imageView".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
