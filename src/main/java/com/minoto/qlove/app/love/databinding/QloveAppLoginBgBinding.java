/*
 * Wraps the qlove_app_login_bg layout, whose root is a LinearLayout and whose child views are not
 * held by reference. Both inflate overloads end in bind, which only checks for null and casts, so
 * the binding holds nothing but the root returned by getRoot.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.qlove.app.love.R;

public final class QloveAppLoginBgBinding implements ViewBinding {
  private final LinearLayout rootView;

  private QloveAppLoginBgBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the returned root stays detached and the caller must add it to a
   * hierarchy itself.
   */
  public static QloveAppLoginBgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveAppLoginBgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_app_login_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveAppLoginBgBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QloveAppLoginBgBinding((LinearLayout) rootView);
  }
}
