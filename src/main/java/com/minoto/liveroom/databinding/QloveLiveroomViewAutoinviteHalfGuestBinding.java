/*
 * Inflates the qlove_liveroom_view_autoinvite_half_guest layout into a caller's container and
 * gathers eight views from it: two ImageViews, three TextViews, two BLTextViews and a BLView.
 * inflate attaches the layout's views to the parent and passes that parent to bind, so every
 * lookup searches the parent's subtree. bind walks the IDs in field order and stops at the first
 * absent one, throwing a NullPointerException that names it. It builds the holder only when all
 * eight are found, so callers get either a fully populated binding or an exception, never a
 * partial one.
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
 * A view binding class for the layout {@code qlove_liveroom_view_autoinvite_half_guest.xml}.
 */
public final class QloveLiveroomViewAutoinviteHalfGuestBinding implements ViewBinding {
  /**
   * Root returned by getRoot; when created through inflate it is the container passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHostAvatar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final BLTextView tvCity;

  @NonNull
  public final TextView tvInviteDesc;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final BLTextView tvRole;

  @NonNull
  public final BLView vTips;

  /**
   * Some adjacent parameters share a type (ivAvatar and ivHostAvatar, tvInviteDesc and
   * tvNickname), so swapping them would still compile; keep the constructor call at the end of
   * bind aligned with this signature.
   */
  private QloveLiveroomViewAutoinviteHalfGuestBinding(@NonNull View rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivHostAvatar, @NonNull TextView tvAge,
      @NonNull BLTextView tvCity, @NonNull TextView tvInviteDesc, @NonNull TextView tvNickname,
      @NonNull BLTextView tvRole, @NonNull BLView vTips) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivHostAvatar = ivHostAvatar;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvInviteDesc = tvInviteDesc;
    this.tvNickname = tvNickname;
    this.tvRole = tvRole;
    this.vTips = vTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteHalfGuestBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_view_autoinvite_half_guest, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomViewAutoinviteHalfGuestBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Eight lookups run in sequence; for example, if only vTips is absent, the first seven succeed
    // and the break reports "vTips".
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        missingId = "ivAvatar";
        break missingId;
      }

      id = R.id.ivHostAvatar;
      ImageView ivHostAvatar = rootView.findViewById(id);
      if (ivHostAvatar == null) {
        missingId = "ivHostAvatar";
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        missingId = "tvAge";
        break missingId;
      }

      id = R.id.tvCity;
      BLTextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        missingId = "tvCity";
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

      id = R.id.tvRole;
      BLTextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        missingId = "tvRole";
        break missingId;
      }

      id = R.id.vTips;
      BLView vTips = rootView.findViewById(id);
      if (vTips == null) {
        missingId = "vTips";
        break missingId;
      }

      // Every lookup above has succeeded by this point, so all eight arguments are non-null.
      return new QloveLiveroomViewAutoinviteHalfGuestBinding(rootView, ivAvatar, ivHostAvatar,
          tvAge, tvCity, tvInviteDesc, tvNickname, tvRole, vTips);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
