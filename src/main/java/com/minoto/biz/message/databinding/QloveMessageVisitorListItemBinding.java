/*
 * Exposes the views of a visitor list row as typed fields: an avatar image, a divider, an
 * online-state marker and text views for age, location, message, name and time. Inflating builds
 * the row layout and passes its root to bind. bind looks up the eight children by ID in a fixed
 * order and throws on the first one absent. The root must be a ConstraintLayout, since bind casts
 * it.
 */
package com.minoto.biz.message.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageVisitorListItemBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot so a parent or list can hold the whole row.
   */
  private final ConstraintLayout rootView;

  public final NetworkImageView avatar;

  public final View line;

  public final View onlineState;

  public final TextView tvAge;

  public final TextView tvLocation;

  public final TextView tvMessage;

  public final TextView tvName;

  public final TextView tvTime;

  private QloveMessageVisitorListItemBinding(ConstraintLayout rootView, NetworkImageView avatar,
      View line, View onlineState, TextView tvAge, TextView tvLocation, TextView tvMessage,
      TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.line = line;
    this.onlineState = onlineState;
    this.tvAge = tvAge;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveMessageVisitorListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The layout is always inflated without
   * attaching, so parent only supplies layout parameters, and the explicit addView attaches the
   * root once.
   */
  public static QloveMessageVisitorListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_message_visitor_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run avatar, line, onlineState, tvAge, tvLocation, tvMessage, tvName, then tvTime, and
   * missingId is updated before each one. If both line and tvAge were absent, the exception would
   * name only line, because checking stops at the first gap.
   */
  public static QloveMessageVisitorListItemBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "line";
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "onlineState";
      View onlineState = rootView.findViewById(R.id.onlineState);
      if (onlineState == null) {
        break missingId;
      }

      missingId = "tvAge";
      TextView tvAge = rootView.findViewById(R.id.tvAge);
      if (tvAge == null) {
        break missingId;
      }

      missingId = "tvLocation";
      TextView tvLocation = rootView.findViewById(R.id.tvLocation);
      if (tvLocation == null) {
        break missingId;
      }

      missingId = "tvMessage";
      TextView tvMessage = rootView.findViewById(R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here instead.
      return new QloveMessageVisitorListItemBinding((ConstraintLayout) rootView, avatar, line,
          onlineState, tvAge, tvLocation, tvMessage, tvName, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
