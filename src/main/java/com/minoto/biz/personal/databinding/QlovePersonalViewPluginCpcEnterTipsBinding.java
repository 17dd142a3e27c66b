/*
 * Binds a small layout whose LinearLayout root holds a close ImageView. It follows the same
 * inflate-then-bind path as the other bindings, but with a single required child, so bind needs no
 * labeled block.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minoto.biz.personal.R;

public final class QlovePersonalViewPluginCpcEnterTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  private QlovePersonalViewPluginCpcEnterTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalViewPluginCpcEnterTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalViewPluginCpcEnterTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root reaches bind; attachment, if requested, happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_personal_view_plugin_cpc_enter_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalViewPluginCpcEnterTipsBinding bind(@NonNull View rootView) {
    // The resource id is iv_close while the message uses the field name, so a missing view is
    // reported as "ivClose".
    ImageView ivClose = rootView.findViewById(R.id.iv_close);
    if (ivClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ivClose"));
    }
    // A root that is not a LinearLayout fails this cast with ClassCastException even when ivClose
    // was found.
    return new QlovePersonalViewPluginCpcEnterTipsBinding((LinearLayout) rootView, ivClose);
  }
}
