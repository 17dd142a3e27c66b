/*
 * Binds the qlove_message_my_message_list_item layout: a ConstraintLayout root holding an
 * ImageView, a RedDotView and three TextViews, including tvTime. inflate builds the tree, attaches
 * it by hand only when asked, and passes it to bind. bind looks up the five children in field
 * order, throws NullPointerException naming the first missing one, and otherwise creates the
 * instance through the private constructor.
 */
package com.minoto.biz.message.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.RedDotView;

public final class QloveMessageMyMessageListItemBinding implements ViewBinding {
  /**
   * Same view that bind was given, cast to ConstraintLayout there; another root type makes bind
   * throw ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once from a null-checked lookup in bind, so none is null on a built
   * instance.
   */
  public final ImageView avatar;

  public final RedDotView redDot;

  public final TextView tvMessage;

  public final TextView tvName;

  public final TextView tvTime;

  private QloveMessageMyMessageListItemBinding(ConstraintLayout rootView, ImageView avatar,
      RedDotView redDot, TextView tvMessage, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.redDot = redDot;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveMessageMyMessageListItemBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching; the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  public static QloveMessageMyMessageListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the view handed to bind is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.qlove_message_my_message_list_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageMyMessageListItemBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: if avatar, redDot and tvMessage are found but tvName is missing, missingId is
    // "tvName" at the break, tvTime is never looked up, and that name ends the exception message.
    missingId: {
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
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

      return new QloveMessageMyMessageListItemBinding((ConstraintLayout) rootView, avatar, redDot,
          tvMessage, tvName, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
