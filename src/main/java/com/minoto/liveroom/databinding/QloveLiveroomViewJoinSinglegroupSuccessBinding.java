/*
 * Binds the join-single-group success view: a BLConstraintLayout root holding a nested
 * BLConstraintLayout, two text views and a plain logo view. inflate creates the tree, adds it to a
 * parent on request and passes it to bind. bind finds each child by ID in a fixed order and fails
 * with the name of the first one missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.minoto.liveroom.R;

public final class QloveLiveroomViewJoinSinglegroupSuccessBinding implements ViewBinding {
  private final BLConstraintLayout rootView;

  public final BLConstraintLayout clJoinSuccessView;

  public final TextView tvDesc;

  public final TextView tvTips;

  public final View vSingleLogo;

  private QloveLiveroomViewJoinSinglegroupSuccessBinding(BLConstraintLayout rootView,
      BLConstraintLayout clJoinSuccessView, TextView tvDesc,
      TextView tvTips, View vSingleLogo) {
    this.rootView = rootView;
    this.clJoinSuccessView = clJoinSuccessView;
    this.tvDesc = tvDesc;
    this.tvTips = tvTips;
    this.vSingleLogo = vSingleLogo;
  }

  @Override
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomViewJoinSinglegroupSuccessBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, so parent only sets layout params. addView is called only when
   * attachToParent is true, which needs a non-null parent.
   */
  public static QloveLiveroomViewJoinSinglegroupSuccessBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_view_join_singlegroup_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomViewJoinSinglegroupSuccessBinding bind(View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break out of this block leaves it naming the view
    // that was not found. For example, a layout lacking tvTips throws with a message ending in
    // tvTips, after clJoinSuccessView and tvDesc were found.
    missingId: {
      missingId = "clJoinSuccessView";
      BLConstraintLayout clJoinSuccessView = rootView.findViewById(R.id.clJoinSuccessView);
      if (clJoinSuccessView == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTips";
      TextView tvTips = rootView.findViewById(R.id.tvTips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "vSingleLogo";
      View vSingleLogo = rootView.findViewById(R.id.vSingleLogo);
      if (vSingleLogo == null) {
        break missingId;
      }

      // If the root is not a BLConstraintLayout, this cast throws ClassCastException.
      return new QloveLiveroomViewJoinSinglegroupSuccessBinding((BLConstraintLayout) rootView,
          clJoinSuccessView, tvDesc, tvTips, vSingleLogo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
