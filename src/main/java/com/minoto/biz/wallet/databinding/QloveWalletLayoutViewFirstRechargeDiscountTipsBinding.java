/*
 * Binds the first-recharge discount tips layout. inflate builds it from its resource, and bind
 * finds four views by ID, throwing a NullPointerException that names the first one absent. If all
 * are found, bind casts the root to ConstraintLayout and stores everything. The private root and
 * the public rootView field are separate references.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.wallet.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveWalletLayoutViewFirstRechargeDiscountTipsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is named rootLayout because rootView is taken by the public field for
   * the view whose ID is rootView.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final NetworkImageView ivBg;

  /**
   * findViewById also checks the root itself, so this is the same object as rootLayout whenever
   * the inflated root carries the rootView ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTipsSubtitle;

  @NonNull
  public final TextView tvTipsTitle;

  private QloveWalletLayoutViewFirstRechargeDiscountTipsBinding(
      @NonNull ConstraintLayout rootLayout, @NonNull NetworkImageView ivBg,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvTipsSubtitle,
      @NonNull TextView tvTipsTitle) {
    this.rootLayout = rootLayout;
    this.ivBg = ivBg;
    this.rootView = rootView;
    this.tvTipsSubtitle = tvTipsSubtitle;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QloveWalletLayoutViewFirstRechargeDiscountTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutViewFirstRechargeDiscountTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, while parent
    // still supplies layout params. Attaching happens below, and it fails at addView if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_view_first_recharge_discount_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutViewFirstRechargeDiscountTipsBinding bind(@NonNull View rootView) {
    // Look up every required view; the first missing one is reported by name.
    String id;
    missingId: {
      NetworkImageView ivBg = rootView.findViewById(R.id.ivBg);
      if (ivBg == null) {
        id = "ivBg";
        break missingId;
      }
      // Named rootView1 because the parameter rootView is the whole tree passed in; the error
      // message still uses the resource name.
      ConstraintLayout rootView1 = rootView.findViewById(R.id.rootView);
      if (rootView1 == null) {
        id = "rootView";
        break missingId;
      }
      TextView tvTipsSubtitle = rootView.findViewById(R.id.tvTipsSubtitle);
      if (tvTipsSubtitle == null) {
        id = "tvTipsSubtitle";
        break missingId;
      }
      TextView tvTipsTitle = rootView.findViewById(R.id.tvTipsTitle);
      if (tvTipsTitle == null) {
        id = "tvTipsTitle";
        break missingId;
      }
      // The cast requires the root of the given tree to be a ConstraintLayout.
      return new QloveWalletLayoutViewFirstRechargeDiscountTipsBinding((ConstraintLayout) rootView,
          ivBg, rootView1, tvTipsSubtitle, tvTipsTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
