/*
 * Gives typed, final fields for five views in the qlove_liveroom_anchor_online_info_view layout.
 * inflate adds that layout's contents directly into a caller-supplied parent and then passes the
 * parent to bind, so the parent itself becomes the binding's root. bind looks up each view by ID
 * in a fixed order. It builds the binding only when every lookup succeeds, and otherwise throws,
 * naming the first view it could not find.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.host.ApplyCardLayout;

public final class QloveLiveroomAnchorOnlineInfoViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; when the binding comes from inflate, this is the parent,
   * not a separately inflated view.
   */
  private final View rootView;

  public final ApplyCardLayout applyCardLayout;

  public final TextView tvApplyDesc;

  public final TextView tvApplyNum;

  public final TextView tvOnlineDesc;

  public final TextView tvOnlineNum;

  private QloveLiveroomAnchorOnlineInfoViewBinding(View rootView,
      ApplyCardLayout applyCardLayout, TextView tvApplyDesc,
      TextView tvApplyNum, TextView tvOnlineDesc,
      TextView tvOnlineNum) {
    this.rootView = rootView;
    this.applyCardLayout = applyCardLayout;
    this.tvApplyDesc = tvApplyDesc;
    this.tvApplyNum = tvApplyNum;
    this.tvOnlineDesc = tvOnlineDesc;
    this.tvOnlineNum = tvOnlineNum;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout is inflated straight into it and there is no other
   * root to bind against.
   */
  public static QloveLiveroomAnchorOnlineInfoViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they are already parent's
    // descendants when bind searches it.
    inflater.inflate(R.layout.qlove_liveroom_anchor_online_info_view, parent);
    return QloveLiveroomAnchorOnlineInfoViewBinding.bind(parent);
  }

  public static QloveLiveroomAnchorOnlineInfoViewBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is absent.
    String missingId;
    // A failed lookup breaks out of this block to the throw below, while success returns from
    // inside it, so the throw runs only when a view is missing.
    missingId: {
      missingId = "applyCardLayout";
      // If the view under this ID is not an ApplyCardLayout, the assignment fails with
      // ClassCastException instead of the NullPointerException below.
      ApplyCardLayout applyCardLayout = rootView.findViewById(R.id.applyCardLayout);
      if (applyCardLayout == null) {
        break missingId;
      }

      missingId = "tvApplyDesc";
      TextView tvApplyDesc = rootView.findViewById(R.id.tvApplyDesc);
      if (tvApplyDesc == null) {
        break missingId;
      }

      missingId = "tvApplyNum";
      TextView tvApplyNum = rootView.findViewById(R.id.tvApplyNum);
      if (tvApplyNum == null) {
        break missingId;
      }

      missingId = "tvOnlineDesc";
      TextView tvOnlineDesc = rootView.findViewById(R.id.tvOnlineDesc);
      if (tvOnlineDesc == null) {
        break missingId;
      }

      missingId = "tvOnlineNum";
      TextView tvOnlineNum = rootView.findViewById(R.id.tvOnlineNum);
      if (tvOnlineNum == null) {
        break missingId;
      }

      return new QloveLiveroomAnchorOnlineInfoViewBinding(rootView, applyCardLayout, tvApplyDesc,
          tvApplyNum, tvOnlineDesc, tvOnlineNum);
    }
    // The message carries the field name; for example, a missing tvApplyNum yields "Missing
    // required view with ID: tvApplyNum".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
