/*
 * Wraps an inflated message-tab layout so callers get its red-dot view and name text view as typed
 * fields. The inflate methods build the layout and hand its root to bind, which looks up both
 * child views by ID and throws on the first one missing. The root must be a FrameLayout, because
 * bind casts it to one.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.ChatTabTextView;
import com.minoto.biz.message.widget.RedDotView;

public final class QloveMessageTabMyMessageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RedDotView redDot;

  public final ChatTabTextView tvName;

  private QloveMessageTabMyMessageBinding(FrameLayout rootView, RedDotView redDot,
      ChatTabTextView tvName) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tvName = tvName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveMessageTabMyMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent. The layout is always inflated without attaching, so
   * parent only supplies layout parameters, and the explicit addView attaches the root exactly
   * once.
   */
  public static QloveMessageTabMyMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_message_tab_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageTabMyMessageBinding bind(View rootView) {
    String missingId;
    // missingId is set before each lookup, so a null result that breaks out of this labelled block
    // leaves the exception naming that view. For example, a layout without tvName ends in "Missing
    // required view with ID: tvName".
    missingId: {
      missingId = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      missingId = "tvName";
      ChatTabTextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      return new QloveMessageTabMyMessageBinding((FrameLayout) rootView, redDot, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
