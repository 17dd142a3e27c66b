/*
 * Exposes typed handles to the two BLTextViews and one TextView of a dialog layout rooted at a
 * BLLinearLayout. The inflate overloads build that tree and delegate to bind. bind resolves the
 * three children by ID and returns an instance only when all are present.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomDlgTopConfirmBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final BLTextView tvCancel;

  /**
   * Uses the same R.id.tv_confirm resource ID as QloveLiveroomDlgTipsBinding. That does not clash,
   * because findViewById searches only this binding's root and its descendants.
   */
  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private QloveLiveroomDlgTopConfirmBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLTextView tvCancel, @NonNull BLTextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomDlgTopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomDlgTopConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_dlg_top_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomDlgTopConfirmBinding bind(@NonNull View rootView) {
    String missingId;
    // Breaking out of this block is the only way to reach the throw, since a successful run
    // returns from inside it. So the exception message always names a lookup that returned null.
    missingId: {
      missingId = "tvCancel";
      BLTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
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

      // Requires rootView itself to be a BLLinearLayout; any other type throws ClassCastException
      // here.
      return new QloveLiveroomDlgTopConfirmBinding((BLLinearLayout) rootView, tvCancel, tvConfirm,
          tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
