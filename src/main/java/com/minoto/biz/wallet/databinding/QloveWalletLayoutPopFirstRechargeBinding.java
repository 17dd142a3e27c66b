/*
 * Binds the qlove_wallet_layout_pop_first_recharge layout. Its FrameLayout root is held in
 * rootView_, and a FrameLayout child whose id is rootView is held in the public rootView field.
 * getRoot returns the outer root, while the rootView field reaches only the inner frame. Both
 * inflate overloads end in bind, which looks up seven children in a fixed order and throws, naming
 * the first missing one, before the private constructor runs.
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

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.wallet.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveWalletLayoutPopFirstRechargeBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot. The underscore separates it from the rootView child
   * field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NetworkImageView ivTopIcon;

  @NonNull
  public final BLLinearLayout llGiftContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The inner FrameLayout found by the id rootView. It is never the view getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BLTextView tvRechargeNow;

  @NonNull
  public final BLTextView tvRechargeTips;

  private QloveWalletLayoutPopFirstRechargeBinding(@NonNull FrameLayout rootView_,
      @NonNull ImageView ivClose, @NonNull NetworkImageView ivTopIcon,
      @NonNull BLLinearLayout llGiftContainer, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rootView, @NonNull BLTextView tvRechargeNow,
      @NonNull BLTextView tvRechargeTips) {
    this.rootView_ = rootView_;
    this.ivClose = ivClose;
    this.ivTopIcon = ivTopIcon;
    this.llGiftContainer = llGiftContainer;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvRechargeNow = tvRechargeNow;
    this.tvRechargeTips = tvRechargeTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static QloveWalletLayoutPopFirstRechargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can build layout params, then attaches by hand when
   * attachToParent is true. That case requires a non-null parent, or addView throws.
   */
  @NonNull
  public static QloveWalletLayoutPopFirstRechargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_first_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the parameter rootView is the outer root and must be a FrameLayout for the cast at the
   * return. The child with id rootView is therefore kept in innerRootView.
   */
  @NonNull
  public static QloveWalletLayoutPopFirstRechargeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivTopIcon";
      NetworkImageView ivTopIcon = rootView.findViewById(R.id.ivTopIcon);
      if (ivTopIcon == null) {
        break missingId;
      }

      missingId = "llGiftContainer";
      BLLinearLayout llGiftContainer = rootView.findViewById(R.id.llGiftContainer);
      if (llGiftContainer == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Child view whose id is "rootView", not the root of the layout itself
      missingId = "rootView";
      FrameLayout innerRootView = rootView.findViewById(R.id.rootView);
      if (innerRootView == null) {
        break missingId;
      }

      missingId = "tvRechargeNow";
      BLTextView tvRechargeNow = rootView.findViewById(R.id.tvRechargeNow);
      if (tvRechargeNow == null) {
        break missingId;
      }

      missingId = "tvRechargeTips";
      BLTextView tvRechargeTips = rootView.findViewById(R.id.tvRechargeTips);
      if (tvRechargeTips == null) {
        break missingId;
      }

      // Two FrameLayouts and two BLTextViews share types in this call. Swapping rootView_ with
      // innerRootView, or tvRechargeNow with tvRechargeTips, would compile and bind the wrong
      // views.
      return new QloveWalletLayoutPopFirstRechargeBinding((FrameLayout) rootView, ivClose,
          ivTopIcon, llGiftContainer, recyclerView, innerRootView, tvRechargeNow, tvRechargeTips);
    }
    // Example: if llGiftContainer is absent, ivClose and ivTopIcon pass and the message reads
    // "Missing required view with ID: llGiftContainer". The four later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
