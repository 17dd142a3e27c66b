/*
 * Wraps the qlove_chat_heart_value_rule layout, which holds two network avatars, close and heart
 * icons, left and right line images, a RecyclerView, three plain text views and a BLTextView for
 * the value. inflate builds the tree under an optional parent and hands the root to bind. bind
 * looks up each of the eleven children by id in a fixed order, keeps them in final fields and
 * returns the binding. getRoot returns the ConstraintLayout root.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.message.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveChatHeartValueRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView avatar1;

  @NonNull
  public final NetworkImageView avatar2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView lineLeft;

  @NonNull
  public final ImageView lineRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as BLTextView from com.noober.background, so callers get that class's API without
   * casting.
   */
  @NonNull
  public final BLTextView tvValue;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private QloveChatHeartValueRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView avatar1, @NonNull NetworkImageView avatar2,
      @NonNull ImageView ivClose, @NonNull ImageView ivHeart, @NonNull ImageView lineLeft,
      @NonNull ImageView lineRight, @NonNull RecyclerView recyclerView, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvTips, @NonNull BLTextView tvValue) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.ivClose = ivClose;
    this.ivHeart = ivHeart;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.recyclerView = recyclerView;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvTips = tvTips;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatHeartValueRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveChatHeartValueRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, happens through addView, so
    // bind still receives the layout's own root rather than the parent that an attached inflate
    // would return.
    View root = inflater.inflate(R.layout.qlove_chat_heart_value_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveChatHeartValueRuleBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    // If a lookup below fails, control leaves this block with id still holding that view's id; for
    // example, a missing tvTips leaves R.id.tvTips for the message.
    missingId: {
      id = R.id.avatar1;
      NetworkImageView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      NetworkImageView avatar2 = rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = rootView.findViewById(id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      ImageView lineLeft = rootView.findViewById(id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      ImageView lineRight = rootView.findViewById(id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvValue;
      BLTextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, for
      // example when bind is called on a child rather than on the layout root.
      return new QloveChatHeartValueRuleBinding((ConstraintLayout) rootView, avatar1, avatar2,
          ivClose, ivHeart, lineLeft, lineRight, recyclerView, tvDesc1, tvDesc2, tvTips, tvValue);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    // A missing view is reported as a NullPointerException that carries its entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
