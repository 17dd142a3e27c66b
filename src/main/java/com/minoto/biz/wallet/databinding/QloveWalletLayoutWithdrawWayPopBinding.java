/*
 * Binds the withdrawal-way popup layout: a FrameLayout root holding a close icon and a list.
 * inflate builds the layout and delegates to bind, which looks up ivClose then recyclerView and
 * throws a NullPointerException naming whichever is absent first.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.minoto.biz.wallet.R;

public final class QloveWalletLayoutWithdrawWayPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  private QloveWalletLayoutWithdrawWayPopBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent, so the root has no layout params from a container until one sets
   * them.
   */
  @NonNull
  public static QloveWalletLayoutWithdrawWayPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutWithdrawWayPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent. Adding it
    // is done explicitly when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_withdraw_way_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutWithdrawWayPopBinding bind(@NonNull View rootView) {
    // Look up every required view; the first missing one is reported by name.
    String id;
    // If ivClose is absent, recyclerView is never looked up and the message names ivClose.
    missingId: {
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        id = "ivClose";
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = "recyclerView";
        break missingId;
      }
      // Fails with a ClassCastException if the tree passed to bind does not have a FrameLayout
      // root.
      return new QloveWalletLayoutWithdrawWayPopBinding((FrameLayout) rootView, ivClose,
          recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
