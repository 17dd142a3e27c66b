/*
 * Wraps the qlove_app_message_tab_my_message layout, a FrameLayout holding a RedDotView and a
 * MessageTabTextView. inflate builds the tree and delegates to bind, which looks the two children
 * up in order, redDot first and then tvName, and builds the binding only if both are found.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.message.widget.RedDotView;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.home.widget.MessageTabTextView;

public final class QloveAppMessageTabMyMessageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RedDotView redDot;

  public final MessageTabTextView tvName;

  private QloveAppMessageTabMyMessageBinding(FrameLayout rootView,
      RedDotView redDot, MessageTabTextView tvName) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tvName = tvName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveAppMessageTabMyMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater with attach set to false, so its layout params can apply to
   * the root while attaching stays under this method's control; attachToParent true therefore
   * requires a non-null parent.
   */
  public static QloveAppMessageTabMyMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_app_message_tab_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveAppMessageTabMyMessageBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      missingId = "tvName";
      MessageTabTextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new QloveAppMessageTabMyMessageBinding((FrameLayout) rootView, redDot, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
