/*
 * Binds the qlove_message_friend_invited_list_item layout: a ConstraintLayout root with a
 * NetworkImageView, a plain View named line, and five TextViews. inflate builds the tree without
 * attaching it, optionally adds it to the parent, and passes it to bind. bind looks up the seven
 * children in the order of the fields, stops at the first one that is absent, and otherwise
 * constructs the binding with every reference set. The private constructor means bind is the only
 * way an instance comes into being.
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

public final class QloveMessageFriendInvitedListItemBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so this is the same object bind received; a
   * different root type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Like each public field here, assigned once from a lookup that bind has checked for null, so it
   * is never null afterwards.
   */
  public final NetworkImageView avatar;

  /**
   * Typed as plain View, so any view class carrying this ID passes the check in bind.
   */
  public final View line;

  public final TextView tvAge;

  public final TextView tvAgree;

  public final TextView tvLocation;

  public final TextView tvMessage;

  public final TextView tvName;

  private QloveMessageFriendInvitedListItemBinding(ConstraintLayout rootView,
      NetworkImageView avatar, View line, TextView tvAge, TextView tvAgree, TextView tvLocation,
      TextView tvMessage, TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.line = line;
    this.tvAge = tvAge;
    this.tvAgree = tvAgree;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveMessageFriendInvitedListItemBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  public static QloveMessageFriendInvitedListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: the manual addView below keeps the returned root equal to the
    // layout root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.qlove_message_friend_invited_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageFriendInvitedListItemBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: if avatar, line and tvAge are found but tvAgree is missing, the break leaves
    // missingId as "tvAgree", the remaining three lookups are skipped, and the exception message
    // is "Missing required view with ID: tvAgree".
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

      missingId = "tvAge";
      TextView tvAge = rootView.findViewById(R.id.tvAge);
      if (tvAge == null) {
        break missingId;
      }

      missingId = "tvAgree";
      TextView tvAgree = rootView.findViewById(R.id.tvAgree);
      if (tvAgree == null) {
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

      return new QloveMessageFriendInvitedListItemBinding((ConstraintLayout) rootView, avatar, line,
          tvAge, tvAgree, tvLocation, tvMessage, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
