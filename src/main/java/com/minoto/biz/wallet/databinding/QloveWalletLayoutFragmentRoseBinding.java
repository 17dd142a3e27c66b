/*
 * Binds the qlove_wallet_layout_fragment_rose layout to typed, final references for fifteen child
 * views plus the root ConstraintLayout. Callers can use either inflate overload, and both end in
 * bind, or they can call bind directly on a view tree they already hold. bind looks up each child
 * by id in a fixed order. It then either builds the instance through the private constructor or
 * throws an exception naming the first view it could not find. Once an instance exists, every
 * field is non-null, so callers use the references without null checks.
 */
package com.minoto.biz.wallet.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.QGroup;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuDinAlternateBoldNumberTextView;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.widget.QuFirstRechargeTipsView;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.widget.PressTextView;

public final class QloveWalletLayoutFragmentRoseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardLayout;

  @NonNull
  public final ConstraintLayout clRoseWallet;

  @NonNull
  public final QGroup groupWechatAndAliPay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MultipleStatusLayout statusLayout;

  @NonNull
  public final Switch switchDeduction;

  @NonNull
  public final QuDinAlternateBoldNumberTextView tvAmount;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvDeduction;

  @NonNull
  public final TextView tvRechargeAgreement;

  @NonNull
  public final TextView tvViewDetails;

  @NonNull
  public final QuFirstRechargeTipsView viewFirstTips;

  @NonNull
  public final PressTextView viewGoldRecharge;

  @NonNull
  public final PressTextView viewLeftPayMethod;

  @NonNull
  public final PressTextView viewRightPayMethod;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every argument is non-null.
   */
  private QloveWalletLayoutFragmentRoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardLayout, @NonNull ConstraintLayout clRoseWallet,
      @NonNull QGroup groupWechatAndAliPay, @NonNull RecyclerView recyclerView,
      @NonNull MultipleStatusLayout statusLayout, @NonNull Switch switchDeduction,
      @NonNull QuDinAlternateBoldNumberTextView tvAmount, @NonNull TextView tvBalanceTitle,
      @NonNull TextView tvDeduction, @NonNull TextView tvRechargeAgreement,
      @NonNull TextView tvViewDetails, @NonNull QuFirstRechargeTipsView viewFirstTips,
      @NonNull PressTextView viewGoldRecharge, @NonNull PressTextView viewLeftPayMethod,
      @NonNull PressTextView viewRightPayMethod) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.clRoseWallet = clRoseWallet;
    this.groupWechatAndAliPay = groupWechatAndAliPay;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.switchDeduction = switchDeduction;
    this.tvAmount = tvAmount;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvDeduction = tvDeduction;
    this.tvRechargeAgreement = tvRechargeAgreement;
    this.tvViewDetails = tvViewDetails;
    this.viewFirstTips = viewFirstTips;
    this.viewGoldRecharge = viewGoldRecharge;
    this.viewLeftPayMethod = viewLeftPayMethod;
    this.viewRightPayMethod = viewRightPayMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the inflated root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static QloveWalletLayoutFragmentRoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but with attach set to false, so the inflater can still build
   * layout params for the root from parent. It then attaches the root by hand only when
   * attachToParent is true. With attachToParent true, a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static QloveWalletLayoutFragmentRoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_wallet_layout_fragment_rose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, including one inflated elsewhere. The root
   * itself must be a ConstraintLayout, or the cast at the return throws ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public static QloveWalletLayoutFragmentRoseBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at a break it names exactly the view that was absent.
    String missingId;
    // Any break jumps past the return straight to the throw, so the constructor runs only after
    // all fifteen lookups succeed.
    missingId: {
      missingId = "cardLayout";
      // findViewById searches rootView and all its descendants, so a matching id anywhere in the
      // tree satisfies the lookup.
      FrameLayout cardLayout = rootView.findViewById(R.id.cardLayout);
      if (cardLayout == null) {
        break missingId;
      }

      missingId = "clRoseWallet";
      ConstraintLayout clRoseWallet = rootView.findViewById(R.id.clRoseWallet);
      if (clRoseWallet == null) {
        break missingId;
      }

      missingId = "groupWechatAndAliPay";
      QGroup groupWechatAndAliPay = rootView.findViewById(R.id.groupWechatAndAliPay);
      if (groupWechatAndAliPay == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "statusLayout";
      MultipleStatusLayout statusLayout = rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      missingId = "switchDeduction";
      Switch switchDeduction = rootView.findViewById(R.id.switchDeduction);
      if (switchDeduction == null) {
        break missingId;
      }

      missingId = "tvAmount";
      QuDinAlternateBoldNumberTextView tvAmount = rootView.findViewById(R.id.tvAmount);
      if (tvAmount == null) {
        break missingId;
      }

      missingId = "tvBalanceTitle";
      TextView tvBalanceTitle = rootView.findViewById(R.id.tvBalanceTitle);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      missingId = "tvDeduction";
      TextView tvDeduction = rootView.findViewById(R.id.tvDeduction);
      if (tvDeduction == null) {
        break missingId;
      }

      missingId = "tvRechargeAgreement";
      TextView tvRechargeAgreement = rootView.findViewById(R.id.tvRechargeAgreement);
      if (tvRechargeAgreement == null) {
        break missingId;
      }

      missingId = "tvViewDetails";
      TextView tvViewDetails = rootView.findViewById(R.id.tvViewDetails);
      if (tvViewDetails == null) {
        break missingId;
      }

      missingId = "viewFirstTips";
      // The resource id is spelled view_first_tips, but the reported name is viewFirstTips, so an
      // error message names the field rather than the XML id.
      QuFirstRechargeTipsView viewFirstTips = rootView.findViewById(R.id.view_first_tips);
      if (viewFirstTips == null) {
        break missingId;
      }

      missingId = "viewGoldRecharge";
      PressTextView viewGoldRecharge = rootView.findViewById(R.id.viewGoldRecharge);
      if (viewGoldRecharge == null) {
        break missingId;
      }

      missingId = "viewLeftPayMethod";
      PressTextView viewLeftPayMethod = rootView.findViewById(R.id.viewLeftPayMethod);
      if (viewLeftPayMethod == null) {
        break missingId;
      }

      missingId = "viewRightPayMethod";
      PressTextView viewRightPayMethod = rootView.findViewById(R.id.viewRightPayMethod);
      if (viewRightPayMethod == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. Argument order must match the
      // constructor's parameters. Four TextViews and three PressTextViews share types, so swapping
      // two of them would still compile and bind the wrong views.
      return new QloveWalletLayoutFragmentRoseBinding((ConstraintLayout) rootView, cardLayout,
          clRoseWallet, groupWechatAndAliPay, recyclerView, statusLayout, switchDeduction, tvAmount,
          tvBalanceTitle, tvDeduction, tvRechargeAgreement, tvViewDetails, viewFirstTips,
          viewGoldRecharge, viewLeftPayMethod, viewRightPayMethod);
    }
    // Example: if the layout lacks tvAmount, the first six lookups pass and missingId holds
    // "tvAmount" at the break. The message reads "Missing required view with ID: tvAmount", and
    // the eight lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
