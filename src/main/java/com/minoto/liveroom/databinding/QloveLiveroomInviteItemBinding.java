/*
 * Wraps one invite list row layout: a TimerTextView, an avatar ImageView, a BLTextView and three
 * TextViews under a ConstraintLayout root. inflate creates a row from the layout resource,
 * attaches it only when asked, and passes it to bind. bind resolves all six children in turn and
 * returns a binding holding direct references. Each lookup sets idName before searching, so a
 * failure reports the field that was being looked for.
 */
package com.minoto.liveroom.databinding;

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
import com.minoto.biz.base.ui.view.timer.TimerTextView;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_invite_item.xml}.
 */
public final class QloveLiveroomInviteItemBinding implements ViewBinding {
  /**
   * ConstraintLayout is the declared root type, and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimerTextView qloveLiveroomBtnInviter;

  @NonNull
  public final ImageView qloveLiveroomIvAvatar;

  @NonNull
  public final BLTextView qloveLiveroomTvCallNum;

  @NonNull
  public final TextView qloveLiveroomTvInfo;

  @NonNull
  public final TextView qloveLiveroomTvName;

  @NonNull
  public final TextView qloveLiveroomTvStatus;

  /**
   * The constructor is private, and bind calls it only after all six lookups have returned
   * non-null views.
   */
  private QloveLiveroomInviteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimerTextView qloveLiveroomBtnInviter, @NonNull ImageView qloveLiveroomIvAvatar,
      @NonNull BLTextView qloveLiveroomTvCallNum, @NonNull TextView qloveLiveroomTvInfo,
      @NonNull TextView qloveLiveroomTvName, @NonNull TextView qloveLiveroomTvStatus) {
    this.rootView = rootView;
    this.qloveLiveroomBtnInviter = qloveLiveroomBtnInviter;
    this.qloveLiveroomIvAvatar = qloveLiveroomIvAvatar;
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
  public static QloveLiveroomInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation, and attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.qlove_liveroom_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomInviteItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // The reported name is always the camelCase field name, even where the resource id is
    // snake_case. For example, a missing R.id.qlove_liveroom_tv_name gives "qloveLiveroomTvName".
    // Lookups run from the invite button through the status text, and the first absent view is the
    // one reported.
    missingId: {
      id = R.id.qloveLiveroomBtnInviter;
      idName = "qloveLiveroomBtnInviter";
      TimerTextView qloveLiveroomBtnInviter = rootView.findViewById(id);
      if (qloveLiveroomBtnInviter == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_iv_avatar;
      idName = "qloveLiveroomIvAvatar";
      ImageView qloveLiveroomIvAvatar = rootView.findViewById(id);
      if (qloveLiveroomIvAvatar == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_call_num;
      idName = "qloveLiveroomTvCallNum";
      BLTextView qloveLiveroomTvCallNum = rootView.findViewById(id);
      if (qloveLiveroomTvCallNum == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_info;
      idName = "qloveLiveroomTvInfo";
      TextView qloveLiveroomTvInfo = rootView.findViewById(id);
      if (qloveLiveroomTvInfo == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_name;
      idName = "qloveLiveroomTvName";
      TextView qloveLiveroomTvName = rootView.findViewById(id);
      if (qloveLiveroomTvName == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_status;
      idName = "qloveLiveroomTvStatus";
      TextView qloveLiveroomTvStatus = rootView.findViewById(id);
      if (qloveLiveroomTvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a ConstraintLayout.
      return new QloveLiveroomInviteItemBinding((ConstraintLayout) rootView, qloveLiveroomBtnInviter,
          qloveLiveroomIvAvatar, qloveLiveroomTvCallNum, qloveLiveroomTvInfo, qloveLiveroomTvName,
          qloveLiveroomTvStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
