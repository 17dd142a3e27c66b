/*
 * Inflates the qlove_liveroom_view_autoinvite_half_host layout into a given container and binds
 * five views from it: an ImageView, a TextView, two BLTextViews and a BLView. inflate adds the
 * views to the parent and binds against it. bind checks each ID in turn and throws on the first
 * missing one, so a returned binding always holds all five references.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_autoinvite_half_host.xml}.
 */
public final class QloveLiveroomViewAutoinviteHalfHostBinding implements ViewBinding {
  /**
   * The container whose subtree was searched; getRoot hands it back.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final BLTextView tvRole;

  @NonNull
  public final BLTextView tvTags;

  @NonNull
  public final BLView vAvatarContainer;

  /**
   * tvRole and tvTags are adjacent BLTextViews, so the constructor call in bind must pass them in
   * this order or the references end up swapped.
   */
  private QloveLiveroomViewAutoinviteHalfHostBinding(@NonNull View rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull BLTextView tvRole,
      @NonNull BLTextView tvTags, @NonNull BLView vAvatarContainer) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvRole = tvRole;
    this.tvTags = tvTags;
    this.vAvatarContainer = vAvatarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteHalfHostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views, which is what lets bind(parent) find
    // them.
    inflater.inflate(R.layout.qlove_liveroom_view_autoinvite_half_host, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteHalfHostBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups go ivAvatar, tvNickname, tvRole, tvTags, then vAvatarContainer, and the error always
    // names the earliest missing view in that order.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        missingId = "ivAvatar";
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        missingId = "tvNickname";
        break missingId;
      }

      id = R.id.tvRole;
      BLTextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        missingId = "tvRole";
        break missingId;
      }

      id = R.id.tvTags;
      BLTextView tvTags = rootView.findViewById(id);
      if (tvTags == null) {
        missingId = "tvTags";
        break missingId;
      }

      id = R.id.vAvatarContainer;
      BLView vAvatarContainer = rootView.findViewById(id);
      if (vAvatarContainer == null) {
        missingId = "vAvatarContainer";
        break missingId;
      }

      return new QloveLiveroomViewAutoinviteHalfHostBinding(rootView, ivAvatar, tvNickname, tvRole,
          tvTags, vAvatarContainer);
    }
    // The message carries the field name, for example "Missing required view with ID: tvTags".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
