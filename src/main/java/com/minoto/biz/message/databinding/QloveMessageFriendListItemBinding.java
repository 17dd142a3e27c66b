/*
 * Binds the qlove_message_friend_list_item layout, whose ConstraintLayout root holds a
 * NetworkImageView, a plain View named line, and five TextViews, one of them tvLabel. inflate
 * creates the tree, attaches it by hand only when asked, and passes it to bind. bind resolves the
 * seven children in field order, aborts with a NullPointerException naming the first missing one,
 * and otherwise builds the instance through the private constructor.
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

public final class QloveMessageFriendListItemBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout there; another root type makes
   * bind throw ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once from a lookup bind has already checked, so none is null on
   * a built instance.
   */
  public final NetworkImageView avatar;

  /**
   * Declared as plain View, so the check in bind accepts a view of any class with this ID.
   */
  public final View line;

  public final TextView tvAge;

  public final TextView tvLabel;

  public final TextView tvLocation;

  public final TextView tvMessage;

  public final TextView tvName;

  private QloveMessageFriendListItemBinding(ConstraintLayout rootView, NetworkImageView avatar,
      View line, TextView tvAge, TextView tvLabel, TextView tvLocation, TextView tvMessage,
      TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.line = line;
    this.tvAge = tvAge;
    this.tvLabel = tvLabel;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveMessageFriendListItemBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back with no parent.
    return inflate(inflater, null, false);
  }

  public static QloveMessageFriendListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches through the inflater, so the view passed to bind is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.qlove_message_friend_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageFriendListItemBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: if the first three lookups succeed and tvLabel is absent, missingId is "tvLabel" at
    // the break, tvLocation, tvMessage and tvName are not searched, and that name ends the
    // exception message.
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

      return new QloveMessageFriendListItemBinding((ConstraintLayout) rootView, avatar, line, tvAge,
          tvLabel, tvLocation, tvMessage, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
