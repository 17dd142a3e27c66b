/*
 * Maps a dialog layout rooted at a BLConstraintLayout onto four typed child fields. inflate
 * creates the tree and hands it to bind, which finds each child by ID. bind stops at the first
 * absent child with a NullPointerException naming it; otherwise it wraps the root and children in
 * an instance whose fields are final.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomDlgTipsBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView qloveLiveRoomTipsClose;

  @NonNull
  public final TextView qloveLiveRoomTipsDes;

  /**
   * Found under R.id.tv_confirm, while the field and the name reported on failure are tvConfirm.
   * When this lookup fails, search the layout for tv_confirm, not tvConfirm; the same split
   * applies to tvTitle and tv_title.
   */
  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private QloveLiveroomDlgTipsBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView qloveLiveRoomTipsClose, @NonNull TextView qloveLiveRoomTipsDes,
      @NonNull BLTextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.qloveLiveRoomTipsClose = qloveLiveRoomTipsClose;
    this.qloveLiveRoomTipsDes = qloveLiveRoomTipsDes;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomDlgTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomDlgTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_dlg_tips, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomDlgTipsBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // missingId is updated before each lookup so the throw below names the view whose lookup
      // returned null. If the first view is absent, the message ends in qloveLiveRoomTipsClose and
      // no other lookups run.
      missingId = "qloveLiveRoomTipsClose";
      ImageView qloveLiveRoomTipsClose = rootView.findViewById(R.id.qloveLiveRoomTipsClose);
      if (qloveLiveRoomTipsClose == null) {
        break missingId;
      }

      missingId = "qloveLiveRoomTipsDes";
      TextView qloveLiveRoomTipsDes = rootView.findViewById(R.id.qloveLiveRoomTipsDes);
      if (qloveLiveRoomTipsDes == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      BLTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new QloveLiveroomDlgTipsBinding((BLConstraintLayout) rootView, qloveLiveRoomTipsClose,
          qloveLiveRoomTipsDes, tvConfirm, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
