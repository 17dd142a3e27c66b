/*
 * Inflates the qlove_liveroom_view_autoinvite_top layout as a standalone view tree rooted at a
 * BLConstraintLayout and binds seven views inside it, including a second BLConstraintLayout.
 * inflate creates a fresh root, optionally adds it to a parent, and then binds against that root.
 * bind requires the root to be a BLConstraintLayout and every listed ID to exist in its tree, and
 * it throws on the first view that is missing. The single-argument inflate is shorthand for
 * inflating with no parent and no attaching.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_autoinvite_top.xml}.
 */
public final class QloveLiveroomViewAutoinviteTopBinding implements ViewBinding {
  /**
   * Typed as the layout's root class so that getRoot can return it without a cast.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Found by ID in the root's tree; findViewById also checks the root itself, so this is the same
   * object as rootView only if the root carries this ID.
   */
  @NonNull
  public final BLConstraintLayout autoInviteView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final BLTextView tvAccept;

  @NonNull
  public final TextView tvInviteDesc;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final BLTextView tvRefuse;

  @NonNull
  public final BLTextView tvRole;

  private QloveLiveroomViewAutoinviteTopBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout autoInviteView, @NonNull ImageView ivAvatar,
      @NonNull BLTextView tvAccept, @NonNull TextView tvInviteDesc, @NonNull TextView tvNickname,
      @NonNull BLTextView tvRefuse, @NonNull BLTextView tvRole) {
    this.rootView = rootView;
    this.autoInviteView = autoInviteView;
    this.ivAvatar = ivAvatar;
    this.tvAccept = tvAccept;
    this.tvInviteDesc = tvInviteDesc;
    this.tvNickname = tvNickname;
    this.tvRefuse = tvRefuse;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attachToRoot is
    // false so the returned view is the inflated root, not parent.
    View root = inflater.inflate(R.layout.qlove_liveroom_view_autoinvite_top, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteTopBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Seven lookups run in field order, and the first failure skips the rest and falls through to
    // the throw.
    missingId: {
      id = R.id.autoInviteView;
      BLConstraintLayout autoInviteView = rootView.findViewById(id);
      if (autoInviteView == null) {
        missingId = "autoInviteView";
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        missingId = "ivAvatar";
        break missingId;
      }

      id = R.id.tvAccept;
      BLTextView tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        missingId = "tvAccept";
        break missingId;
      }

      id = R.id.tvInviteDesc;
      TextView tvInviteDesc = rootView.findViewById(id);
      if (tvInviteDesc == null) {
        missingId = "tvInviteDesc";
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        missingId = "tvNickname";
        break missingId;
      }

      id = R.id.tvRefuse;
      BLTextView tvRefuse = rootView.findViewById(id);
      if (tvRefuse == null) {
        missingId = "tvRefuse";
        break missingId;
      }

      id = R.id.tvRole;
      BLTextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        missingId = "tvRole";
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a
      // BLConstraintLayout, even when all the child views are present.
      return new QloveLiveroomViewAutoinviteTopBinding((BLConstraintLayout) rootView,
          autoInviteView, ivAvatar, tvAccept, tvInviteDesc, tvNickname, tvRefuse, tvRole);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
