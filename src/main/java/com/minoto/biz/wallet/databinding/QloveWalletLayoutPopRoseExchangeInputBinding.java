/*
 * Binds layout R.layout.qlove_wallet_layout_pop_rose_exchange_input, which has a LinearLayout
 * root, to five typed child views. Both inflate overloads build the view tree and then call bind.
 * bind finds the children by ID in a fixed order and calls the private constructor only when all
 * of them are found. If any lookup fails, it throws a NullPointerException naming the first field
 * whose view is absent. The fields are final and set once, so the object only reflects the views
 * it was bound to.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.RechargeInputView;
import com.minoto.lib.ui.bubble.BubbleTextView;
import com.minoto.lib.ui.widget.PressTextView;

public final class QloveWalletLayoutPopRoseExchangeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RechargeInputView rechargeInputView;

  @NonNull
  public final TextView tvMaxNumber;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final PressTextView tvSubmit;

  @NonNull
  public final BubbleTextView vatTipsView;

  private QloveWalletLayoutPopRoseExchangeInputBinding(@NonNull LinearLayout rootView,
      @NonNull RechargeInputView rechargeInputView, @NonNull TextView tvMaxNumber,
      @NonNull TextView tvNumber, @NonNull PressTextView tvSubmit,
      @NonNull BubbleTextView vatTipsView) {
    this.rootView = rootView;
    this.rechargeInputView = rechargeInputView;
    this.tvMaxNumber = tvMaxNumber;
    this.tvNumber = tvNumber;
    this.tvSubmit = tvSubmit;
    this.vatTipsView = vatTipsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutPopRoseExchangeInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no parent layout params and
    // is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutPopRoseExchangeInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater with false yields layout params matching the parent while
    // attaching nothing. The explicit addView that follows does the attaching, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_pop_rose_exchange_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutPopRoseExchangeInputBinding bind(@NonNull View rootView) {
    // missingName holds the field name of the view currently looked up, for the error message
    String missingName;
    // Order of lookups: rechargeInputView, tvMaxNumber, tvNumber, tvSubmit, vatTipsView. The first
    // one that returns null sets the name in the exception. For example, if only tvNumber is
    // missing, the message ends in "tvNumber" and tvSubmit and vatTipsView are not searched.
    missingId: {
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

      missingName = "vatTipsView";
      BubbleTextView vatTipsView = rootView.findViewById(R.id.vatTipsView);
      if (vatTipsView == null) {
        break missingId;
      }

      // Runs only after all five views were found. The cast fails with a ClassCastException if
      // bind was given a view that is not a LinearLayout.
      return new QloveWalletLayoutPopRoseExchangeInputBinding((LinearLayout) rootView,
          rechargeInputView, tvMaxNumber, tvNumber, tvSubmit, vatTipsView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
