/*
 * Binds layout R.layout.qlove_wallet_layout_pop_withdraw_input, which has a ConstraintLayout root,
 * to eight typed child views. Callers reach bind either through the inflate overloads, which
 * create the view tree first, or directly with an existing root. bind searches the children by ID
 * in declaration order. It builds the instance through the private constructor only when every
 * search succeeds; otherwise it throws a NullPointerException that names the first field whose
 * view is missing. Several IDs used here, such as ivClose, rechargeInputView and tvSubmit, are
 * also looked up by other bindings in this package. Each binding searches only within the root it
 * is given.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.RechargeInputView;
import com.minoto.lib.ui.bubble.BubbleTextView;
import com.minoto.lib.ui.widget.PressTextView;

public final class QloveWalletLayoutPopWithdrawInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RechargeInputView rechargeInputView;

  @NonNull
  public final TextView tvMaxNumber;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final PressTextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BubbleTextView vatTipsView;

  private QloveWalletLayoutPopWithdrawInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull RechargeInputView rechargeInputView, @NonNull TextView tvMaxNumber,
      @NonNull TextView tvNumber, @NonNull PressTextView tvSubmit, @NonNull TextView tvTitle,
      @NonNull BubbleTextView vatTipsView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.rechargeInputView = rechargeInputView;
    this.tvMaxNumber = tvMaxNumber;
    this.tvNumber = tvNumber;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.vatTipsView = vatTipsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutPopWithdrawInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutPopWithdrawInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for it; false defers
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_withdraw_input, parent, false);
    // Attaching requires a non-null parent; with a null parent and true, addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutPopWithdrawInputBinding bind(@NonNull View rootView) {
    // missingName holds the field name of the view currently looked up, for the error message
    String missingName;
    // Each step records the field name before its findViewById call, so breaking out carries that
    // name to the throw. For example, if ivBack and ivClose exist but rechargeInputView does not,
    // the message ends in "rechargeInputView".
    missingId: {
      missingName = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      missingName = "ivClose";
      ImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingName = "rechargeInputView";
      RechargeInputView rechargeInputView = rootView.findViewById(R.id.rechargeInputView);
      if (rechargeInputView == null) {
        break missingId;
      }

      missingName = "tvMaxNumber";
      TextView tvMaxNumber = rootView.findViewById(R.id.tvMaxNumber);
      if (tvMaxNumber == null) {
        break missingId;
      }

      missingName = "tvNumber";
      TextView tvNumber = rootView.findViewById(R.id.tvNumber);
      if (tvNumber == null) {
        break missingId;
      }

      missingName = "tvSubmit";
      PressTextView tvSubmit = rootView.findViewById(R.id.tvSubmit);
      if (tvSubmit == null) {
        break missingId;
      }

      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingName = "vatTipsView";
      BubbleTextView vatTipsView = rootView.findViewById(R.id.vatTipsView);
      if (vatTipsView == null) {
        break missingId;
      }

      // Only reached after all eight views were found. A root that is not a ConstraintLayout makes
      // this cast throw a ClassCastException.
      return new QloveWalletLayoutPopWithdrawInputBinding((ConstraintLayout) rootView, ivBack,
          ivClose, rechargeInputView, tvMaxNumber, tvNumber, tvSubmit, tvTitle, vatTipsView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
