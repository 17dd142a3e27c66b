/*
 * Binds the gift card layout. inflate builds the view tree and passes it to bind, which looks up
 * six child views by ID. The children are held in public final fields next to the
 * BLConstraintLayout root. Both inflate overloads end in bind, so a binding is never built with a
 * null child.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.minoto.liveroom.R;

public final class QloveLiveroomViewGiftCardBinding implements ViewBinding {
  private final BLConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final ImageView ivGift;

  public final View ivGiftCardBg;

  public final TextView tvFromUser;

  public final TextView tvHitNum;

  public final TextView tvToUser;

  private QloveLiveroomViewGiftCardBinding(BLConstraintLayout rootView,
      ImageView ivAvatar, ImageView ivGift, View ivGiftCardBg,
      TextView tvFromUser, TextView tvHitNum, TextView tvToUser) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGift = ivGift;
    this.ivGiftCardBg = ivGiftCardBg;
    this.tvFromUser = tvFromUser;
    this.tvHitNum = tvHitNum;
    this.tvToUser = tvToUser;
  }

  @Override
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewGiftCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params. The root is then
   * added by hand when attachToParent is true, and passing true with a null parent fails at
   * addView.
   */
  public static QloveLiveroomViewGiftCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_view_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, the name about to be searched is stored in missingId. A failed lookup
   * breaks out of the labeled block, and the throw below names the first absent view. The search
   * stops at that point: if ivGift is missing, the message ends in ivGift and the later views are
   * never searched.
   */
  public static QloveLiveroomViewGiftCardBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivGift";
      ImageView ivGift = rootView.findViewById(R.id.ivGift);
      if (ivGift == null) {
        break missingId;
      }

      missingId = "ivGiftCardBg";
      View ivGiftCardBg = rootView.findViewById(R.id.ivGiftCardBg);
      if (ivGiftCardBg == null) {
        break missingId;
      }

      missingId = "tvFromUser";
      TextView tvFromUser = rootView.findViewById(R.id.tvFromUser);
      if (tvFromUser == null) {
        break missingId;
      }

      missingId = "tvHitNum";
      // The error names the field tvHitNum, but the lookup uses the resource ID tv_hit_num.
      TextView tvHitNum = rootView.findViewById(R.id.tv_hit_num);
      if (tvHitNum == null) {
        break missingId;
      }

      missingId = "tvToUser";
      TextView tvToUser = rootView.findViewById(R.id.tvToUser);
      if (tvToUser == null) {
        break missingId;
      }

      // The inflated root must be a BLConstraintLayout, or this cast throws ClassCastException.
      return new QloveLiveroomViewGiftCardBinding((BLConstraintLayout) rootView, ivAvatar, ivGift,
          ivGiftCardBg, tvFromUser, tvHitNum, tvToUser);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
