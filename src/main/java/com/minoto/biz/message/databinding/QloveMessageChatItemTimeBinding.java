/*
 * Holds the single view of the time chat item layout, whose root must be a TextView because bind
 * casts it to that type. Both inflate overloads finish in bind, which finds tvTime by ID and is
 * the only path that creates an instance.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.message.R;

public final class QloveMessageChatItemTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTime;

  private QloveMessageChatItemTimeBinding(@NonNull TextView rootView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_* attributes get no parent LayoutParams
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type; attaching is a
    // separate step below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // A root that is not a TextView fails here with ClassCastException; if the root itself
      // carries the tvTime ID, findViewById returns the root, and both references point to one
      // view.
      return new QloveMessageChatItemTimeBinding((TextView) rootView, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
