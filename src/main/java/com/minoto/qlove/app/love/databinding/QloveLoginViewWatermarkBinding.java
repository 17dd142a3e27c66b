/*
 * Wraps the qlove_login_view_watermark layout, whose FrameLayout root is the only view held.
 * inflate builds the tree and bind checks it for null, casts it and stores it for getRoot.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.qlove.app.love.R;

public final class QloveLoginViewWatermarkBinding implements ViewBinding {
  private final FrameLayout rootView;

  private QloveLoginViewWatermarkBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveLoginViewWatermarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLoginViewWatermarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_login_view_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to look up, a null rootView is checked explicitly and reported as "rootView";
   * a non-FrameLayout root fails at the cast with ClassCastException.
   */
  public static QloveLoginViewWatermarkBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QloveLoginViewWatermarkBinding((FrameLayout) rootView);
  }
}
