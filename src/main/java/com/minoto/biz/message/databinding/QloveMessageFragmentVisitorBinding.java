/*
 * Wraps the root of the qlove_message_fragment_visitor layout together with four child views found
 * by ID, so callers use typed fields instead of repeated findViewById calls. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves each child in a fixed order
 * and then creates the instance through the private constructor. bind can also be called on a tree
 * that was inflated elsewhere, as long as its root is a LinearLayout holding those IDs.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatListStatusView;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QloveMessageFragmentVisitorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a layout whose root has
   * another type fails there with ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * Each public field is set once from a non-null lookup in bind, so none is null on a constructed
   * instance.
   */
  public final ImageView back;

  public final ChatListStatusView chatList;

  public final SwipeRecyclerView swipeRecyclerView;

  public final TextView tvtitle;

  private QloveMessageFragmentVisitorBinding(LinearLayout rootView, ImageView back,
      ChatListStatusView chatList, SwipeRecyclerView swipeRecyclerView, TextView tvtitle) {
    this.rootView = rootView;
    this.back = back;
    this.chatList = chatList;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tvtitle = tvtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QloveMessageFragmentVisitorBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  public static QloveMessageFragmentVisitorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done by hand below, so bind receives the
    // layout's own root rather than the parent that inflate would return if attachToRoot were
    // true.
    View root = inflater.inflate(R.layout.qlove_message_fragment_visitor, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageFragmentVisitorBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: if back and chatList are found but swipeRecyclerView is not, missingId holds
    // "swipeRecyclerView" at the break, tvtitle is never looked up, and the message ends in
    // "swipeRecyclerView".
    missingId: {
      missingId = "back";
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      missingId = "chatList";
      ChatListStatusView chatList = rootView.findViewById(R.id.chatList);
      if (chatList == null) {
        break missingId;
      }

      missingId = "swipeRecyclerView";
      SwipeRecyclerView swipeRecyclerView = rootView.findViewById(R.id.swipeRecyclerView);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      missingId = "tvtitle";
      TextView tvtitle = rootView.findViewById(R.id.tvtitle);
      if (tvtitle == null) {
        break missingId;
      }

      return new QloveMessageFragmentVisitorBinding((LinearLayout) rootView, back, chatList,
          swipeRecyclerView, tvtitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
