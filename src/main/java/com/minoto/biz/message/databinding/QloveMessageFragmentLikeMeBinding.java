/*
 * Binds the qlove_message_fragment_like_me layout, a LinearLayout root holding back, chatList,
 * swipeRecyclerView and tvtitle. Both inflate overloads inflate detached and pass the root to
 * bind, which looks up the four IDs in that order. The first missing ID makes bind throw;
 * otherwise all four views become public final fields.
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

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatListStatusView;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QloveMessageFragmentLikeMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ChatListStatusView chatList;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final TextView tvtitle;

  private QloveMessageFragmentLikeMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ChatListStatusView chatList, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull TextView tvtitle) {
    this.rootView = rootView;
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
  public static QloveMessageFragmentLikeMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageFragmentLikeMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.qlove_message_fragment_like_me, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageFragmentLikeMeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // Breaking out of this block skips construction and leaves idName naming the failed lookup.
    missingId: {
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

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new QloveMessageFragmentLikeMeBinding((LinearLayout) rootView, back, chatList,
          swipeRecyclerView, tvtitle);
    }
    // For example, when chatList is absent, back is found first and the message names "chatList".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
