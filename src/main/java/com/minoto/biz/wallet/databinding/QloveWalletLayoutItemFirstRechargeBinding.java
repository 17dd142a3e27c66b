/*
 * Binds the qlove_wallet_layout_item_first_recharge layout, whose ConstraintLayout root holds a
 * NetworkImageView, an ImageView and three text views, to final non-null fields. Both inflate
 * overloads end in bind. bind checks the five children in order and throws, naming the first
 * missing one, before the private constructor can run.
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
import com.minoto.biz.wallet.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveWalletLayoutItemFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivGiftIcon;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final BLTextView tvCount;

  @NonNull
  public final BLTextView tvGift;

  @NonNull
  public final TextView tvGiftName;

  private QloveWalletLayoutItemFirstRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView ivGiftIcon, @NonNull ImageView ivPlus, @NonNull BLTextView tvCount,
      @NonNull BLTextView tvGift, @NonNull TextView tvGiftName) {
    this.rootView = rootView;
    this.ivGiftIcon = ivGiftIcon;
    this.ivPlus = ivPlus;
    this.tvCount = tvCount;
    this.tvGift = tvGift;
    this.tvGiftName = tvGiftName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveWalletLayoutItemFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so layout params still come from parent, then adds
   * the root only when attachToParent is true. In that case parent must be non-null, or addView
   * throws.
   */
  @NonNull
  public static QloveWalletLayoutItemFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_wallet_layout_item_first_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ConstraintLayout for the cast at the return. Children may sit
   * anywhere below it.
   */
  @NonNull
  public static QloveWalletLayoutItemFirstRechargeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Reported names are field names, while these resource ids use underscores (iv_gift_icon
      // here), so a message has to be matched to the XML id by hand.
      missingId = "ivGiftIcon";
      NetworkImageView ivGiftIcon = rootView.findViewById(R.id.iv_gift_icon);
      if (ivGiftIcon == null) {
        break missingId;
      }

      missingId = "ivPlus";
      ImageView ivPlus = rootView.findViewById(R.id.iv_plus);
      if (ivPlus == null) {
        break missingId;
      }

      missingId = "tvCount";
      BLTextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvGift";
      BLTextView tvGift = rootView.findViewById(R.id.tv_gift);
      if (tvGift == null) {
        break missingId;
      }

      missingId = "tvGiftName";
      TextView tvGiftName = rootView.findViewById(R.id.tv_gift_name);
      if (tvGiftName == null) {
        break missingId;
      }

      // tvCount and tvGift are both BLTextView, so swapping them in this call would compile and
      // silently bind each to the other's view.
      return new QloveWalletLayoutItemFirstRechargeBinding((ConstraintLayout) rootView, ivGiftIcon,
          ivPlus, tvCount, tvGift, tvGiftName);
    }
    // Example: if tv_gift_name is absent, the other four lookups succeed and the message reads
    // "Missing required view with ID: tvGiftName".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
