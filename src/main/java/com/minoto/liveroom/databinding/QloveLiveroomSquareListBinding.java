/*
 * Wraps a LinearLayout screen whose only exposed child is a RecyclerView. inflate produces the
 * root and bind checks that the list is present before it constructs the binding.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.liveroom.R;

public final class QloveLiveroomSquareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView qloveLiveroomRlSquareList;

  private QloveLiveroomSquareListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView qloveLiveroomRlSquareList) {
    this.rootView = rootView;
    this.qloveLiveroomRlSquareList = qloveLiveroomRlSquareList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomSquareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomSquareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the inflated LinearLayout rather than parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qlove_liveroom_square_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomSquareListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // There is a single lookup: if the RecyclerView ID is absent, the block breaks and the throw
    // reports "qloveLiveroomRlSquareList".
    missingId: {
      id = R.id.qlove_liveroom_rl_square_list;
      missingId = "qloveLiveroomRlSquareList";
      RecyclerView qloveLiveroomRlSquareList = rootView.findViewById(id);
      if (qloveLiveroomRlSquareList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new QloveLiveroomSquareListBinding((LinearLayout) rootView, qloveLiveroomRlSquareList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
