/*
 * Binds the chat status view content, which is inflated directly into a required parent. The
 * parent becomes the binding's root. inflate adds the layout's views to the parent and then binds
 * against the parent. bind finds ivStatus and then tvReceipt, and it throws naming the first one
 * that is absent.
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

public final class QloveMessageChatStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvReceipt;

  private QloveMessageChatStatusViewBinding(@NonNull View rootView, @NonNull ImageView ivStatus,
      @NonNull TextView tvReceipt) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvReceipt = tvReceipt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null at runtime; this gives a NullPointerException with message
    // "parent" before inflate is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_message_chat_status_view, parent);
    // Binding the parent rather than an inflated root means lookups cover everything inside
    // parent, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static QloveMessageChatStatusViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "ivStatus";
      ImageView ivStatus = rootView.findViewById(R.id.ivStatus);
      if (ivStatus == null) {
        break missingId;
      }

      missingId = "tvReceipt";
      TextView tvReceipt = rootView.findViewById(R.id.tvReceipt);
      if (tvReceipt == null) {
        break missingId;
      }

      // No cast on rootView, so any View containing both IDs is accepted as the root.
      return new QloveMessageChatStatusViewBinding(rootView, ivStatus, tvReceipt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
