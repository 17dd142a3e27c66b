/*
 * Wraps the center confirm layout: inflate builds _xpopup_center_impl_confirm, and bind finds the
 * content and title TextViews and stores them with the BLLinearLayout root. The first missing view
 * stops bind with a NullPointerException naming it.
 */
package com.norvarel.uquilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.norvarel.uquilib.R;
import com.noober.background.view.BLLinearLayout;

public final class XpopupCenterImplConfirmBinding implements ViewBinding {
  private final BLLinearLayout rootView;

  public final TextView tvContent;

  public final TextView tvTitle;

  private XpopupCenterImplConfirmBinding(BLLinearLayout rootView,
      TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public BLLinearLayout getRoot() {
    return rootView;
  }

  public static XpopupCenterImplConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupCenterImplConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only on request; passing true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout._xpopup_center_impl_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupCenterImplConfirmBinding bind(View rootView) {
    String missingId;
    // tv_content is checked before tv_title, so when both are absent the message names
    // "tvContent". Names are the field names, not the XML ids.
    missingId: {
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        missingId = "tvContent";
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      // Throws ClassCastException if the root is not a BLLinearLayout.
      return new XpopupCenterImplConfirmBinding((BLLinearLayout) rootView, tvContent, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
