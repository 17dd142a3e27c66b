/*
 * Holds typed references to seven child views of a layout rooted at a ConstraintLayout, including
 * the custom LoveHomeView and HomeTaskTipsView. Callers either inflate through one of the two
 * overloads or wrap an existing view with bind, and every path ends in bind. It looks up each
 * required child by resource ID in a fixed order and builds the binding only if all are found. The
 * fields are final and set once, so they keep the views found at bind time.
 */
package com.minoto.biz.plugin_bridge.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.personal.widget.HomeTaskTipsView;
import com.minoto.biz.personal.widget.LoveHomeView;
import com.minoto.biz.plugin_bridge.R;

public final class QloveLayoutChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final LoveHomeView channelView;

  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final FrameLayout flMsgContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final HomeTaskTipsView viewTaskTips;

  private QloveLayoutChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull LoveHomeView channelView,
      @NonNull ConstraintLayout clChannel, @NonNull FrameLayout flMsgContainer,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle,
      @NonNull HomeTaskTipsView viewTaskTips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.channelView = channelView;
    this.clChannel = clChannel;
    this.flMsgContainer = flMsgContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.viewTaskTips = viewTaskTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLayoutChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLayoutChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; adding to the parent
    // happens below when requested.
    View root = inflater.inflate(R.layout.qlove_layout_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLayoutChannelBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing, used in the exception message.
    String missingId;
    // Labeled block: each step records its field name before the lookup, so a failed lookup breaks
    // straight to the throw with the first missing view, and later views are never looked up. For
    // example, if channelView is absent the message reads Missing required view with ID:
    // channelView.
    missingId: {
      missingId = "actionBar";
      FrameLayout actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missingId;
      }

      missingId = "channelView";
      LoveHomeView channelView = rootView.findViewById(R.id.channelView);
      if (channelView == null) {
        break missingId;
      }

      missingId = "clChannel";
      ConstraintLayout clChannel = rootView.findViewById(R.id.clChannel);
      if (clChannel == null) {
        break missingId;
      }

      missingId = "flMsgContainer";
      FrameLayout flMsgContainer = rootView.findViewById(R.id.flMsgContainer);
      if (flMsgContainer == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "viewTaskTips";
      HomeTaskTipsView viewTaskTips = rootView.findViewById(R.id.viewTaskTips);
      if (viewTaskTips == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new QloveLayoutChannelBinding((ConstraintLayout) rootView, actionBar, channelView,
          clChannel, flMsgContainer, ivBack, tvTitle, viewTaskTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
