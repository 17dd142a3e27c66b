/*
 * Binds the top single-group bar, whose layout is inflated directly into a required parent that
 * then serves as the root. bind finds, in this order, the singles RecyclerView, the count text,
 * the panel background BLTextView and a logo view. It throws naming the first one it cannot find.
 */
package com.minoto.liveroom.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;

public final class QloveLiveroomViewTopSinglegroupBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView rvSingles;

  public final TextView tvCount;

  public final BLTextView tvPanelBg;

  public final View vTopBarSingleGroupLogo;

  private QloveLiveroomViewTopSinglegroupBinding(View rootView,
      RecyclerView rvSingles, TextView tvCount, BLTextView tvPanelBg,
      View vTopBarSingleGroupLogo) {
    this.rootView = rootView;
    this.rvSingles = rvSingles;
    this.tvCount = tvCount;
    this.tvPanelBg = tvPanelBg;
    this.vTopBarSingleGroupLogo = vTopBarSingleGroupLogo;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before inflation because the content is attached straight to it. The
   * binding then reads its views from parent and returns parent from getRoot.
   */
  public static QloveLiveroomViewTopSinglegroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_liveroom_view_top_singlegroup, parent);
    return bind(parent);
  }

  /**
   * A missing view breaks out of the labeled block with missingId still naming it. For example, a
   * tree without tvPanelBg throws with tvPanelBg, and vTopBarSingleGroupLogo is never searched.
   */
  public static QloveLiveroomViewTopSinglegroupBinding bind(View rootView) {
    String missingId;
    missingId: {
      missingId = "rvSingles";
      RecyclerView rvSingles = rootView.findViewById(R.id.rvSingles);
      if (rvSingles == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvPanelBg";
      BLTextView tvPanelBg = rootView.findViewById(R.id.tvPanelBg);
      if (tvPanelBg == null) {
        break missingId;
      }

      missingId = "vTopBarSingleGroupLogo";
      View vTopBarSingleGroupLogo = rootView.findViewById(R.id.vTopBarSingleGroupLogo);
      if (vTopBarSingleGroupLogo == null) {
        break missingId;
      }

      return new QloveLiveroomViewTopSinglegroupBinding(rootView, rvSingles, tvCount, tvPanelBg,
          vTopBarSingleGroupLogo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
