/*
 * Binds the views of the qlove_message_fragment_chat_list layout, whose root must be a
 * LinearLayout. Both inflate overloads create the layout detached and pass its root to bind. bind
 * looks up the action bar, back button, status view, list and title, in that order. Each becomes a
 * public final field alongside the root returned by getRoot. If any lookup fails, bind throws
 * instead of returning a partial binding.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatListStatusView;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QloveMessageFragmentChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuActionBar actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ChatListStatusView chatList;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final TextView tvtitle;

  private QloveMessageFragmentChatListBinding(@NonNull LinearLayout rootView,
      @NonNull QuActionBar actionBar, @NonNull ImageView back,
      @NonNull ChatListStatusView chatList, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.chatList = chatList;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageFragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageFragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view equal to the layout root, which bind needs. The
    // parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.qlove_message_fragment_chat_list, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageFragmentChatListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // The labelled block lets any failed lookup jump straight to the throw with idName already
    // set.
    missingId: {
      idName = "actionBar";
      QuActionBar actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missingId;
      }

      idName = "back";
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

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

      idName = "tvtitle";
      TextView tvtitle = rootView.findViewById(R.id.tvtitle);
      if (tvtitle == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other type makes this cast throw
      // ClassCastException.
      return new QloveMessageFragmentChatListBinding((LinearLayout) rootView, actionBar, back,
          chatList, swipeRecyclerView, tvtitle);
    }
    // For example, a layout lacking swipeRecyclerView gets past actionBar, back and chatList, then
    // fails with a message naming "swipeRecyclerView".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
