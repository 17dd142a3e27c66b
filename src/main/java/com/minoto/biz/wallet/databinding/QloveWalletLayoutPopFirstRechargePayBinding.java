/*
 * Wraps the views of layout R.layout.qlove_wallet_layout_pop_first_recharge_pay in one object,
 * with a typed public field per child view and getRoot returning the top FrameLayout, as the
 * ViewBinding interface requires. Both inflate overloads end in bind, and bind can also be called
 * directly on a view that is already inflated. bind resolves fifteen child views by ID in a fixed
 * order and calls the private constructor only after every lookup has found a view. Otherwise it
 * throws a NullPointerException naming the first missing field. An instance holds nothing beyond
 * these view references, which never change after construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.wallet.R;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.bubble.BubbleFrameLayout;

public final class QloveWalletLayoutPopFirstRechargePayBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is a different field from the public
   * rootView, which bind finds as a child with R.id.rootView; both hold the same view only if the
   * top view itself carries that ID, because findViewById also checks the view it is called on.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BubbleFrameLayout flList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGiftIcon;

  @NonNull
  public final NetworkImageView ivTopIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAliPay;

  @NonNull
  public final BLRelativeLayout rlTips;

  @NonNull
  public final RelativeLayout rlWechatPay;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvAliAmount;

  @NonNull
  public final BLTextView tvAliPlay;

  @NonNull
  public final TextView tvGiftTips;

  @NonNull
  public final BLTextView tvRechargeTips;

  @NonNull
  public final TextView tvWechatAmout;

  @NonNull
  public final BLTextView tvWechatPlay;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all lookups
   * succeed; no field is therefore ever null.
   */
  private QloveWalletLayoutPopFirstRechargePayBinding(@NonNull FrameLayout root,
      @NonNull BubbleFrameLayout flList, @NonNull ImageView ivClose, @NonNull ImageView ivGiftIcon,
      @NonNull NetworkImageView ivTopIcon, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlAliPay, @NonNull BLRelativeLayout rlTips,
      @NonNull RelativeLayout rlWechatPay, @NonNull FrameLayout rootView,
      @NonNull TextView tvAliAmount, @NonNull BLTextView tvAliPlay, @NonNull TextView tvGiftTips,
      @NonNull BLTextView tvRechargeTips, @NonNull TextView tvWechatAmout,
      @NonNull BLTextView tvWechatPlay) {
    this.root = root;
    this.flList = flList;
    this.ivClose = ivClose;
    this.ivGiftIcon = ivGiftIcon;
    this.ivTopIcon = ivTopIcon;
    this.recyclerView = recyclerView;
    this.rlAliPay = rlAliPay;
    this.rlTips = rlTips;
    this.rlWechatPay = rlWechatPay;
    this.rootView = rootView;
    this.tvAliAmount = tvAliAmount;
    this.tvAliPlay = tvAliPlay;
    this.tvGiftTips = tvGiftTips;
    this.tvRechargeTips = tvRechargeTips;
    this.tvWechatAmout = tvWechatAmout;
    this.tvWechatPlay = tvWechatPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static QloveWalletLayoutPopFirstRechargePayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated top view gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutPopFirstRechargePayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while passing false lets it build layout params that fit
    // that parent, but leaves the attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_first_recharge_pay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent throws a
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutPopFirstRechargePayBinding bind(@NonNull View rootView) {
    // missingName holds the field name of the view currently looked up, for the error message
    String missingName;
    // Each step sets missingName before its lookup, so any break leaves the name of the view that
    // was just not found. For example, if fl_list is present but ivClose is absent, the message
    // ends in "ivClose" and no later lookup runs.
    missingId: {
      missingName = "flList";
      BubbleFrameLayout flList = rootView.findViewById(R.id.fl_list);
      if (flList == null) {
        break missingId;
      }

      missingName = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingName = "ivGiftIcon";
      ImageView ivGiftIcon = rootView.findViewById(R.id.iv_gift_icon);
      if (ivGiftIcon == null) {
        break missingId;
      }

      missingName = "ivTopIcon";
      NetworkImageView ivTopIcon = rootView.findViewById(R.id.ivTopIcon);
      if (ivTopIcon == null) {
        break missingId;
      }

      missingName = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "rlAliPay";
      RelativeLayout rlAliPay = rootView.findViewById(R.id.rlAliPay);
      if (rlAliPay == null) {
        break missingId;
      }

      missingName = "rlTips";
      BLRelativeLayout rlTips = rootView.findViewById(R.id.rl_tips);
      if (rlTips == null) {
        break missingId;
      }

      missingName = "rlWechatPay";
      RelativeLayout rlWechatPay = rootView.findViewById(R.id.rlWechatPay);
      if (rlWechatPay == null) {
        break missingId;
      }

      missingName = "rootView";
      // Named rootView1 because the parameter already uses the name rootView. This child is stored
      // in the public rootView field, while the parameter becomes the private root.
      FrameLayout rootView1 = rootView.findViewById(R.id.rootView);
      if (rootView1 == null) {
        break missingId;
      }

      missingName = "tvAliAmount";
      TextView tvAliAmount = rootView.findViewById(R.id.tvAliAmount);
      if (tvAliAmount == null) {
        break missingId;
      }

      missingName = "tvAliPlay";
      BLTextView tvAliPlay = rootView.findViewById(R.id.tv_ali_play);
      if (tvAliPlay == null) {
        break missingId;
      }

      missingName = "tvGiftTips";
      TextView tvGiftTips = rootView.findViewById(R.id.tvGiftTips);
      if (tvGiftTips == null) {
        break missingId;
      }

      missingName = "tvRechargeTips";
      BLTextView tvRechargeTips = rootView.findViewById(R.id.tvRechargeTips);
      if (tvRechargeTips == null) {
        break missingId;
      }

      missingName = "tvWechatAmout";
      TextView tvWechatAmout = rootView.findViewById(R.id.tvWechatAmout);
      if (tvWechatAmout == null) {
        break missingId;
      }

      missingName = "tvWechatPlay";
      BLTextView tvWechatPlay = rootView.findViewById(R.id.tv_wechat_play);
      if (tvWechatPlay == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast throws a ClassCastException
      // if the view passed to bind is not a FrameLayout.
      return new QloveWalletLayoutPopFirstRechargePayBinding((FrameLayout) rootView, flList,
          ivClose, ivGiftIcon, ivTopIcon, recyclerView, rlAliPay, rlTips, rlWechatPay,
          rootView1, tvAliAmount, tvAliPlay, tvGiftTips, tvRechargeTips, tvWechatAmout,
          tvWechatPlay);
    }
    // Reached only through a break, with missingName naming the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
