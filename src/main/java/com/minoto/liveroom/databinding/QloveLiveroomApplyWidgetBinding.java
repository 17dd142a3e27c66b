/*
 * Gives typed, final fields for ten views in the qlove_liveroom_apply_widget layout: two animation
 * views, two images, a frame, a constraint layout and four text views. inflate puts the layout's
 * contents directly into a required parent and binds that parent, so getRoot returns the parent.
 * bind resolves the views one by one in declaration order and creates the binding only once all
 * ten are found. The first absent view stops the scan with a NullPointerException that names its
 * field.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.liveroom.R;

public final class QloveLiveroomApplyWidgetBinding implements ViewBinding {
  private final View rootView;

  /**
   * Has the same type as loveAnim but a different ID, so exchanging the two IDs would still
   * compile while binding each field to the other view.
   */
  public final QuLottieAnimationView cardAnim;

  public final ImageView ivHeart;

  public final QuLottieAnimationView loveAnim;

  public final ImageView qloveLiveRoomApplyFreecard;

  public final FrameLayout qloveLiveRoomApplyFreecardBg;

  public final TextView qloveLiveroomApplyCardTvTitle;

  public final TextView qloveLiveroomApplyTvDes;

  public final TextView qloveLiveroomApplyTvTitle;

  public final BLConstraintLayout qloveLiveroomLlApply;

  public final TextView tvCoinDesc;

  /**
   * Private, so instances come only from bind, which passes in all ten views already checked to be
   * non-null.
   */
  private QloveLiveroomApplyWidgetBinding(View rootView,
      QuLottieAnimationView cardAnim, ImageView ivHeart,
      QuLottieAnimationView loveAnim, ImageView qloveLiveRoomApplyFreecard,
      FrameLayout qloveLiveRoomApplyFreecardBg,
      TextView qloveLiveroomApplyCardTvTitle, TextView qloveLiveroomApplyTvDes,
      TextView qloveLiveroomApplyTvTitle,
      BLConstraintLayout qloveLiveroomLlApply, TextView tvCoinDesc) {
    this.rootView = rootView;
    this.cardAnim = cardAnim;
    this.ivHeart = ivHeart;
    this.loveAnim = loveAnim;
    this.qloveLiveRoomApplyFreecard = qloveLiveRoomApplyFreecard;
    this.qloveLiveRoomApplyFreecardBg = qloveLiveRoomApplyFreecardBg;
    this.qloveLiveroomApplyCardTvTitle = qloveLiveroomApplyCardTvTitle;
    this.qloveLiveroomApplyTvDes = qloveLiveroomApplyTvDes;
    this.qloveLiveroomApplyTvTitle = qloveLiveroomApplyTvTitle;
    this.qloveLiveroomLlApply = qloveLiveroomLlApply;
    this.tvCoinDesc = tvCoinDesc;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * getRoot on the result returns parent itself, because no separate root view is created.
   */
  public static QloveLiveroomApplyWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated children to parent before bind searches it.
    inflater.inflate(R.layout.qlove_liveroom_apply_widget, parent);
    return QloveLiveroomApplyWidgetBinding.bind(parent);
  }

  /**
   * Only the first missing view is reported. For example, if both ivHeart and tvCoinDesc are
   * absent, the scan stops at ivHeart and tvCoinDesc is never looked up.
   */
  public static QloveLiveroomApplyWidgetBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is absent.
    String missingId;
    missingId: {
      missingId = "cardAnim";
      // A view of another class under this ID makes the assignment throw ClassCastException, which
      // is not caught here.
      QuLottieAnimationView cardAnim = rootView.findViewById(R.id.cardAnim);
      if (cardAnim == null) {
        break missingId;
      }

      missingId = "ivHeart";
      ImageView ivHeart = rootView.findViewById(R.id.ivHeart);
      if (ivHeart == null) {
        break missingId;
      }

      missingId = "loveAnim";
      QuLottieAnimationView loveAnim = rootView.findViewById(R.id.loveAnim);
      if (loveAnim == null) {
        break missingId;
      }

      missingId = "qloveLiveRoomApplyFreecard";
      ImageView qloveLiveRoomApplyFreecard = rootView.findViewById(R.id.qloveLiveRoomApplyFreecard);
      if (qloveLiveRoomApplyFreecard == null) {
        break missingId;
      }

      missingId = "qloveLiveRoomApplyFreecardBg";
      FrameLayout qloveLiveRoomApplyFreecardBg = rootView.findViewById(R.id.qloveLiveRoomApplyFreecardBg);
      if (qloveLiveRoomApplyFreecardBg == null) {
        break missingId;
      }

      // The reported name is the Java field, but the lookup uses the resource ID
      // qlove_liveroom_apply_card_tv_title. An error therefore says qloveLiveroomApplyCardTvTitle,
      // not the name written in the XML.
      missingId = "qloveLiveroomApplyCardTvTitle";
      TextView qloveLiveroomApplyCardTvTitle = rootView.findViewById(R.id.qlove_liveroom_apply_card_tv_title);
      if (qloveLiveroomApplyCardTvTitle == null) {
        break missingId;
      }

      missingId = "qloveLiveroomApplyTvDes";
      TextView qloveLiveroomApplyTvDes = rootView.findViewById(R.id.qlove_liveroom_apply_tv_des);
      if (qloveLiveroomApplyTvDes == null) {
        break missingId;
      }

      missingId = "qloveLiveroomApplyTvTitle";
      TextView qloveLiveroomApplyTvTitle = rootView.findViewById(R.id.qlove_liveroom_apply_tv_title);
      if (qloveLiveroomApplyTvTitle == null) {
        break missingId;
      }

      missingId = "qloveLiveroomLlApply";
      // The layout element under qlove_liveroom_ll_apply must be a BLConstraintLayout or a
      // subclass of it for this assignment to succeed.
      BLConstraintLayout qloveLiveroomLlApply = rootView.findViewById(R.id.qlove_liveroom_ll_apply);
      if (qloveLiveroomLlApply == null) {
        break missingId;
      }

      missingId = "tvCoinDesc";
      TextView tvCoinDesc = rootView.findViewById(R.id.tvCoinDesc);
      if (tvCoinDesc == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because several
      // neighbouring parameters share a type (ImageView, TextView) and a swap would still compile.
      return new QloveLiveroomApplyWidgetBinding(rootView, cardAnim, ivHeart, loveAnim,
          qloveLiveRoomApplyFreecard, qloveLiveRoomApplyFreecardBg, qloveLiveroomApplyCardTvTitle,
          qloveLiveroomApplyTvDes, qloveLiveroomApplyTvTitle, qloveLiveroomLlApply, tvCoinDesc);
    }
    // Reached only through a break, and missingId then holds the field name of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
