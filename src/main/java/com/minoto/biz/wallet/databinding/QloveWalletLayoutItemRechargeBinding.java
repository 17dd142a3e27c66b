/*
 * Binds the qlove_wallet_layout_item_recharge layout, whose root is a RelativeLayout with a
 * ConstraintLayout descendant of id rootLayout and four text views. getRoot returns the outer
 * RelativeLayout, not rootLayout, so code that needs the inner container must use the rootLayout
 * field. Both inflate overloads end in bind, which checks all five children in order before
 * building the instance.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.wallet.R;

public final class QloveWalletLayoutItemRechargeBinding implements ViewBinding {
  /**
   * The outer RelativeLayout returned by getRoot. It is a different view from rootLayout, which is
   * found by id below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final BLTextView tvGift;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRose;

  private QloveWalletLayoutItemRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvAmount, @NonNull BLTextView tvGift,
      @NonNull TextView tvPrice, @NonNull TextView tvRose) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvAmount = tvAmount;
    this.tvGift = tvGift;
    this.tvPrice = tvPrice;
    this.tvRose = tvRose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent only for layout params, then attaches manually when attachToParent is
   * true, which requires a non-null parent.
   */
  @NonNull
  public static QloveWalletLayoutItemRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_wallet_layout_item_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a RelativeLayout for the cast at the return.
   */
  @NonNull
  public static QloveWalletLayoutItemRechargeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "rootLayout";
      ConstraintLayout rootLayout = rootView.findViewById(R.id.rootLayout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "tvAmount";
      TextView tvAmount = rootView.findViewById(R.id.tvAmount);
      if (tvAmount == null) {
        break missingId;
      }

      missingId = "tvGift";
      // Unlike the camelCase ids around it, this lookup uses tv_gift, so each id here has to be
      // checked against the layout file on its own.
      BLTextView tvGift = rootView.findViewById(R.id.tv_gift);
      if (tvGift == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView tvPrice = rootView.findViewById(R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      missingId = "tvRose";
      TextView tvRose = rootView.findViewById(R.id.tvRose);
      if (tvRose == null) {
        break missingId;
      }

      // tvAmount, tvPrice and tvRose are all TextView, so a reordering among them would compile
      // and bind the wrong views.
      return new QloveWalletLayoutItemRechargeBinding((RelativeLayout) rootView, rootLayout,
          tvAmount, tvGift, tvPrice, tvRose);
    }
    // Reached only through a break. For example, a missing tvPrice yields "Missing required view
    // with ID: tvPrice" after the first three lookups pass.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
