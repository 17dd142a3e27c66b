/*
 * Binds the warning dialog layout: a BLFrameLayout root with a cancel icon, a cancel BLTextView
 * and a content text. inflate creates the tree and adds it to a parent on request. bind resolves
 * the three views by their snake_case resource IDs, but reports camelCase field names when one is
 * missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomWarningDialogBinding implements ViewBinding {
  private final BLFrameLayout rootView;

  public final ImageView qloveLiveroomIvWarningCancel;

  public final BLTextView qloveLiveroomTvWarningCancel;

  public final TextView qloveLiveroomTvWarningContent;

  private QloveLiveroomWarningDialogBinding(BLFrameLayout rootView,
      ImageView qloveLiveroomIvWarningCancel,
      BLTextView qloveLiveroomTvWarningCancel,
      TextView qloveLiveroomTvWarningContent) {
    this.rootView = rootView;
    this.qloveLiveroomIvWarningCancel = qloveLiveroomIvWarningCancel;
    this.qloveLiveroomTvWarningCancel = qloveLiveroomTvWarningCancel;
    this.qloveLiveroomTvWarningContent = qloveLiveroomTvWarningContent;
  }

  @Override
  public BLFrameLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomWarningDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the parent only supplies layout params. When attachToParent is
   * true, the root is added explicitly, which requires a non-null parent.
   */
  public static QloveLiveroomWarningDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in declaration order, and the first absent one leaves its field name in
   * missingId for the throw. For example, the message names qloveLiveroomTvWarningCancel if only
   * the icon was found.
   */
  public static QloveLiveroomWarningDialogBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "qloveLiveroomIvWarningCancel";
      ImageView qloveLiveroomIvWarningCancel = rootView.findViewById(R.id.qlove_liveroom_iv_warning_cancel);
      if (qloveLiveroomIvWarningCancel == null) {
        break missingId;
      }

      missingId = "qloveLiveroomTvWarningCancel";
      BLTextView qloveLiveroomTvWarningCancel = rootView.findViewById(R.id.qlove_liveroom_tv_warning_cancel);
      if (qloveLiveroomTvWarningCancel == null) {
        break missingId;
      }

      missingId = "qloveLiveroomTvWarningContent";
      TextView qloveLiveroomTvWarningContent = rootView.findViewById(R.id.qlove_liveroom_tv_warning_content);
      if (qloveLiveroomTvWarningContent == null) {
        break missingId;
      }

      // The root must be a BLFrameLayout, or this cast throws ClassCastException.
      return new QloveLiveroomWarningDialogBinding((BLFrameLayout) rootView,
          qloveLiveroomIvWarningCancel, qloveLiveroomTvWarningCancel, qloveLiveroomTvWarningContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
