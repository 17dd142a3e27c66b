/*
 * Binds one withdrawal-way item: a LinearLayout root with an image and three text views. Both
 * inflate overloads end in bind, which checks avatar, tvChangeCard, tvName and tvWay in that order
 * and throws a NullPointerException naming the first not found. When all four are found, bind
 * wraps them with the root. Holding the references lets callers set the item's content without
 * further lookups.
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
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveWalletLayoutWithdrawWayPopItemBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView tvChangeCard;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWay;

  private QloveWalletLayoutWithdrawWayPopItemBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull TextView tvChangeCard, @NonNull TextView tvName,
      @NonNull TextView tvWay) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvChangeCard = tvChangeCard;
    this.tvName = tvName;
    this.tvWay = tvWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent for layout params and no attachment.
   */
  @NonNull
  public static QloveWalletLayoutWithdrawWayPopItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveWalletLayoutWithdrawWayPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs; passing
    // true would return parent instead.
    View root = inflater.inflate(R.layout.qlove_wallet_layout_withdraw_way_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveWalletLayoutWithdrawWayPopItemBinding bind(@NonNull View rootView) {
    // Look up every required view; the first missing one is reported by name.
    String id;
    // A failed lookup sets id and breaks to the throw below. For example, an item missing only
    // tvName gets past avatar and tvChangeCard and reports tvName.
    missingId: {
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        id = "avatar";
        break missingId;
      }
      TextView tvChangeCard = rootView.findViewById(R.id.tvChangeCard);
      if (tvChangeCard == null) {
        id = "tvChangeCard";
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        id = "tvName";
        break missingId;
      }
      TextView tvWay = rootView.findViewById(R.id.tvWay);
      if (tvWay == null) {
        id = "tvWay";
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new QloveWalletLayoutWithdrawWayPopItemBinding((LinearLayout) rootView, avatar,
          tvChangeCard, tvName, tvWay);
    }
    // id holds the name set by whichever break led here.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
