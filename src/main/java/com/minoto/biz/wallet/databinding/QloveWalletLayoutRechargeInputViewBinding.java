/*
 * Binds layout R.layout.qlove_wallet_layout_recharge_input_view to an EditText, a clear ImageView
 * and a hint TextView. Its only inflate overload adds the layout's views into a required parent
 * and then binds that parent. bind searches the three IDs in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.wallet.R;

public final class QloveWalletLayoutRechargeInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvHint;

  private QloveWalletLayoutRechargeInputViewBinding(@NonNull View rootView,
      @NonNull EditText etNumber, @NonNull ImageView ivClear, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.ivClear = ivClear;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutRechargeInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws explicitly even though the parameter is annotated non-null, because the views must be
    // added into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so there is no
    // attachToParent choice here.
    inflater.inflate(R.layout.qlove_wallet_layout_recharge_input_view, parent);
    // Binds the parent rather than the inflated view, so getRoot returns parent, and the lookups
    // search the whole parent, including any children it already had.
    return bind(parent);
  }

  @NonNull
  public static QloveWalletLayoutRechargeInputViewBinding bind(@NonNull View rootView) {
    // missingName holds the field name of the view currently looked up, for the error message
    String missingName;
    missingId: {
      missingName = "etNumber";
      EditText etNumber = rootView.findViewById(R.id.etNumber);
      if (etNumber == null) {
        break missingId;
      }

      missingName = "ivClear";
      ImageView ivClear = rootView.findViewById(R.id.ivClear);
      if (ivClear == null) {
        break missingId;
      }

      missingName = "tvHint";
      TextView tvHint = rootView.findViewById(R.id.tvHint);
      if (tvHint == null) {
        break missingId;
      }

      // Takes no cast, because the root is typed as a plain View and can be any view that contains
      // the three IDs.
      return new QloveWalletLayoutRechargeInputViewBinding(rootView, etNumber, ivClear, tvHint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
