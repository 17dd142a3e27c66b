/*
 * Binds a dialog layout whose root is a BLLinearLayout to typed fields for its two BLTextViews, a
 * nested BLLinearLayout and a TextView. inflate builds the tree and defers to bind. bind looks
 * each child up by ID in a fixed order and either returns a fully populated instance or throws,
 * naming the first absent view.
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

public final class QloveLiveroomDialogInviteConfirmBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final BLTextView btnFreeDate;

  @NonNull
  public final BLTextView btnPayDate;

  /**
   * Looked up by R.id.flRoot like the other children. getRoot instead returns the view passed to
   * bind, which is not looked up by any ID.
   */
  @NonNull
  public final BLLinearLayout flRoot;

  @NonNull
  public final TextView tvDesc;

  private QloveLiveroomDialogInviteConfirmBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLTextView btnFreeDate, @NonNull BLTextView btnPayDate,
      @NonNull BLLinearLayout flRoot, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnFreeDate = btnFreeDate;
    this.btnPayDate = btnPayDate;
    this.flRoot = flRoot;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes from the XML are dropped and the view is left detached.
   */
  @NonNull
  public static QloveLiveroomDialogInviteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomDialogInviteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_dialog_invite_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomDialogInviteConfirmBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup returns null and breaks out of the block, the
    // exception message carries that view's name. Lookups after the first missing one are skipped.
    String missingId;
    missingId: {
      missingId = "btnFreeDate";
      BLTextView btnFreeDate = rootView.findViewById(R.id.btnFreeDate);
      if (btnFreeDate == null) {
        break missingId;
      }

      missingId = "btnPayDate";
      BLTextView btnPayDate = rootView.findViewById(R.id.btnPayDate);
      if (btnPayDate == null) {
        break missingId;
      }

      missingId = "flRoot";
      BLLinearLayout flRoot = rootView.findViewById(R.id.flRoot);
      if (flRoot == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires rootView itself to be a
      // BLLinearLayout, or a ClassCastException is thrown.
      return new QloveLiveroomDialogInviteConfirmBinding((BLLinearLayout) rootView, btnFreeDate,
          btnPayDate, flRoot, tvDesc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
