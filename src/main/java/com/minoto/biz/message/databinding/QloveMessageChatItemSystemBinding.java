/*
 * Binds the qlove_message_chat_item_system layout, a FrameLayout root holding one
 * QSimpleHtmlTextView. The inflate overloads inflate the layout and pass its root to bind, which
 * builds the binding if tvDesc is found and otherwise throws a NullPointerException naming that
 * id.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.base.html.QSimpleHtmlTextView;
import com.minoto.biz.message.R;

public final class QloveMessageChatItemSystemBinding implements ViewBinding {
  /**
   * Unlike the other chat item bindings here, the root is a FrameLayout, and getRoot returns it
   * with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QSimpleHtmlTextView tvDesc;

  private QloveMessageChatItemSystemBinding(@NonNull FrameLayout rootView,
      @NonNull QSimpleHtmlTextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatItemSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatItemSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_message_chat_item_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatItemSystemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // With a single lookup, a break always reports tvDesc: "Missing required view with ID:
    // tvDesc".
    missingId: {
      id = R.id.tvDesc;
      QSimpleHtmlTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a layout with any other root type throws a
      // ClassCastException here.
      return new QloveMessageChatItemSystemBinding((FrameLayout) rootView, tvDesc);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
