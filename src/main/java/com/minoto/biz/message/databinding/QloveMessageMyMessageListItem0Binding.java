/*
 * Binds the qlove_message_my_message_list_item_0 layout: a ConstraintLayout root holding two
 * ImageViews, a RedDotView and two TextViews. inflate creates the tree, adds it to the parent by
 * hand only when asked, and passes it to bind. bind resolves the five children in field order,
 * throws NullPointerException naming the first one missing, and otherwise builds the binding
 * through the private constructor. Of the list item bindings here, this one has ivArrow and no
 * tvTime.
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

public final class QloveMessageMyMessageListItem0Binding implements ViewBinding {
  /**
   * The object bind received, cast to ConstraintLayout; a root of another type throws
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once from a lookup that bind has checked for null, so none is
   * null once built.
   */
  public final ImageView avatar;

  public final ImageView ivArrow;

  public final RedDotView redDot;

  public final TextView tvMessage;

  public final TextView tvName;

  private QloveMessageMyMessageListItem0Binding(ConstraintLayout rootView, ImageView avatar,
      ImageView ivArrow, RedDotView redDot, TextView tvMessage, TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivArrow = ivArrow;
    this.redDot = redDot;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveMessageMyMessageListItem0Binding inflate(LayoutInflater inflater) {
    // A null parent and false return a root that no parent holds.
    return inflate(inflater, null, false);
  }

  public static QloveMessageMyMessageListItem0Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.qlove_message_my_message_list_item_0, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageMyMessageListItem0Binding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: with avatar and ivArrow present but redDot missing, missingId is "redDot" at the
    // break, tvMessage and tvName are not looked up, and the message reads "Missing required view
    // with ID: redDot".
    missingId: {
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(R.id.ivArrow);
      if (ivArrow == null) {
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

      return new QloveMessageMyMessageListItem0Binding((ConstraintLayout) rootView, avatar, ivArrow,
          redDot, tvMessage, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
