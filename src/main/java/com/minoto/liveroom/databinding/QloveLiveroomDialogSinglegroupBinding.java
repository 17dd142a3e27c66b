/*
 * Holds typed references to eight child views of a dialog layout rooted at a ConstraintLayout,
 * including a RecyclerView and a FrameImageView. Callers use either inflate overload, which passes
 * the new tree to bind. bind checks the eight IDs in declaration order and throws on the first one
 * not found, so every field of a returned instance is set.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.liveroom.R;

public final class QloveLiveroomDialogSinglegroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSingleGroup;

  @NonNull
  public final BLView dialogBg;

  @NonNull
  public final FrameImageView ivAvatar;

  /**
   * Only the RecyclerView itself is bound here. Its adapter and layout manager are not set in this
   * class and must be supplied by the caller before any items can show.
   */
  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvExitGroup;

  @NonNull
  public final BLTextView tvJoinGroup;

  @NonNull
  public final TextView tvNickname;

  private QloveLiveroomDialogSinglegroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSingleGroup, @NonNull BLView dialogBg,
      @NonNull FrameImageView ivAvatar, @NonNull RecyclerView rvGroup, @NonNull TextView tvCount,
      @NonNull TextView tvExitGroup, @NonNull BLTextView tvJoinGroup, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.clSingleGroup = clSingleGroup;
    this.dialogBg = dialogBg;
    this.ivAvatar = ivAvatar;
    this.rvGroup = rvGroup;
    this.tvCount = tvCount;
    this.tvExitGroup = tvExitGroup;
    this.tvJoinGroup = tvJoinGroup;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomDialogSinglegroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomDialogSinglegroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and handled by the addView below. As a result, the
    // view this call returns is always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.qlove_liveroom_dialog_singlegroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomDialogSinglegroupBinding bind(@NonNull View rootView) {
    String missingId;
    // Worked case: with a layout lacking tvExitGroup, the first five lookups succeed and missingId
    // becomes "tvExitGroup". The null check then breaks out, and bind throws "Missing required
    // view with ID: tvExitGroup" without looking up tvJoinGroup or tvNickname.
    missingId: {
      missingId = "clSingleGroup";
      ConstraintLayout clSingleGroup = rootView.findViewById(R.id.clSingleGroup);
      if (clSingleGroup == null) {
        break missingId;
      }

      missingId = "dialogBg";
      BLView dialogBg = rootView.findViewById(R.id.dialogBg);
      if (dialogBg == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      FrameImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "rvGroup";
      RecyclerView rvGroup = rootView.findViewById(R.id.rvGroup);
      if (rvGroup == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvExitGroup";
      TextView tvExitGroup = rootView.findViewById(R.id.tvExitGroup);
      if (tvExitGroup == null) {
        break missingId;
      }

      missingId = "tvJoinGroup";
      BLTextView tvJoinGroup = rootView.findViewById(R.id.tvJoinGroup);
      if (tvJoinGroup == null) {
        break missingId;
      }

      missingId = "tvNickname";
      TextView tvNickname = rootView.findViewById(R.id.tvNickname);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast assumes the view handed to bind is a ConstraintLayout. Passing a different root
      // type throws ClassCastException even though all eight children were found.
      return new QloveLiveroomDialogSinglegroupBinding((ConstraintLayout) rootView, clSingleGroup,
          dialogBg, ivAvatar, rvGroup, tvCount, tvExitGroup, tvJoinGroup, tvNickname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
