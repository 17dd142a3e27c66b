/*
 * Inflates a card layout into a parent the caller supplies and exposes nineteen child views. They
 * are six ImageViews, three TextViews, three BLViews, one BLTextView, four QGroups and two views
 * from the liveroom ui package. The only inflate overload attaches the layout to parent and binds
 * against parent, so getRoot returns that parent rather than a view of the card's own. bind
 * resolves every child by resource ID in a fixed order and constructs the binding only when all
 * nineteen are found, so each final field is non-null for the instance's whole life.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.constraint.QGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.DateCardAnchorAgreeView;
import com.minoto.liveroom.ui.DateMaleLimitView;

public final class QloveLiveroomUiDateCardBinding implements ViewBinding {
  /**
   * Declared as a plain View because it holds whatever view bind received, which after inflate is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DateCardAnchorAgreeView anchorAgree;

  @NonNull
  public final QGroup gGiftRank;

  @NonNull
  public final ImageView ivGiftRankAvatar;

  @NonNull
  public final BLView qloveLiveroomBottomBg;

  @NonNull
  public final BLView qloveLiveroomEmptyBg;

  @NonNull
  public final QGroup qloveLiveroomEmptyGroup;

  @NonNull
  public final ImageView qloveLiveroomEmptyImageview;

  @NonNull
  public final TextView qloveLiveroomEmptyText;

  @NonNull
  public final ImageView qloveLiveroomGiftFast;

  @NonNull
  public final QGroup qloveLiveroomGroup;

  @NonNull
  public final QGroup qloveLiveroomGroupGift;

  @NonNull
  public final ImageView qloveLiveroomIvAvatar;

  @NonNull
  public final ImageView qloveLiveroomIvGiftbox;

  @NonNull
  public final ImageView qloveLiveroomIvMic;

  @NonNull
  public final BLTextView qloveLiveroomMakeFriends;

  @NonNull
  public final TextView qloveLiveroomTvInfo;

  @NonNull
  public final TextView qloveLiveroomTvname;

  @NonNull
  public final DateMaleLimitView qloveMicLimit;

  @NonNull
  public final BLView vGiftRank;

  /**
   * Argument order matches the field order and the lookup order in bind. Adding or removing a view
   * means changing the field, this signature, the assignments and the call in bind together.
   */
  private QloveLiveroomUiDateCardBinding(@NonNull View rootView,
      @NonNull DateCardAnchorAgreeView anchorAgree, @NonNull QGroup gGiftRank,
      @NonNull ImageView ivGiftRankAvatar, @NonNull BLView qloveLiveroomBottomBg,
      @NonNull BLView qloveLiveroomEmptyBg, @NonNull QGroup qloveLiveroomEmptyGroup,
      @NonNull ImageView qloveLiveroomEmptyImageview, @NonNull TextView qloveLiveroomEmptyText,
      @NonNull ImageView qloveLiveroomGiftFast, @NonNull QGroup qloveLiveroomGroup,
      @NonNull QGroup qloveLiveroomGroupGift, @NonNull ImageView qloveLiveroomIvAvatar,
      @NonNull ImageView qloveLiveroomIvGiftbox, @NonNull ImageView qloveLiveroomIvMic,
      @NonNull BLTextView qloveLiveroomMakeFriends, @NonNull TextView qloveLiveroomTvInfo,
      @NonNull TextView qloveLiveroomTvname, @NonNull DateMaleLimitView qloveMicLimit,
      @NonNull BLView vGiftRank) {
    this.rootView = rootView;
    this.anchorAgree = anchorAgree;
    this.gGiftRank = gGiftRank;
    this.ivGiftRankAvatar = ivGiftRankAvatar;
    this.qloveLiveroomBottomBg = qloveLiveroomBottomBg;
    this.qloveLiveroomEmptyBg = qloveLiveroomEmptyBg;
    this.qloveLiveroomEmptyGroup = qloveLiveroomEmptyGroup;
    this.qloveLiveroomEmptyImageview = qloveLiveroomEmptyImageview;
    this.qloveLiveroomEmptyText = qloveLiveroomEmptyText;
    this.qloveLiveroomGiftFast = qloveLiveroomGiftFast;
    this.qloveLiveroomGroup = qloveLiveroomGroup;
    this.qloveLiveroomGroupGift = qloveLiveroomGroupGift;
    this.qloveLiveroomIvAvatar = qloveLiveroomIvAvatar;
    this.qloveLiveroomIvGiftbox = qloveLiveroomIvGiftbox;
    this.qloveLiveroomIvMic = qloveLiveroomIvMic;
    this.qloveLiveroomMakeFriends = qloveLiveroomMakeFriends;
    this.qloveLiveroomTvInfo = qloveLiveroomTvInfo;
    this.qloveLiveroomTvname = qloveLiveroomTvname;
    this.qloveMicLimit = qloveMicLimit;
    this.vGiftRank = vGiftRank;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomUiDateCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, because the card's views
    // are added to it and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this call attaches the inflated views to parent and returns parent, so
    // nothing else has to add them.
    inflater.inflate(R.layout.qlove_liveroom_ui_date_card, parent);
    return bind(parent);
  }

  /**
   * bind can also be called directly on any view that already contains the card's children;
   * findViewById searches that view and its descendants.
   */
  @NonNull
  public static QloveLiveroomUiDateCardBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup breaks to the single throw with missingId naming that view. Example: the
    // first four are found and qloveLiveroomEmptyBg is absent, so that name is reported and the
    // remaining fourteen lookups never run.
    missingId: {
      id = R.id.anchorAgree;
      missingId = "anchorAgree";
      DateCardAnchorAgreeView anchorAgree = rootView.findViewById(id);
      if (anchorAgree == null) {
        break missingId;
      }

      id = R.id.gGiftRank;
      missingId = "gGiftRank";
      // findViewById's result is implicitly cast to the declared type on assignment, so a view
      // with this ID but another class throws ClassCastException here rather than reaching the
      // break.
      QGroup gGiftRank = rootView.findViewById(id);
      if (gGiftRank == null) {
        break missingId;
      }

      id = R.id.ivGiftRankAvatar;
      missingId = "ivGiftRankAvatar";
      ImageView ivGiftRankAvatar = rootView.findViewById(id);
      if (ivGiftRankAvatar == null) {
        break missingId;
      }

      // Some IDs are snake_case resources such as qlove_liveroom_bottom_bg, while others such as
      // qloveLiveroomEmptyBg are camelCase. missingId is always the field name, so match a failure
      // message against the ID on the line above it, not against the message text.
      id = R.id.qlove_liveroom_bottom_bg;
      missingId = "qloveLiveroomBottomBg";
      BLView qloveLiveroomBottomBg = rootView.findViewById(id);
      if (qloveLiveroomBottomBg == null) {
        break missingId;
      }

      id = R.id.qloveLiveroomEmptyBg;
      missingId = "qloveLiveroomEmptyBg";
      BLView qloveLiveroomEmptyBg = rootView.findViewById(id);
      if (qloveLiveroomEmptyBg == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_empty_group;
      missingId = "qloveLiveroomEmptyGroup";
      QGroup qloveLiveroomEmptyGroup = rootView.findViewById(id);
      if (qloveLiveroomEmptyGroup == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_empty_imageview;
      missingId = "qloveLiveroomEmptyImageview";
      ImageView qloveLiveroomEmptyImageview = rootView.findViewById(id);
      if (qloveLiveroomEmptyImageview == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_empty_text;
      missingId = "qloveLiveroomEmptyText";
      TextView qloveLiveroomEmptyText = rootView.findViewById(id);
      if (qloveLiveroomEmptyText == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_gift_fast;
      missingId = "qloveLiveroomGiftFast";
      ImageView qloveLiveroomGiftFast = rootView.findViewById(id);
      if (qloveLiveroomGiftFast == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_group;
      missingId = "qloveLiveroomGroup";
      QGroup qloveLiveroomGroup = rootView.findViewById(id);
      if (qloveLiveroomGroup == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_group_gift;
      missingId = "qloveLiveroomGroupGift";
      QGroup qloveLiveroomGroupGift = rootView.findViewById(id);
      if (qloveLiveroomGroupGift == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_iv_avatar;
      missingId = "qloveLiveroomIvAvatar";
      ImageView qloveLiveroomIvAvatar = rootView.findViewById(id);
      if (qloveLiveroomIvAvatar == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_iv_giftbox;
      missingId = "qloveLiveroomIvGiftbox";
      ImageView qloveLiveroomIvGiftbox = rootView.findViewById(id);
      if (qloveLiveroomIvGiftbox == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_iv_mic;
      missingId = "qloveLiveroomIvMic";
      ImageView qloveLiveroomIvMic = rootView.findViewById(id);
      if (qloveLiveroomIvMic == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_make_friends;
      missingId = "qloveLiveroomMakeFriends";
      BLTextView qloveLiveroomMakeFriends = rootView.findViewById(id);
      if (qloveLiveroomMakeFriends == null) {
        break missingId;
      }

      id = R.id.qloveLiveroomTvInfo;
      missingId = "qloveLiveroomTvInfo";
      TextView qloveLiveroomTvInfo = rootView.findViewById(id);
      if (qloveLiveroomTvInfo == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tvname;
      missingId = "qloveLiveroomTvname";
      TextView qloveLiveroomTvname = rootView.findViewById(id);
      if (qloveLiveroomTvname == null) {
        break missingId;
      }

      // The field qloveMicLimit comes from the resource qlove_mic_limit, which lacks the liveroom
      // segment that most other IDs here carry.
      id = R.id.qlove_mic_limit;
      missingId = "qloveMicLimit";
      DateMaleLimitView qloveMicLimit = rootView.findViewById(id);
      if (qloveMicLimit == null) {
        break missingId;
      }

      id = R.id.vGiftRank;
      missingId = "vGiftRank";
      BLView vGiftRank = rootView.findViewById(id);
      if (vGiftRank == null) {
        break missingId;
      }

      // The root is passed without a cast, so any View handed to bind becomes the root and getRoot
      // returns it unchanged.
      return new QloveLiveroomUiDateCardBinding(rootView, anchorAgree, gGiftRank, ivGiftRankAvatar,
          qloveLiveroomBottomBg, qloveLiveroomEmptyBg, qloveLiveroomEmptyGroup,
          qloveLiveroomEmptyImageview, qloveLiveroomEmptyText, qloveLiveroomGiftFast,
          qloveLiveroomGroup, qloveLiveroomGroupGift, qloveLiveroomIvAvatar, qloveLiveroomIvGiftbox,
          qloveLiveroomIvMic, qloveLiveroomMakeFriends, qloveLiveroomTvInfo, qloveLiveroomTvname,
          qloveMicLimit, vGiftRank);
    }
    // Reached only through a break. It reports a single view even when several are missing,
    // because the lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
