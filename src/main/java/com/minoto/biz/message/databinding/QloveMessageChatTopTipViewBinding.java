/*
 * Binds the top tip view content, which is inflated straight into a required parent. The resulting
 * binding holds only that parent as its root and exposes no child views.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.message.R;

public final class QloveMessageChatTopTipViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private QloveMessageChatTopTipViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatTopTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_message_chat_top_tip_view, parent);
    // The parent, now holding the inflated content, becomes the root; the view returned by inflate
    // is not used.
    return bind(parent);
  }

  @NonNull
  public static QloveMessageChatTopTipViewBinding bind(@NonNull View rootView) {
    // No child lookup would dereference rootView here, so without this check a null would be
    // stored and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QloveMessageChatTopTipViewBinding(rootView);
  }
}
