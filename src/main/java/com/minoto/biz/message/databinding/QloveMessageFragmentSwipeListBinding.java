/*
 * Binds the qlove_message_fragment_swipe_list layout, a FrameLayout root holding a
 * ChatListStatusView and a SwipeRecyclerView. inflate builds it detached, optionally adds it to
 * parent, and hands the root to bind. bind finds chatList and then swipeRecyclerView, and throws
 * naming the first one missing.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatListStatusView;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QloveMessageFragmentSwipeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatListStatusView chatList;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private QloveMessageFragmentSwipeListBinding(@NonNull FrameLayout rootView,
      @NonNull ChatListStatusView chatList, @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageFragmentSwipeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageFragmentSwipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the FrameLayout root rather than parent.
    View root = inflater.inflate(R.layout.qlove_message_fragment_swipe_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageFragmentSwipeListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // A failed lookup breaks out with idName set to its ID.
    missingId: {
      idName = "chatList";
      ChatListStatusView chatList = rootView.findViewById(R.id.chatList);
      if (chatList == null) {
        break missingId;
      }

      idName = "swipeRecyclerView";
      SwipeRecyclerView swipeRecyclerView = rootView.findViewById(R.id.swipeRecyclerView);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other type makes the cast throw ClassCastException.
      return new QloveMessageFragmentSwipeListBinding((FrameLayout) rootView, chatList,
          swipeRecyclerView);
    }
    // If both views are missing, chatList is checked first, so the message names "chatList".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
