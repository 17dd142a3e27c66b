/*
 * Binds a single-group list item: a ConstraintLayout root holding an avatar FrameImageView and the
 * detail and nickname texts. Both inflate overloads end in bind, which looks up the three children
 * in turn and throws on the first one missing. Callers can therefore use the public fields without
 * null checks.
 */
package com.minoto.liveroom.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.liveroom.R;

public final class QloveLiveroomViewSingleGroupItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameImageView ivAvatar;

  public final TextView tvDetail;

  public final TextView tvNickname;

  private QloveLiveroomViewSingleGroupItemBinding(ConstraintLayout rootView,
      FrameImageView ivAvatar, TextView tvDetail, TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvDetail = tvDetail;
    this.tvNickname = tvNickname;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewSingleGroupItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent supplies layout params. If attachToParent is true, the
   * root is added afterward, which needs a non-null parent.
   */
  public static QloveLiveroomViewSingleGroupItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_view_single_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its field name first, so the break to the throw reports, for example,
   * tvDetail when only the avatar was found.
   */
  public static QloveLiveroomViewSingleGroupItemBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "ivAvatar";
      FrameImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tvDetail";
      TextView tvDetail = rootView.findViewById(R.id.tvDetail);
      if (tvDetail == null) {
        break missingId;
      }

      missingId = "tvNickname";
      TextView tvNickname = rootView.findViewById(R.id.tvNickname);
      if (tvNickname == null) {
        break missingId;
      }

      // A root other than the support ConstraintLayout throws ClassCastException at this cast.
      return new QloveLiveroomViewSingleGroupItemBinding((ConstraintLayout) rootView, ivAvatar,
          tvDetail, tvNickname);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
