/*
 * Binds the qlove_liveroom_custom_tab layout, whose root is a TextView, to a binding that holds
 * that root and a TextView found by the custom_text ID. inflate builds and optionally attaches the
 * view before bind checks the single lookup.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.liveroom.R;

/**
 * View binding for the qlove_liveroom_custom_tab layout.
 */
public final class QloveLiveroomCustomTabBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView customText;

  private QloveLiveroomCustomTabBinding(TextView rootView, TextView customText) {
    this.rootView = rootView;
    this.customText = customText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static QloveLiveroomCustomTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomCustomTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomCustomTabBinding bind(View rootView) {
    // findViewById checks the view it is called on first, so if the root TextView carries
    // custom_text, this field is the root itself.
    TextView customText = rootView.findViewById(R.id.custom_text);
    if (customText == null) {
      // The message names the field customText, not the resource ID custom_text.
      throw new NullPointerException("Missing required view with ID: ".concat("customText"));
    }

    return new QloveLiveroomCustomTabBinding((TextView) rootView, customText);
  }
}
