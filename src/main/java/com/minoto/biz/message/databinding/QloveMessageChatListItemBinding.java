/*
 * Binds the chat list item layout: a ConstraintLayout root with thirteen child views, including
 * the avatar, the name, age, location, message and time texts, the favorability group and value, a
 * red dot and an online-state view. Both inflate overloads hand the fresh tree to bind. bind
 * resolves the thirteen IDs one by one in field order, and only a tree containing every one of
 * them produces a holder. Any gap ends in a NullPointerException that names the first missing ID.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuDinAlternateBoldNumberTextView;
import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.RedDotView;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QloveMessageChatListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final ImageView ivRedPacket;

  /**
   * Declared as plain View, so callers get only View methods here without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llFavorability;

  /**
   * Also a plain View, like line; any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View onlineState;

  @NonNull
  public final RedDotView redDot;

  @NonNull
  public final TextView tvAge;

  /**
   * Typed with a TextView subclass from the base widget package, so a plain TextView carrying this
   * ID would not satisfy bind.
   */
  @NonNull
  public final QuDinAlternateBoldNumberTextView tvFavorabilityVal;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private QloveMessageChatListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView avatar, @NonNull ImageView ivRedPacket, @NonNull View line,
      @NonNull LinearLayout llFavorability, @NonNull View onlineState, @NonNull RedDotView redDot,
      @NonNull TextView tvAge, @NonNull QuDinAlternateBoldNumberTextView tvFavorabilityVal,
      @NonNull TextView tvLabel, @NonNull TextView tvLocation, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivRedPacket = ivRedPacket;
    this.line = line;
    this.llFavorability = llFavorability;
    this.onlineState = onlineState;
    this.redDot = redDot;
    this.tvAge = tvAge;
    this.tvFavorabilityVal = tvFavorabilityVal;
    this.tvLabel = tvLabel;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to give the root matching LayoutParams; attaching happens afterwards,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qlove_message_chat_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageChatListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // Thirteen checks follow in field order: avatar, ivRedPacket, line, llFavorability,
      // onlineState, redDot, tvAge, tvFavorabilityVal, tvLabel, tvLocation, tvMessage, tvName,
      // tvTime. Each name is set before its lookup, so the reported ID is always the earliest
      // missing one.
      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "ivRedPacket";
      ImageView ivRedPacket = rootView.findViewById(R.id.ivRedPacket);
      if (ivRedPacket == null) {
        break missingId;
      }

      missingId = "line";
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "llFavorability";
      LinearLayout llFavorability = rootView.findViewById(R.id.llFavorability);
      if (llFavorability == null) {
        break missingId;
      }

      missingId = "onlineState";
      View onlineState = rootView.findViewById(R.id.onlineState);
      if (onlineState == null) {
        break missingId;
      }

      missingId = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      missingId = "tvAge";
      TextView tvAge = rootView.findViewById(R.id.tvAge);
      if (tvAge == null) {
        break missingId;
      }

      missingId = "tvFavorabilityVal";
      // findViewById infers its return type from this variable. If the view with this ID is a
      // different class, the assignment throws ClassCastException rather than returning null. That
      // skips the missing-ID message.
      QuDinAlternateBoldNumberTextView tvFavorabilityVal = rootView.findViewById(R.id.tvFavorabilityVal);
      if (tvFavorabilityVal == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tvLabel);
      if (tvLabel == null) {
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

      // All thirteen lookups succeeded; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new QloveMessageChatListItemBinding((ConstraintLayout) rootView, avatar, ivRedPacket,
          line, llFavorability, onlineState, redDot, tvAge, tvFavorabilityVal, tvLabel, tvLocation,
          tvMessage, tvName, tvTime);
    }
    // For example, a layout missing both tvAge and tvName reaches here with missingId "tvAge",
    // giving "Missing required view with ID: tvAge".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
