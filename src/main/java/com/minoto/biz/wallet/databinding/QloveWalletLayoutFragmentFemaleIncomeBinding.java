/*
 * Binds the female income layout. It holds two parallel card sets, one suffixed Active and one
 * Gift, each with a card, line, shade, amount, change, name, tips, withdraw view and question
 * icon, plus a clIncomeWallet container. Both inflate overloads load the layout and pass its root
 * to bind. bind looks up all nineteen children in a fixed order and stops at the first one not
 * found, throwing with that view's name. Once built, the object only exposes the views and keeps
 * no other state.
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

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.minoto.biz.base.widget.QuDinAlternateBoldNumberTextView;
import com.minoto.biz.wallet.R;

/**
 * Instances come only from bind, so every public view field has been checked as non-null before
 * the constructor runs.
 */
public final class QloveWalletLayoutFragmentFemaleIncomeBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers must cast if they need anything beyond View methods; the
   * same holds for cardGift, lineActive and lineGift.
   */
  public final @NonNull View cardActive;

  public final @NonNull View cardGift;

  /**
   * The only bound child without an Active or Gift twin; a change to one card set should usually
   * be mirrored in the other, but not here.
   */
  public final @NonNull ConstraintLayout clIncomeWallet;

  public final @NonNull ImageView ivQuestionActive;

  public final @NonNull ImageView ivQuestionGift;

  public final @NonNull View lineActive;

  public final @NonNull View lineGift;

  /**
   * BLView and BLTextView come from the background library, so callers can reach its styling on
   * the shade and tips views without casting.
   */
  public final @NonNull BLView shadeActive;

  public final @NonNull BLView shadeGift;

  /**
   * The amount views use QuDinAlternateBoldNumberTextView rather than a plain TextView, so a
   * layout change to another type breaks the lookup type in bind.
   */
  public final @NonNull QuDinAlternateBoldNumberTextView tvAmountActive;

  public final @NonNull QuDinAlternateBoldNumberTextView tvAmountGift;

  public final @NonNull TextView tvChangeActive;

  public final @NonNull TextView tvChangeGift;

  public final @NonNull TextView tvNameActive;

  public final @NonNull TextView tvNameGift;

  public final @NonNull BLTextView tvTipsActive;

  public final @NonNull BLTextView tvTipsGift;

  public final @NonNull TextView tvWithdrawActive;

  public final @NonNull TextView tvWithdrawGift;

  /**
   * Private; argument order must match the single call in bind, since many parameters share the
   * View or TextView type and a swap would still compile.
   */
  private QloveWalletLayoutFragmentFemaleIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardActive, @NonNull View cardGift,
      @NonNull ConstraintLayout clIncomeWallet, @NonNull ImageView ivQuestionActive,
      @NonNull ImageView ivQuestionGift, @NonNull View lineActive, @NonNull View lineGift,
      @NonNull BLView shadeActive, @NonNull BLView shadeGift,
      @NonNull QuDinAlternateBoldNumberTextView tvAmountActive,
      @NonNull QuDinAlternateBoldNumberTextView tvAmountGift, @NonNull TextView tvChangeActive,
      @NonNull TextView tvChangeGift, @NonNull TextView tvNameActive,
      @NonNull TextView tvNameGift, @NonNull BLTextView tvTipsActive,
      @NonNull BLTextView tvTipsGift, @NonNull TextView tvWithdrawActive,
      @NonNull TextView tvWithdrawGift) {
    this.rootView = rootView;
    this.cardActive = cardActive;
    this.cardGift = cardGift;
    this.clIncomeWallet = clIncomeWallet;
    this.ivQuestionActive = ivQuestionActive;
    this.ivQuestionGift = ivQuestionGift;
    this.lineActive = lineActive;
    this.lineGift = lineGift;
    this.shadeActive = shadeActive;
    this.shadeGift = shadeGift;
    this.tvAmountActive = tvAmountActive;
    this.tvAmountGift = tvAmountGift;
    this.tvChangeActive = tvChangeActive;
    this.tvChangeGift = tvChangeGift;
    this.tvNameActive = tvNameActive;
    this.tvNameGift = tvNameGift;
    this.tvTipsActive = tvTipsActive;
    this.tvTipsGift = tvTipsGift;
    this.tvWithdrawActive = tvWithdrawActive;
    this.tvWithdrawGift = tvWithdrawGift;
  }

  /**
   * Returns the view given to bind, already cast to ConstraintLayout; this is the view a host
   * should attach or show as content.
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull QloveWalletLayoutFragmentFemaleIncomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from a parent are ignored and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  public static @NonNull QloveWalletLayoutFragmentFemaleIncomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Inflate would otherwise return the
    // parent, and bind needs the layout root; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_fragment_female_income, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull QloveWalletLayoutFragmentFemaleIncomeBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: each step sets missingId before its lookup, so a break leaves it naming
    // exactly the first view not found, and reaching the return skips the throw. For example, if
    // cardActive and cardGift are found but clIncomeWallet is not, the block breaks with missingId
    // set to clIncomeWallet and the remaining sixteen lookups never run.
    missingId: {
      missingId = "cardActive";
      View cardActive = rootView.findViewById(R.id.cardActive);
      if (cardActive == null) {
        break missingId;
      }

      missingId = "cardGift";
      View cardGift = rootView.findViewById(R.id.cardGift);
      if (cardGift == null) {
        break missingId;
      }

      missingId = "clIncomeWallet";
      ConstraintLayout clIncomeWallet = rootView.findViewById(R.id.clIncomeWallet);
      if (clIncomeWallet == null) {
        break missingId;
      }

      missingId = "ivQuestionActive";
      ImageView ivQuestionActive = rootView.findViewById(R.id.ivQuestionActive);
      if (ivQuestionActive == null) {
        break missingId;
      }

      missingId = "ivQuestionGift";
      ImageView ivQuestionGift = rootView.findViewById(R.id.ivQuestionGift);
      if (ivQuestionGift == null) {
        break missingId;
      }

      missingId = "lineActive";
      View lineActive = rootView.findViewById(R.id.lineActive);
      if (lineActive == null) {
        break missingId;
      }

      missingId = "lineGift";
      View lineGift = rootView.findViewById(R.id.lineGift);
      if (lineGift == null) {
        break missingId;
      }

      missingId = "shadeActive";
      BLView shadeActive = rootView.findViewById(R.id.shadeActive);
      if (shadeActive == null) {
        break missingId;
      }

      missingId = "shadeGift";
      BLView shadeGift = rootView.findViewById(R.id.shadeGift);
      if (shadeGift == null) {
        break missingId;
      }

      // If the layout gives tvAmountActive a different view class, the assignment fails at run
      // time with ClassCastException rather than the missing-view error.
      missingId = "tvAmountActive";
      QuDinAlternateBoldNumberTextView tvAmountActive = rootView.findViewById(R.id.tvAmountActive);
      if (tvAmountActive == null) {
        break missingId;
      }

      missingId = "tvAmountGift";
      QuDinAlternateBoldNumberTextView tvAmountGift = rootView.findViewById(R.id.tvAmountGift);
      if (tvAmountGift == null) {
        break missingId;
      }

      missingId = "tvChangeActive";
      TextView tvChangeActive = rootView.findViewById(R.id.tvChangeActive);
      if (tvChangeActive == null) {
        break missingId;
      }

      missingId = "tvChangeGift";
      TextView tvChangeGift = rootView.findViewById(R.id.tvChangeGift);
      if (tvChangeGift == null) {
        break missingId;
      }

      missingId = "tvNameActive";
      TextView tvNameActive = rootView.findViewById(R.id.tvNameActive);
      if (tvNameActive == null) {
        break missingId;
      }

      missingId = "tvNameGift";
      TextView tvNameGift = rootView.findViewById(R.id.tvNameGift);
      if (tvNameGift == null) {
        break missingId;
      }

      missingId = "tvTipsActive";
      BLTextView tvTipsActive = rootView.findViewById(R.id.tvTipsActive);
      if (tvTipsActive == null) {
        break missingId;
      }

      missingId = "tvTipsGift";
      BLTextView tvTipsGift = rootView.findViewById(R.id.tvTipsGift);
      if (tvTipsGift == null) {
        break missingId;
      }

      missingId = "tvWithdrawActive";
      TextView tvWithdrawActive = rootView.findViewById(R.id.tvWithdrawActive);
      if (tvWithdrawActive == null) {
        break missingId;
      }

      missingId = "tvWithdrawGift";
      TextView tvWithdrawGift = rootView.findViewById(R.id.tvWithdrawGift);
      if (tvWithdrawGift == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new QloveWalletLayoutFragmentFemaleIncomeBinding((ConstraintLayout) rootView, cardActive,
          cardGift, clIncomeWallet, ivQuestionActive, ivQuestionGift, lineActive, lineGift,
          shadeActive, shadeGift, tvAmountActive, tvAmountGift, tvChangeActive, tvChangeGift,
          tvNameActive, tvNameGift, tvTipsActive, tvTipsGift, tvWithdrawActive, tvWithdrawGift);
    }
    // Reached only through a break; the message reads, for example, Missing required view with ID:
    // tvTipsGift.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
