/*
 * Binds the qlove_message_my_message_list_item_v2 layout: a ConstraintLayout root holding an
 * ImageView, a RedDotView and one TextView. inflate builds the tree, attaches it by hand only when
 * asked, and passes it to bind. bind finds the three children in order, throws
 * NullPointerException naming the first missing one, or else builds the instance through the
 * private constructor.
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

public final class QloveMessageMyMessageListItemV2Binding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Set once from a lookup bind has checked, like the other public fields, so it is never null
   * afterwards.
   */
  public final ImageView avatar;

  public final RedDotView redDot;

  public final TextView tvName;

  private QloveMessageMyMessageListItemV2Binding(ConstraintLayout rootView, ImageView avatar,
      RedDotView redDot, TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.redDot = redDot;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveMessageMyMessageListItemV2Binding inflate(LayoutInflater inflater) {
    // Null parent and false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  public static QloveMessageMyMessageListItemV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_message_my_message_list_item_v2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageMyMessageListItemV2Binding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: if avatar is found but redDot is missing, missingId is "redDot" at the break,
    // tvName is not searched, and the message reads "Missing required view with ID: redDot".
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

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      return new QloveMessageMyMessageListItemV2Binding((ConstraintLayout) rootView, avatar, redDot,
          tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
