/*
 * Binds a custom tab layout whose root is a TextView and exposes the tab label as tvTab. Both
 * inflate overloads inflate the layout unattached and then pass the root to bind.
 */
package com.minoto.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.api.R;

public final class QloveGiftViewTabCustomBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvTab;

  private QloveGiftViewTabCustomBinding(TextView rootView, TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static QloveGiftViewTabCustomBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static QloveGiftViewTabCustomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; addView attaches the view, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_gift_view_tab_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveGiftViewTabCustomBinding bind(View rootView) {
    TextView tvTab = rootView.findViewById(R.id.tv_tab);
    if (tvTab == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvTab"));
    }

    // The cast needs the root to be a TextView; findViewById also matches the root itself, so
    // tvTab can be that same view.
    return new QloveGiftViewTabCustomBinding((TextView) rootView, tvTab);
  }
}
