/*
 * Binds layout R.layout.qlove_wallet_layout_pop_withdraw_rule_item, whose root is a TextView, to a
 * single TextView field. The inflate overloads build the view and pass it to bind, which requires
 * the tvContent ID and throws a NullPointerException without it.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.wallet.R;

public final class QloveWalletLayoutPopWithdrawRuleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private QloveWalletLayoutPopWithdrawRuleItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutPopWithdrawRuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutPopWithdrawRuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_withdraw_rule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutPopWithdrawRuleItemBinding bind(@NonNull View rootView) {
    // findViewById also checks the view it is called on. If the root TextView itself carries
    // tvContent, both fields therefore refer to the same view.
    TextView tvContent = rootView.findViewById(R.id.tvContent);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvContent"));
    }

    // With one lookup there is no name to track, so the check above throws directly. The cast
    // requires the root to be a TextView; any other view type throws a ClassCastException.
    return new QloveWalletLayoutPopWithdrawRuleItemBinding((TextView) rootView, tvContent);
  }
}
