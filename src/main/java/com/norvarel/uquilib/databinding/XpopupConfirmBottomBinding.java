/*
 * Wraps the bottom confirm layout: inflate builds _xpopup_confirm_bottom, and bind finds the
 * cancel and confirm BLTextViews and stores them with the LinearLayout root. The first missing
 * view ends bind with a NullPointerException naming it.
 */
package com.norvarel.uquilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.norvarel.uquilib.R;
import com.noober.background.view.BLTextView;

public final class XpopupConfirmBottomBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final BLTextView tvCancel;

  public final BLTextView tvConfirm;

  private XpopupConfirmBottomBinding(LinearLayout rootView,
      BLTextView tvCancel, BLTextView tvConfirm) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static XpopupConfirmBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupConfirmBottomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only on request; passing true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout._xpopup_confirm_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupConfirmBottomBinding bind(View rootView) {
    String missingId;
    // tv_cancel is checked before tv_confirm, so if both are absent the message names "tvCancel".
    // A view with either id that is not a BLTextView fails the assignment with ClassCastException.
    missingId: {
      BLTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }
      BLTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        missingId = "tvConfirm";
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new XpopupConfirmBottomBinding((LinearLayout) rootView, tvCancel, tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
