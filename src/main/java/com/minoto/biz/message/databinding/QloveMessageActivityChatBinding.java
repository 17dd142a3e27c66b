/*
 * Wraps the qlove_message_activity_chat layout, the chat screen's view tree. It has an action bar,
 * back and menu icons, a favorability layout, an online status view, a swipe list, a bottom input
 * view, text views for name, profile and chat list, and an inner ConstraintLayout with the id
 * rootView. inflate builds the tree and hands its top view to bind. bind looks up the eleven
 * children in order, casts the top view to ConstraintLayout and builds the binding; getRoot
 * returns that top view.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.biz.message.R;
import com.minoto.biz.message.favorability.view.ChatFavorabilityLayout;
import com.minoto.biz.message.widget.ChatBottomView;
import com.minoto.biz.message.widget.ChatSwipeView;
import com.minoto.biz.message.widget.OnlineStatusView;

public final class QloveMessageActivityChatBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is a different object from the public rootView
   * field below.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final QuActionBar actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ChatFavorabilityLayout favorabilityLayout;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ChatBottomView llBottom;

  @NonNull
  public final OnlineStatusView onlineState;

  /**
   * A child found by R.id.rootView, not the root of the binding; getRoot returns rootLayout
   * instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatSwipeView swipeRecyclerView;

  @NonNull
  public final TextView tvChatList;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfile;

  private QloveMessageActivityChatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull QuActionBar actionBar, @NonNull ImageView back,
      @NonNull ChatFavorabilityLayout favorabilityLayout, @NonNull ImageView ivMenu,
      @NonNull ChatBottomView llBottom, @NonNull OnlineStatusView onlineState,
      @NonNull ConstraintLayout rootView, @NonNull ChatSwipeView swipeRecyclerView,
      @NonNull TextView tvChatList, @NonNull TextView tvName, @NonNull TextView tvProfile) {
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.back = back;
    this.favorabilityLayout = favorabilityLayout;
    this.ivMenu = ivMenu;
    this.llBottom = llBottom;
    this.onlineState = onlineState;
    this.rootView = rootView;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tvChatList = tvChatList;
    this.tvName = tvName;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QloveMessageActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout's own root, which bind needs.
    // attachToParent adds it afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.qlove_message_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageActivityChatBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.actionBar;
      QuActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.favorabilityLayout;
      ChatFavorabilityLayout favorabilityLayout = rootView.findViewById(id);
      if (favorabilityLayout == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.llBottom;
      ChatBottomView llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.onlineState;
      OnlineStatusView onlineState = rootView.findViewById(id);
      if (onlineState == null) {
        break missingId;
      }

      // The child with id rootView is held in rootView2 because the parameter already uses that
      // name; mixing the two up would bind the top view in place of the child.
      id = R.id.rootView;
      ConstraintLayout rootView2 = rootView.findViewById(id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      ChatSwipeView swipeRecyclerView = rootView.findViewById(id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvChatList;
      TextView tvChatList = rootView.findViewById(id);
      if (tvChatList == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = rootView.findViewById(id);
      if (tvProfile == null) {
        break missingId;
      }

      // Argument order matters: the parameter rootView is cast and becomes rootLayout, while
      // rootView2 becomes the public rootView field.
      return new QloveMessageActivityChatBinding((ConstraintLayout) rootView, actionBar, back,
          favorabilityLayout, ivMenu, llBottom, onlineState, rootView2, swipeRecyclerView,
          tvChatList, tvName, tvProfile);
    }
    // Reports the first missing child by entry name; for example, a layout without ivMenu gives a
    // message ending in ivMenu.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
