/*
 * Wraps the qlove_chat_heart_value_rule_item layout, a ConstraintLayout row with an icon and two
 * text views. inflate builds the tree, optionally adds it to a parent and binds it; bind can also
 * be called on a root inflated elsewhere. The finished binding exposes the three views as public
 * final fields.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.message.R;

public final class QloveChatHeartValueRuleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private QloveChatHeartValueRuleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatHeartValueRuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveChatHeartValueRuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the returned root is the row itself; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.qlove_chat_heart_value_rule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveChatHeartValueRuleItemBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    missingId: {
      // The lookups run in the order icon, tv1, tv2.
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but fails at this cast.
      return new QloveChatHeartValueRuleItemBinding((ConstraintLayout) rootView, ivIcon, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
