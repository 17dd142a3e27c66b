/*
 * Gives typed access to one square-list row, a LinearLayout holding a cover image and two text
 * views. inflate inflates the row layout and hands its root to bind. bind resolves the three
 * children by resource ID in a fixed order. It then either constructs the binding or throws with
 * the name of the first missing child.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.liveroom.R;

public final class QloveLiveroomSquareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qloveLiveroomSquareIvCover;

  @NonNull
  public final TextView qloveLiveroomSquareIvInfo;

  @NonNull
  public final TextView qloveLiveroomSquareTvName;

  /**
   * Called only from bind, after all three lookups returned non-null views.
   */
  private QloveLiveroomSquareItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qloveLiveroomSquareIvCover, @NonNull TextView qloveLiveroomSquareIvInfo,
      @NonNull TextView qloveLiveroomSquareTvName) {
    this.rootView = rootView;
    this.qloveLiveroomSquareIvCover = qloveLiveroomSquareIvCover;
    this.qloveLiveroomSquareIvInfo = qloveLiveroomSquareIvInfo;
    this.qloveLiveroomSquareTvName = qloveLiveroomSquareTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomSquareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent-derived layout
    // params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomSquareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the row rather than parent, so bind
    // searches and casts the right view. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.qlove_liveroom_square_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomSquareItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A null lookup breaks straight to the throw with missingId set to that view's name. Example:
    // cover and info are found but the name view is absent, so the message ends with
    // "qloveLiveroomSquareTvName".
    missingId: {
      id = R.id.qlove_liveroom_square_iv_cover;
      missingId = "qloveLiveroomSquareIvCover";
      ImageView qloveLiveroomSquareIvCover = rootView.findViewById(id);
      if (qloveLiveroomSquareIvCover == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_square_iv_info;
      missingId = "qloveLiveroomSquareIvInfo";
      TextView qloveLiveroomSquareIvInfo = rootView.findViewById(id);
      if (qloveLiveroomSquareIvInfo == null) {
        break missingId;
      }

      id = R.id.qlove_liveroom_square_tv_name;
      missingId = "qloveLiveroomSquareTvName";
      TextView qloveLiveroomSquareTvName = rootView.findViewById(id);
      if (qloveLiveroomSquareTvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new QloveLiveroomSquareItemBinding((LinearLayout) rootView,
          qloveLiveroomSquareIvCover, qloveLiveroomSquareIvInfo, qloveLiveroomSquareTvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
