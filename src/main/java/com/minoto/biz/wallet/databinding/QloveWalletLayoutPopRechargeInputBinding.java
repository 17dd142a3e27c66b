/*
 * Binds layout R.layout.qlove_wallet_layout_pop_recharge_input, which has a LinearLayout root, to
 * a RechargeInputView field and a PressTextView field. The inflate overloads create the view tree
 * and then call bind. bind looks up the two children in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.RechargeInputView;
import com.minoto.lib.ui.widget.PressTextView;

public final class QloveWalletLayoutPopRechargeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RechargeInputView rechargeInputView;

  @NonNull
  public final PressTextView tvSubmit;

  private QloveWalletLayoutPopRechargeInputBinding(@NonNull LinearLayout rootView,
      @NonNull RechargeInputView rechargeInputView, @NonNull PressTextView tvSubmit) {
    this.rootView = rootView;
    this.rechargeInputView = rechargeInputView;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutPopRechargeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutPopRechargeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_recharge_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutPopRechargeInputBinding bind(@NonNull View rootView) {
    // missingName holds the field name of the view currently looked up, for the error message
    String missingName;
    // A failed lookup breaks out of this block to the throw, so the constructor runs only when
    // both views exist. If rechargeInputView is missing, tvSubmit is never searched.
    missingId: {
      missingName = "rechargeInputView";
      RechargeInputView rechargeInputView = rootView.findViewById(R.id.rechargeInputView);
      if (rechargeInputView == null) {
        break missingId;
      }

      missingName = "tvSubmit";
      PressTextView tvSubmit = rootView.findViewById(R.id.tvSubmit);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the view given to bind is not a LinearLayout.
      return new QloveWalletLayoutPopRechargeInputBinding((LinearLayout) rootView, rechargeInputView,
          tvSubmit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
