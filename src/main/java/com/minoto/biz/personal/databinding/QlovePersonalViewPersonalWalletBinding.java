/*
 * Binds the wallet layout, whose root is a BLLinearLayout, to typed fields for its nine child
 * views. Either inflate creates the layout detached, optionally adds it to a parent and passes the
 * new root to bind. bind finds each child by id in a fixed order, throws a NullPointerException
 * naming the first one missing, and otherwise builds the binding.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.biz.base.widget.QuDinAlternateBoldNumberTextView;
import com.minoto.biz.personal.R;

public final class QlovePersonalViewPersonalWalletBinding implements ViewBinding {
  /**
   * Typed as BLLinearLayout because bind casts the supplied root to that class, letting getRoot
   * return it without a further cast.
   */
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final ConstraintLayout clEarning;

  @NonNull
  public final ConstraintLayout clRose;

  @NonNull
  public final TextView tvDailyEarning;

  @NonNull
  public final QuDinAlternateBoldNumberTextView tvDailyEarningNum;

  @NonNull
  public final TextView tvEarningUnit;

  @NonNull
  public final BLTextView tvRechargeDiscountTips;

  @NonNull
  public final TextView tvRose;

  @NonNull
  public final QuDinAlternateBoldNumberTextView tvRoseBalance;

  @NonNull
  public final TextView tvRoseUnit;

  /**
   * Called only from bind after all nine lookups succeed; several parameters share the TextView,
   * ConstraintLayout and number-view types, so the argument order must match exactly.
   */
  private QlovePersonalViewPersonalWalletBinding(@NonNull BLLinearLayout rootView,
      @NonNull ConstraintLayout clEarning, @NonNull ConstraintLayout clRose,
      @NonNull TextView tvDailyEarning, @NonNull QuDinAlternateBoldNumberTextView tvDailyEarningNum,
      @NonNull TextView tvEarningUnit, @NonNull BLTextView tvRechargeDiscountTips,
      @NonNull TextView tvRose, @NonNull QuDinAlternateBoldNumberTextView tvRoseBalance,
      @NonNull TextView tvRoseUnit) {
    this.rootView = rootView;
    this.clEarning = clEarning;
    this.clRose = clRose;
    this.tvDailyEarning = tvDailyEarning;
    this.tvDailyEarningNum = tvDailyEarningNum;
    this.tvEarningUnit = tvEarningUnit;
    this.tvRechargeDiscountTips = tvRechargeDiscountTips;
    this.tvRose = tvRose;
    this.tvRoseBalance = tvRoseBalance;
    this.tvRoseUnit = tvRoseUnit;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalViewPersonalWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalViewPersonalWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a non-null parent only supplies
    // layout params for the root, so the returned view is always the layout's own root, which bind
    // then casts.
    View root = inflater.inflate(R.layout.qlove_personal_view_personal_wallet, parent, false);
    // Asking for attachment with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalViewPersonalWalletBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name so a missing one can be reported.
    int id;
    String missingId;
    // A failed lookup breaks to the throw after this block; if tvRoseBalance is absent, the first
    // seven lookups succeed, tvRoseUnit is never searched and the message names tvRoseBalance.
    missingId: {
      id = R.id.clEarning;
      missingId = "clEarning";
      ConstraintLayout clEarning = rootView.findViewById(id);
      if (clEarning == null) {
        break missingId;
      }

      id = R.id.clRose;
      missingId = "clRose";
      ConstraintLayout clRose = rootView.findViewById(id);
      if (clRose == null) {
        break missingId;
      }

      id = R.id.tvDailyEarning;
      missingId = "tvDailyEarning";
      TextView tvDailyEarning = rootView.findViewById(id);
      if (tvDailyEarning == null) {
        break missingId;
      }

      id = R.id.tvDailyEarningNum;
      missingId = "tvDailyEarningNum";
      QuDinAlternateBoldNumberTextView tvDailyEarningNum = rootView.findViewById(id);
      if (tvDailyEarningNum == null) {
        break missingId;
      }

      id = R.id.tvEarningUnit;
      missingId = "tvEarningUnit";
      TextView tvEarningUnit = rootView.findViewById(id);
      if (tvEarningUnit == null) {
        break missingId;
      }

      id = R.id.tvRechargeDiscountTips;
      missingId = "tvRechargeDiscountTips";
      BLTextView tvRechargeDiscountTips = rootView.findViewById(id);
      if (tvRechargeDiscountTips == null) {
        break missingId;
      }

      id = R.id.tvRose;
      missingId = "tvRose";
      TextView tvRose = rootView.findViewById(id);
      if (tvRose == null) {
        break missingId;
      }

      id = R.id.tvRoseBalance;
      missingId = "tvRoseBalance";
      QuDinAlternateBoldNumberTextView tvRoseBalance = rootView.findViewById(id);
      if (tvRoseBalance == null) {
        break missingId;
      }

      id = R.id.tvRoseUnit;
      missingId = "tvRoseUnit";
      TextView tvRoseUnit = rootView.findViewById(id);
      if (tvRoseUnit == null) {
        break missingId;
      }

      // The cast assumes the root is a BLLinearLayout; a root of another class throws
      // ClassCastException here, after every child lookup has already passed.
      return new QlovePersonalViewPersonalWalletBinding((BLLinearLayout) rootView, clEarning,
          clRose, tvDailyEarning, tvDailyEarningNum, tvEarningUnit, tvRechargeDiscountTips, tvRose,
          tvRoseBalance, tvRoseUnit);
    }
    // Reached only through break; the message carries the recorded view name, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
