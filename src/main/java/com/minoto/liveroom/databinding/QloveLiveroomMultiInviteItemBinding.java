/*
 * Binds the eight views of one multi-invite row layout, whose root is a ConstraintLayout, into
 * final public fields. Inflation and binding are separate steps: the inflate overloads only create
 * the view tree and then delegate, while bind can also wrap a tree that already exists. bind
 * checks the views in declaration order and stops at the first one absent, so at most one missing
 * name is reported per call.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomMultiInviteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout qloveLiveroomClMultiItem;

  /**
   * Typed as CheckBox while findViewById is generic, so a view with this id of another type fails
   * with ClassCastException at the assignment in bind, not with the missing-view exception.
   */
  @NonNull
  public final CheckBox qloveLiveroomInviteCb;

  @NonNull
  public final ImageView qloveLiveroomIvAvatar;

  @NonNull
  public final ImageView qloveLiveroomIvSex;

  @NonNull
  public final BLTextView qloveLiveroomTvCallNum;

  @NonNull
  public final TextView qloveLiveroomTvInfo;

  @NonNull
  public final TextView qloveLiveroomTvName;

  @NonNull
  public final TextView qloveLiveroomTvStatus;

  private QloveLiveroomMultiInviteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout qloveLiveroomClMultiItem, @NonNull CheckBox qloveLiveroomInviteCb,
      @NonNull ImageView qloveLiveroomIvAvatar, @NonNull ImageView qloveLiveroomIvSex,
      @NonNull BLTextView qloveLiveroomTvCallNum, @NonNull TextView qloveLiveroomTvInfo,
      @NonNull TextView qloveLiveroomTvName, @NonNull TextView qloveLiveroomTvStatus) {
    this.rootView = rootView;
    this.qloveLiveroomClMultiItem = qloveLiveroomClMultiItem;
    this.qloveLiveroomInviteCb = qloveLiveroomInviteCb;
    this.qloveLiveroomIvAvatar = qloveLiveroomIvAvatar;
    this.qloveLiveroomIvSex = qloveLiveroomIvSex;
    this.qloveLiveroomTvCallNum = qloveLiveroomTvCallNum;
    this.qloveLiveroomTvInfo = qloveLiveroomTvInfo;
    this.qloveLiveroomTvName = qloveLiveroomTvName;
    this.qloveLiveroomTvStatus = qloveLiveroomTvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomMultiInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating with no parent and no attach, so the root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root the parent's layout params without
   * adding it, which suits containers that attach children themselves. The inflater itself never
   * attaches; addView runs only when asked, and a null parent combined with true throws
   * NullPointerException.
   */
  @NonNull
  public static QloveLiveroomMultiInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_multi_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomMultiInviteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every path that breaks out of the block sets this, and the block's normal path returns, so
    // Java treats it as definitely assigned at the throw.
    String missingId;
    missingId: {
      id = R.id.qlove_liveroom_cl_multi_item;
      ConstraintLayout qloveLiveroomClMultiItem = rootView.findViewById(id);
      if (qloveLiveroomClMultiItem == null) {
        missingId = "qloveLiveroomClMultiItem";
        break missingId;
      }

      id = R.id.qlove_liveroom_invite_cb;
      CheckBox qloveLiveroomInviteCb = rootView.findViewById(id);
      if (qloveLiveroomInviteCb == null) {
        missingId = "qloveLiveroomInviteCb";
        break missingId;
      }

      id = R.id.qlove_liveroom_iv_avatar;
      ImageView qloveLiveroomIvAvatar = rootView.findViewById(id);
      if (qloveLiveroomIvAvatar == null) {
        missingId = "qloveLiveroomIvAvatar";
        break missingId;
      }

      id = R.id.qlove_liveroom_iv_sex;
      ImageView qloveLiveroomIvSex = rootView.findViewById(id);
      if (qloveLiveroomIvSex == null) {
        missingId = "qloveLiveroomIvSex";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_call_num;
      BLTextView qloveLiveroomTvCallNum = rootView.findViewById(id);
      if (qloveLiveroomTvCallNum == null) {
        missingId = "qloveLiveroomTvCallNum";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_info;
      TextView qloveLiveroomTvInfo = rootView.findViewById(id);
      if (qloveLiveroomTvInfo == null) {
        missingId = "qloveLiveroomTvInfo";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_name;
      TextView qloveLiveroomTvName = rootView.findViewById(id);
      if (qloveLiveroomTvName == null) {
        missingId = "qloveLiveroomTvName";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_status;
      TextView qloveLiveroomTvStatus = rootView.findViewById(id);
      if (qloveLiveroomTvStatus == null) {
        missingId = "qloveLiveroomTvStatus";
        break missingId;
      }

      // Runs only after all eight lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead.
      return new QloveLiveroomMultiInviteItemBinding((ConstraintLayout) rootView,
          qloveLiveroomClMultiItem, qloveLiveroomInviteCb, qloveLiveroomIvAvatar,
          qloveLiveroomIvSex, qloveLiveroomTvCallNum, qloveLiveroomTvInfo, qloveLiveroomTvName,
          qloveLiveroomTvStatus);
    }
    // For example, a row layout that has the first three ids but lacks qlove_liveroom_iv_sex fails
    // on the fourth check with the message "Missing required view with ID: qloveLiveroomIvSex".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
