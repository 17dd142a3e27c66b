/*
 * Binds the qlove_liveroom_dialog_bottom layout, rooted at a BLLinearLayout, to fields for a
 * BLLinearLayout and two TextView views. inflate builds and optionally attaches the tree. bind
 * looks up the three views by ID and throws on the first one missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.minoto.liveroom.R;

/**
 * View binding for the qlove_liveroom_dialog_bottom layout.
 */
public final class QloveLiveroomDialogBottomBinding implements ViewBinding {
  private final BLLinearLayout rootView;

  /**
   * Found by the llRoot ID. If the root itself carries that ID, this field and getRoot return the
   * same view, since findViewById checks the root first.
   */
  public final BLLinearLayout llRoot;

  public final TextView tvFirst;

  public final TextView tvMore;

  private QloveLiveroomDialogBottomBinding(BLLinearLayout rootView,
      BLLinearLayout llRoot, TextView tvFirst, TextView tvMore) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvFirst = tvFirst;
    this.tvMore = tvMore;
  }

  @Override
  public BLLinearLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomDialogBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomDialogBottomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_liveroom_dialog_bottom, parent, false);
    // Attaching happens after inflating with attachToRoot false, so bind gets the layout root. If
    // attachToParent is true and parent is null, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomDialogBottomBinding bind(View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingName;
    // Checked in field order: a tree lacking both tvFirst and tvMore reports tvFirst.
    missingId: {
      missingName = "llRoot";
      BLLinearLayout llRoot = rootView.findViewById(R.id.llRoot);
      if (llRoot == null) {
        break missingId;
      }

      missingName = "tvFirst";
      TextView tvFirst = rootView.findViewById(R.id.tvFirst);
      if (tvFirst == null) {
        break missingId;
      }

      missingName = "tvMore";
      TextView tvMore = rootView.findViewById(R.id.tvMore);
      if (tvMore == null) {
        break missingId;
      }

      return new QloveLiveroomDialogBottomBinding((BLLinearLayout) rootView, llRoot, tvFirst,
          tvMore);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
