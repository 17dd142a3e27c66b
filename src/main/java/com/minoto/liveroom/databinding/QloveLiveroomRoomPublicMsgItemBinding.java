/*
 * Binds the views of one public message item to typed fields: a FrameLayout root with an avatar,
 * content container, message wrapper, role and content texts, a triangle view and a guardian text.
 * The inflate overloads create the tree and delegate to bind. bind checks the eight views in order
 * and either builds the binding or throws a NullPointerException naming the first view it cannot
 * find. The constructor is private and receives only checked views, so every field of an instance
 * is non-null.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.MessageWrapFrameLayout;

public final class QloveLiveroomRoomPublicMsgItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned from generic findViewById, so a view with this id that is not a FrameImageView fails
   * with ClassCastException in bind, not with the missing-view exception; the same holds for
   * mflMessage.
   */
  @NonNull
  public final FrameImageView fAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final MessageWrapFrameLayout mflMessage;

  @NonNull
  public final FrameLayout qloveLiveroomFlMsgAvatar;

  @NonNull
  public final BLTextView qloveLiveroomTvMsgContent;

  @NonNull
  public final BLTextView qloveLiveroomTvRole;

  /**
   * Declared as plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View qloveLiveroomViewMsgTriangle;

  @NonNull
  public final TextView tvGuardian;

  private QloveLiveroomRoomPublicMsgItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameImageView fAvatar, @NonNull LinearLayout llContent,
      @NonNull MessageWrapFrameLayout mflMessage, @NonNull FrameLayout qloveLiveroomFlMsgAvatar,
      @NonNull BLTextView qloveLiveroomTvMsgContent, @NonNull BLTextView qloveLiveroomTvRole,
      @NonNull View qloveLiveroomViewMsgTriangle, @NonNull TextView tvGuardian) {
    this.rootView = rootView;
    this.fAvatar = fAvatar;
    this.llContent = llContent;
    this.mflMessage = mflMessage;
    this.qloveLiveroomFlMsgAvatar = qloveLiveroomFlMsgAvatar;
    this.qloveLiveroomTvMsgContent = qloveLiveroomTvMsgContent;
    this.qloveLiveroomTvRole = qloveLiveroomTvRole;
    this.qloveLiveroomViewMsgTriangle = qloveLiveroomViewMsgTriangle;
    this.tvGuardian = tvGuardian;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomRoomPublicMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root carries no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so parent only supplies layout params. addView runs
   * when attachToParent is true and throws NullPointerException if parent is null.
   */
  @NonNull
  public static QloveLiveroomRoomPublicMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_room_public_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomRoomPublicMsgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Stays unassigned unless a lookup fails. Every break sets it first, which lets the throw
    // below read it.
    String missingId;
    missingId: {
      id = R.id.fAvatar;
      FrameImageView fAvatar = rootView.findViewById(id);
      if (fAvatar == null) {
        missingId = "fAvatar";
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        missingId = "llContent";
        break missingId;
      }

      id = R.id.mflMessage;
      MessageWrapFrameLayout mflMessage = rootView.findViewById(id);
      if (mflMessage == null) {
        missingId = "mflMessage";
        break missingId;
      }

      id = R.id.qlove_liveroom_fl_msg_avatar;
      FrameLayout qloveLiveroomFlMsgAvatar = rootView.findViewById(id);
      if (qloveLiveroomFlMsgAvatar == null) {
        missingId = "qloveLiveroomFlMsgAvatar";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_msg_content;
      BLTextView qloveLiveroomTvMsgContent = rootView.findViewById(id);
      if (qloveLiveroomTvMsgContent == null) {
        missingId = "qloveLiveroomTvMsgContent";
        break missingId;
      }

      id = R.id.qlove_liveroom_tv_role;
      BLTextView qloveLiveroomTvRole = rootView.findViewById(id);
      if (qloveLiveroomTvRole == null) {
        missingId = "qloveLiveroomTvRole";
        break missingId;
      }

      id = R.id.qlove_liveroom_view_msg_triangle;
      View qloveLiveroomViewMsgTriangle = rootView.findViewById(id);
      if (qloveLiveroomViewMsgTriangle == null) {
        missingId = "qloveLiveroomViewMsgTriangle";
        break missingId;
      }

      id = R.id.tvGuardian;
      TextView tvGuardian = rootView.findViewById(id);
      if (tvGuardian == null) {
        missingId = "tvGuardian";
        break missingId;
      }

      // Runs only when all eight lookups return views; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new QloveLiveroomRoomPublicMsgItemBinding((FrameLayout) rootView, fAvatar, llContent,
          mflMessage, qloveLiveroomFlMsgAvatar, qloveLiveroomTvMsgContent, qloveLiveroomTvRole,
          qloveLiveroomViewMsgTriangle, tvGuardian);
    }
    // For example, an item layout missing both tvGuardian and llContent reports only llContent,
    // since that check comes second and ends the search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
