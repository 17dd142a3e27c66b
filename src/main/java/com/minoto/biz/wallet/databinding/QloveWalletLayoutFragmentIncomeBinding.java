/*
 * Binds the income layout: a ConstraintLayout root with a card FrameLayout, a nested
 * clIncomeWallet container, the income amount, an available label, a details link, and exchange
 * and withdraw buttons. inflate loads the layout and passes its root to bind. bind resolves the
 * seven children in a fixed order and throws for the first missing one, so a binding only exists
 * when all seven are present.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuDinAlternateBoldNumberTextView;
import com.minoto.biz.wallet.R;
import com.minoto.lib.ui.widget.PressTextView;

/**
 * Every public field is final and non-null, because the private constructor is called only after
 * each lookup in bind has succeeded.
 */
public final class QloveWalletLayoutFragmentIncomeBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull FrameLayout cardLayout;

  public final @NonNull ConstraintLayout clIncomeWallet;

  public final @NonNull TextView tvAvailable;

  /**
   * tvExchange and tvWithdraw are PressTextView, so the layout must use that class for both ids or
   * the lookup assignment throws ClassCastException.
   */
  public final @NonNull PressTextView tvExchange;

  public final @NonNull QuDinAlternateBoldNumberTextView tvIncome;

  public final @NonNull TextView tvViewDetails;

  public final @NonNull PressTextView tvWithdraw;

  /**
   * Argument order must match the call in bind; tvAvailable and tvViewDetails share a type, so
   * swapping them would still compile.
   */
  private QloveWalletLayoutFragmentIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardLayout, @NonNull ConstraintLayout clIncomeWallet,
      @NonNull TextView tvAvailable, @NonNull PressTextView tvExchange,
      @NonNull QuDinAlternateBoldNumberTextView tvIncome, @NonNull TextView tvViewDetails,
      @NonNull PressTextView tvWithdraw) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.clIncomeWallet = clIncomeWallet;
    this.tvAvailable = tvAvailable;
    this.tvExchange = tvExchange;
    this.tvIncome = tvIncome;
    this.tvViewDetails = tvViewDetails;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull QloveWalletLayoutFragmentIncomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from a parent are ignored and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  public static @NonNull QloveWalletLayoutFragmentIncomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_fragment_income, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull QloveWalletLayoutFragmentIncomeBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: missingId is set before each lookup, so a break leaves it naming the first
    // absent view. For example, a layout without tvExchange breaks at that step and never looks up
    // tvIncome, tvViewDetails or tvWithdraw.
    missingId: {
      missingId = "cardLayout";
      FrameLayout cardLayout = rootView.findViewById(R.id.cardLayout);
      if (cardLayout == null) {
        break missingId;
      }

      missingId = "clIncomeWallet";
      ConstraintLayout clIncomeWallet = rootView.findViewById(R.id.clIncomeWallet);
      if (clIncomeWallet == null) {
        break missingId;
      }

      missingId = "tvAvailable";
      TextView tvAvailable = rootView.findViewById(R.id.tvAvailable);
      if (tvAvailable == null) {
        break missingId;
      }

      missingId = "tvExchange";
      PressTextView tvExchange = rootView.findViewById(R.id.tvExchange);
      if (tvExchange == null) {
        break missingId;
      }

      missingId = "tvIncome";
      QuDinAlternateBoldNumberTextView tvIncome = rootView.findViewById(R.id.tvIncome);
      if (tvIncome == null) {
        break missingId;
      }

      missingId = "tvViewDetails";
      TextView tvViewDetails = rootView.findViewById(R.id.tvViewDetails);
      if (tvViewDetails == null) {
        break missingId;
      }

      missingId = "tvWithdraw";
      PressTextView tvWithdraw = rootView.findViewById(R.id.tvWithdraw);
      if (tvWithdraw == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here instead of the missing-view error.
      return new QloveWalletLayoutFragmentIncomeBinding((ConstraintLayout) rootView, cardLayout,
          clIncomeWallet, tvAvailable, tvExchange, tvIncome, tvViewDetails, tvWithdraw);
    }
    // Reached only through a break; the message reads, for example, Missing required view with ID:
    // tvWithdraw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
