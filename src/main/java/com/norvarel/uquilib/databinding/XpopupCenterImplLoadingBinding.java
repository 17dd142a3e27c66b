/*
 * Wraps the center loading layout: inflate builds _xpopup_center_impl_loading, and bind finds the
 * title TextView and stores it with the LinearLayout root. A missing title makes bind throw a
 * NullPointerException naming it.
 */
package com.norvarel.uquilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.uquilib.R;

public final class XpopupCenterImplLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTitle;

  private XpopupCenterImplLoadingBinding(LinearLayout rootView,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static XpopupCenterImplLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static XpopupCenterImplLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached only when asked; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout._xpopup_center_impl_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XpopupCenterImplLoadingBinding bind(View rootView) {
    String missingId;
    // break jumps to the throw below, so no binding is built with a null title.
    missingId: {
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }
      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new XpopupCenterImplLoadingBinding((LinearLayout) rootView, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
