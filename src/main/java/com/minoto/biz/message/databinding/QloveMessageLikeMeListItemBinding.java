/*
 * Binds the qlove_message_like_me_list_item layout: a ConstraintLayout root holding a
 * NetworkImageView, a QuLottieAnimationView, two plain Views named line and onlineState, and five
 * TextViews. inflate creates the tree, attaches it by hand only if asked, and passes it to bind.
 * bind looks up all nine children in field order, throws NullPointerException naming the first
 * that is missing, and otherwise builds the instance through the private constructor. Callers can
 * also call bind directly on an already inflated tree with a ConstraintLayout root and these IDs.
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
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class QloveMessageLikeMeListItemBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; a root of any other type throws
   * ClassCastException in bind.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once from a lookup bind has already null-checked, so none is
   * null on a constructed binding.
   */
  public final NetworkImageView avatar;

  public final QuLottieAnimationView ivFavorite;

  /**
   * line and onlineState are both declared as plain View, so the check in bind passes for any view
   * class that carries those IDs.
   */
  public final View line;

  public final View onlineState;

  public final TextView tvAge;

  public final TextView tvLocation;

  public final TextView tvMessage;

  public final TextView tvName;

  public final TextView tvTime;

  private QloveMessageLikeMeListItemBinding(ConstraintLayout rootView, NetworkImageView avatar,
      QuLottieAnimationView ivFavorite, View line, View onlineState, TextView tvAge,
      TextView tvLocation, TextView tvMessage, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivFavorite = ivFavorite;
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

  public static QloveMessageLikeMeListItemBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  public static QloveMessageLikeMeListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind always gets the layout root it can
    // cast instead of the parent.
    View root = inflater.inflate(R.layout.qlove_message_like_me_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageLikeMeListItemBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    // Example: if avatar, ivFavorite, line and onlineState are found but tvAge is not, missingId
    // is "tvAge" at the break, the four lookups after it are skipped, and the exception reads
    // "Missing required view with ID: tvAge".
    missingId: {
      missingId = "avatar";
      NetworkImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "ivFavorite";
      QuLottieAnimationView ivFavorite = rootView.findViewById(R.id.ivFavorite);
      if (ivFavorite == null) {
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

      return new QloveMessageLikeMeListItemBinding((ConstraintLayout) rootView, avatar, ivFavorite,
          line, onlineState, tvAge, tvLocation, tvMessage, tvName, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
