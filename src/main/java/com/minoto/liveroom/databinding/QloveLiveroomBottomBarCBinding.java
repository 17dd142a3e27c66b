/*
 * Gives typed, final fields for fifteen views in the qlove_liveroom_bottom_bar_c layout, including
 * two guidelines, two bubble layouts, two animation views and several images and texts. Six of the
 * lookups use the same resource IDs and field names as QloveLiveroomBottomBarBinding. inflate adds
 * the layout's contents straight into a required parent and binds that parent as the root. bind
 * resolves all fifteen views in declaration order and creates the binding only if none is missing.
 * Otherwise it throws, naming the first absent field.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.bubble.BubbleLinearLayout;
import com.minoto.lib.ui.bubble.BubbleRelativeLayout;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.liveroom.R;

public final class QloveLiveroomBottomBarCBinding implements ViewBinding {
  private final View rootView;

  /**
   * Typed as the support-library Guideline, so the element under horGuideLine must be that class
   * or a subclass; otherwise the lookup assignment throws ClassCastException.
   */
  public final Guideline horGuideLine;

  public final NetworkImageView ivTaskTipsIcon;

  public final BubbleLinearLayout qloveLiveRoomBottomDailyTaskTips;

  public final BubbleRelativeLayout qloveLiveRoomBottomTaskTips;

  public final ImageView qloveLiveroomBottomTask;

  public final ImageView qloveLiveroomIvBottomAdmin;

  /**
   * Typed as QuLottieAnimationView, so the element under qloveLiveroomIvBottomDailyTask must be
   * one for binding to succeed.
   */
  public final QuLottieAnimationView qloveLiveroomIvBottomDailyTask;

  public final ImageView qloveLiveroomIvBottomGift;

  public final ImageView qloveLiveroomIvBottomShare;

  public final BLLinearLayout qloveLiveroomLlChat;

  /**
   * Shares its type with qloveLiveroomIvBottomDailyTask, so swapping their IDs or constructor
   * arguments would compile and silently bind the wrong views.
   */
  public final QuLottieAnimationView qloveLiveroomLottieBottomGift;

  public final TextView qloveLiveroomTvChatHint;

  public final TextView tvDailyTips;

  public final TextView tvTips;

  public final Guideline verGuideLine;

  /**
   * Private, with fifteen parameters in the same order as the fields; bind is the only caller and
   * passes views already checked to be non-null.
   */
  private QloveLiveroomBottomBarCBinding(View rootView, Guideline horGuideLine,
      NetworkImageView ivTaskTipsIcon,
      BubbleLinearLayout qloveLiveRoomBottomDailyTaskTips,
      BubbleRelativeLayout qloveLiveRoomBottomTaskTips,
      ImageView qloveLiveroomBottomTask, ImageView qloveLiveroomIvBottomAdmin,
      QuLottieAnimationView qloveLiveroomIvBottomDailyTask,
      ImageView qloveLiveroomIvBottomGift, ImageView qloveLiveroomIvBottomShare,
      BLLinearLayout qloveLiveroomLlChat,
      QuLottieAnimationView qloveLiveroomLottieBottomGift,
      TextView qloveLiveroomTvChatHint, TextView tvDailyTips,
      TextView tvTips, Guideline verGuideLine) {
    this.rootView = rootView;
    this.horGuideLine = horGuideLine;
    this.ivTaskTipsIcon = ivTaskTipsIcon;
    this.qloveLiveRoomBottomDailyTaskTips = qloveLiveRoomBottomDailyTaskTips;
    this.qloveLiveRoomBottomTaskTips = qloveLiveRoomBottomTaskTips;
    this.qloveLiveroomBottomTask = qloveLiveroomBottomTask;
    this.qloveLiveroomIvBottomAdmin = qloveLiveroomIvBottomAdmin;
    this.qloveLiveroomIvBottomDailyTask = qloveLiveroomIvBottomDailyTask;
    this.qloveLiveroomIvBottomGift = qloveLiveroomIvBottomGift;
    this.qloveLiveroomIvBottomShare = qloveLiveroomIvBottomShare;
    this.qloveLiveroomLlChat = qloveLiveroomLlChat;
    this.qloveLiveroomLottieBottomGift = qloveLiveroomLottieBottomGift;
    this.qloveLiveroomTvChatHint = qloveLiveroomTvChatHint;
    this.tvDailyTips = tvDailyTips;
    this.tvTips = tvTips;
    this.verGuideLine = verGuideLine;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * getRoot on the result returns parent itself, because the layout's views are added directly
   * under it.
   */
  public static QloveLiveroomBottomBarCBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already present
    // when bind searches parent.
    inflater.inflate(R.layout.qlove_liveroom_bottom_bar_c, parent);
    return QloveLiveroomBottomBarCBinding.bind(parent);
  }

  /**
   * The scan stops at the first null. For example, if both tvTips and verGuideLine are absent, the
   * message names only tvTips, because verGuideLine is never reached.
   */
  public static QloveLiveroomBottomBarCBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is absent.
    String missingId;
    // Any failed lookup breaks out of this block to the throw; a full success returns from inside
    // it.
    missingId: {
      missingId = "horGuideLine";
      Guideline horGuideLine = rootView.findViewById(R.id.horGuideLine);
      if (horGuideLine == null) {
        break missingId;
      }

      missingId = "ivTaskTipsIcon";
      NetworkImageView ivTaskTipsIcon = rootView.findViewById(R.id.ivTaskTipsIcon);
      if (ivTaskTipsIcon == null) {
        break missingId;
      }

      missingId = "qloveLiveRoomBottomDailyTaskTips";
      // BubbleLinearLayout here and BubbleRelativeLayout in the next lookup are distinct types, so
      // each ID must point at the matching class.
      BubbleLinearLayout qloveLiveRoomBottomDailyTaskTips = rootView.findViewById(R.id.qloveLiveRoomBottomDailyTaskTips);
      if (qloveLiveRoomBottomDailyTaskTips == null) {
        break missingId;
      }

      missingId = "qloveLiveRoomBottomTaskTips";
      BubbleRelativeLayout qloveLiveRoomBottomTaskTips = rootView.findViewById(R.id.qloveLiveRoomBottomTaskTips);
      if (qloveLiveRoomBottomTaskTips == null) {
        break missingId;
      }

      missingId = "qloveLiveroomBottomTask";
      // From this lookup on, several IDs are snake_case resource names, while the reported
      // missingId stays the camelCase field name.
      ImageView qloveLiveroomBottomTask = rootView.findViewById(R.id.qlove_liveroom_bottom_task);
      if (qloveLiveroomBottomTask == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomAdmin";
      ImageView qloveLiveroomIvBottomAdmin = rootView.findViewById(R.id.qlove_liveroom_iv_bottom_admin);
      if (qloveLiveroomIvBottomAdmin == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomDailyTask";
      QuLottieAnimationView qloveLiveroomIvBottomDailyTask = rootView.findViewById(R.id.qloveLiveroomIvBottomDailyTask);
      if (qloveLiveroomIvBottomDailyTask == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomGift";
      ImageView qloveLiveroomIvBottomGift = rootView.findViewById(R.id.qlove_liveroom_iv_bottom_gift);
      if (qloveLiveroomIvBottomGift == null) {
        break missingId;
      }

      missingId = "qloveLiveroomIvBottomShare";
      ImageView qloveLiveroomIvBottomShare = rootView.findViewById(R.id.qlove_liveroom_iv_bottom_share);
      if (qloveLiveroomIvBottomShare == null) {
        break missingId;
      }

      missingId = "qloveLiveroomLlChat";
      BLLinearLayout qloveLiveroomLlChat = rootView.findViewById(R.id.qlove_liveroom_ll_chat);
      if (qloveLiveroomLlChat == null) {
        break missingId;
      }

      missingId = "qloveLiveroomLottieBottomGift";
      QuLottieAnimationView qloveLiveroomLottieBottomGift = rootView.findViewById(R.id.qlove_liveroom_lottie_bottom_gift);
      if (qloveLiveroomLottieBottomGift == null) {
        break missingId;
      }

      missingId = "qloveLiveroomTvChatHint";
      TextView qloveLiveroomTvChatHint = rootView.findViewById(R.id.qlove_liveroom_tv_chat_hint);
      if (qloveLiveroomTvChatHint == null) {
        break missingId;
      }

      missingId = "tvDailyTips";
      TextView tvDailyTips = rootView.findViewById(R.id.tvDailyTips);
      if (tvDailyTips == null) {
        break missingId;
      }

      missingId = "tvTips";
      TextView tvTips = rootView.findViewById(R.id.tvTips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "verGuideLine";
      Guideline verGuideLine = rootView.findViewById(R.id.verGuideLine);
      if (verGuideLine == null) {
        break missingId;
      }

      // Argument order must follow the constructor exactly, because adjacent parameters often
      // share a type (ImageView, TextView, Guideline) and a swap would not be caught at compile
      // time.
      return new QloveLiveroomBottomBarCBinding(rootView, horGuideLine, ivTaskTipsIcon,
          qloveLiveRoomBottomDailyTaskTips, qloveLiveRoomBottomTaskTips, qloveLiveroomBottomTask,
          qloveLiveroomIvBottomAdmin, qloveLiveroomIvBottomDailyTask, qloveLiveroomIvBottomGift,
          qloveLiveroomIvBottomShare, qloveLiveroomLlChat, qloveLiveroomLottieBottomGift,
          qloveLiveroomTvChatHint, tvDailyTips, tvTips, verGuideLine);
    }
    // Reached only through a break, with missingId holding the field name of the lookup that
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
