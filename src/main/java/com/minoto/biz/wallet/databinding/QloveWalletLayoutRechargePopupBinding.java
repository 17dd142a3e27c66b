/*
 * Holds typed references to the views of the wallet recharge popup layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the layout from
 * R.layout.qlove_wallet_layout_recharge_popup and hand its root to bind. bind looks up fifteen
 * views by ID and throws a NullPointerException naming the first one it cannot find. Otherwise it
 * passes them all, with the root cast to LinearLayout, to the private constructor. The resulting
 * object only stores these references and makes no further lookups.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.QGroup;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.QuFirstRechargeTipsView;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.widget.PressTextView;

public final class QloveWalletLayoutRechargePopupBinding implements ViewBinding {
  /**
   * The root view stays private and is reached only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QGroup groupWechatAndAliPay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MultipleStatusLayout statusLayout;

  @NonNull
  public final Switch switchDeduction;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvDeduction;

  @NonNull
  public final TextView tvRechargeAgreement;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final QuFirstRechargeTipsView viewFirstTips;

  @NonNull
  public final PressTextView viewGoldRecharge;

  @NonNull
  public final PressTextView viewLeftPayMethod;

  @NonNull
  public final PressTextView viewRightPayMethod;

  /**
   * Private so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private QloveWalletLayoutRechargePopupBinding(@NonNull LinearLayout rootView,
      @NonNull QGroup groupWechatAndAliPay, @NonNull RecyclerView recyclerView,
      @NonNull MultipleStatusLayout statusLayout, @NonNull Switch switchDeduction,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceTitle, @NonNull TextView tvDeduction,
      @NonNull TextView tvRechargeAgreement, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull View viewDivider, @NonNull QuFirstRechargeTipsView viewFirstTips,
      @NonNull PressTextView viewGoldRecharge, @NonNull PressTextView viewLeftPayMethod,
      @NonNull PressTextView viewRightPayMethod) {
    this.rootView = rootView;
    this.groupWechatAndAliPay = groupWechatAndAliPay;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.switchDeduction = switchDeduction;
    this.tvBalance = tvBalance;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvDeduction = tvDeduction;
    this.tvRechargeAgreement = tvRechargeAgreement;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewFirstTips = viewFirstTips;
    this.viewGoldRecharge = viewGoldRecharge;
    this.viewLeftPayMethod = viewLeftPayMethod;
    this.viewRightPayMethod = viewRightPayMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static QloveWalletLayoutRechargePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutRechargePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs;
    // passing true would return parent instead. The parent still lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_recharge_popup, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the returned binding is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose IDs match, not only one produced by inflate. findViewById searches
   * rootView and its descendants.
   */
  @NonNull
  public static QloveWalletLayoutRechargePopupBinding bind(@NonNull View rootView) {
    // Look up every required view; the first missing one is reported by name.
    String id;
    // A failed lookup sets id and breaks out of this labeled block, so execution reaches the throw
    // only on failure, and success returns from inside the block. Lookups run in field order, so
    // if both tvBalance and tvTitle are absent, the message names tvBalance.
    missingId: {
      QGroup groupWechatAndAliPay = rootView.findViewById(R.id.groupWechatAndAliPay);
      if (groupWechatAndAliPay == null) {
        id = "groupWechatAndAliPay";
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = "recyclerView";
        break missingId;
      }
      MultipleStatusLayout statusLayout = rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        id = "statusLayout";
        break missingId;
      }
      Switch switchDeduction = rootView.findViewById(R.id.switchDeduction);
      if (switchDeduction == null) {
        id = "switchDeduction";
        break missingId;
      }
      TextView tvBalance = rootView.findViewById(R.id.tvBalance);
      if (tvBalance == null) {
        id = "tvBalance";
        break missingId;
      }
      TextView tvBalanceTitle = rootView.findViewById(R.id.tvBalanceTitle);
      if (tvBalanceTitle == null) {
        id = "tvBalanceTitle";
        break missingId;
      }
      TextView tvDeduction = rootView.findViewById(R.id.tvDeduction);
      if (tvDeduction == null) {
        id = "tvDeduction";
        break missingId;
      }
      TextView tvRechargeAgreement = rootView.findViewById(R.id.tvRechargeAgreement);
      if (tvRechargeAgreement == null) {
        id = "tvRechargeAgreement";
        break missingId;
      }
      TextView tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
      if (tvSubtitle == null) {
        id = "tvSubtitle";
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        id = "tvTitle";
        break missingId;
      }
      View viewDivider = rootView.findViewById(R.id.viewDivider);
      if (viewDivider == null) {
        id = "viewDivider";
        break missingId;
      }
      // The lookup uses resource ID view_first_tips, but the error message names the field,
      // viewFirstTips.
      QuFirstRechargeTipsView viewFirstTips = rootView.findViewById(R.id.view_first_tips);
      if (viewFirstTips == null) {
        id = "viewFirstTips";
        break missingId;
      }
      PressTextView viewGoldRecharge = rootView.findViewById(R.id.viewGoldRecharge);
      if (viewGoldRecharge == null) {
        id = "viewGoldRecharge";
        break missingId;
      }
      PressTextView viewLeftPayMethod = rootView.findViewById(R.id.viewLeftPayMethod);
      if (viewLeftPayMethod == null) {
        id = "viewLeftPayMethod";
        break missingId;
      }
      PressTextView viewRightPayMethod = rootView.findViewById(R.id.viewRightPayMethod);
      if (viewRightPayMethod == null) {
        id = "viewRightPayMethod";
        break missingId;
      }
      // The cast assumes the tree's root is a LinearLayout; a different root type ends in a
      // ClassCastException after every lookup has succeeded.
      return new QloveWalletLayoutRechargePopupBinding((LinearLayout) rootView,
          groupWechatAndAliPay, recyclerView, statusLayout, switchDeduction, tvBalance,
          tvBalanceTitle, tvDeduction, tvRechargeAgreement, tvSubtitle, tvTitle, viewDivider,
          viewFirstTips, viewGoldRecharge, viewLeftPayMethod, viewRightPayMethod);
    }
    // Reached only via break, so id is definitely assigned; for example, a layout lacking
    // switchDeduction yields "Missing required view with ID: switchDeduction".
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
