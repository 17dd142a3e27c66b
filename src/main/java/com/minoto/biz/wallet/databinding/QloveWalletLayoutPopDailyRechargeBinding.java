/*
 * Binds the qlove_wallet_layout_pop_daily_recharge layout. Its FrameLayout root is held in
 * rootView_, while a separate FrameLayout child whose id is rootView is held in the public
 * rootView field. getRoot returns rootView_, the outermost view, so the view handed to a parent or
 * window comes from getRoot, while the rootView field reaches only the inner frame. Both inflate
 * overloads end in bind, which checks eight children in order and throws, naming the first missing
 * one.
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
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.wallet.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveWalletLayoutPopDailyRechargeBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this outer root apart from the public rootView field. Only
   * getRoot reads it.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final NetworkImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NetworkImageView ivIconBottom;

  @NonNull
  public final NetworkImageView ivTopIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The inner FrameLayout found by the id rootView, not the view returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final BLTextView tvRechargeNow;

  private QloveWalletLayoutPopDailyRechargeBinding(@NonNull FrameLayout rootView_,
      @NonNull NetworkImageView ivBg, @NonNull ImageView ivClose,
      @NonNull NetworkImageView ivIconBottom, @NonNull NetworkImageView ivTopIcon,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout rootView,
      @NonNull TextView tvCardTitle, @NonNull BLTextView tvRechargeNow) {
    this.rootView_ = rootView_;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivIconBottom = ivIconBottom;
    this.ivTopIcon = ivTopIcon;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvCardTitle = tvCardTitle;
    this.tvRechargeNow = tvRechargeNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static QloveWalletLayoutPopDailyRechargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so layout params come from parent, then adds the
   * root only if attachToParent is true. That path needs a non-null parent.
   */
  @NonNull
  public static QloveWalletLayoutPopDailyRechargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_daily_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the parameter rootView is the outer root, which is why the child with id rootView is kept
   * in innerRootView. The outer root must be a FrameLayout for the cast at the return.
   */
  @NonNull
  public static QloveWalletLayoutPopDailyRechargeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "ivBg";
      NetworkImageView ivBg = rootView.findViewById(R.id.ivBg);
      if (ivBg == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivIconBottom";
      // Looked up through iv_icon_bottom while reported as ivIconBottom, so an error message names
      // the field, not the XML id.
      NetworkImageView ivIconBottom = rootView.findViewById(R.id.iv_icon_bottom);
      if (ivIconBottom == null) {
        break missingId;
      }

      missingId = "ivTopIcon";
      NetworkImageView ivTopIcon = rootView.findViewById(R.id.ivTopIcon);
      if (ivTopIcon == null) {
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

      missingId = "tvCardTitle";
      TextView tvCardTitle = rootView.findViewById(R.id.tvCardTitle);
      if (tvCardTitle == null) {
        break missingId;
      }

      missingId = "tvRechargeNow";
      BLTextView tvRechargeNow = rootView.findViewById(R.id.tvRechargeNow);
      if (tvRechargeNow == null) {
        break missingId;
      }

      // The outer root goes first as rootView_, and innerRootView goes seventh as the rootView
      // field. Swapping these two FrameLayouts would compile and make getRoot return the inner
      // frame. The three NetworkImageView arguments are equally easy to swap.
      return new QloveWalletLayoutPopDailyRechargeBinding((FrameLayout) rootView, ivBg, ivClose,
          ivIconBottom, ivTopIcon, recyclerView, innerRootView, tvCardTitle, tvRechargeNow);
    }
    // Example: if tvCardTitle is absent, the six lookups before it pass and the message reads
    // "Missing required view with ID: tvCardTitle". tvRechargeNow is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
