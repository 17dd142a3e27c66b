/*
 * Inflates the qlove_liveroom_view_beauty layout into a caller's container and binds two SeekBars
 * and two TextViews from it. inflate attaches the views to parent and binds against it, so parent
 * becomes the root. bind requires all four IDs and throws, naming the first one that is missing.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minoto.liveroom.R;

/**
 * A view binding class for the layout {@code qlove_liveroom_view_beauty.xml}.
 */
public final class QloveLiveroomViewBeautyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final SeekBar sbWhiteIntensity;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvWhiteIntensity;

  /**
   * SeekBars come before TextViews both in this signature and in bind's lookups. Adjacent
   * parameters of the same type would still compile if swapped, so keep this order.
   */
  private QloveLiveroomViewBeautyBinding(@NonNull View rootView, @NonNull SeekBar sbOpacity,
      @NonNull SeekBar sbWhiteIntensity, @NonNull TextView tvOpacity,
      @NonNull TextView tvWhiteIntensity) {
    this.rootView = rootView;
    this.sbOpacity = sbOpacity;
    this.sbWhiteIntensity = sbWhiteIntensity;
    this.tvOpacity = tvOpacity;
    this.tvWhiteIntensity = tvWhiteIntensity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomViewBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added into parent rather than returned as a new root, so getRoot later yields
    // parent.
    inflater.inflate(R.layout.qlove_liveroom_view_beauty, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomViewBeautyBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Checks run sbOpacity, sbWhiteIntensity, tvOpacity, then tvWhiteIntensity; if both TextViews
    // are missing, only tvOpacity is reported.
    missingId: {
      id = R.id.sbOpacity;
      SeekBar sbOpacity = rootView.findViewById(id);
      if (sbOpacity == null) {
        missingId = "sbOpacity";
        break missingId;
      }

      id = R.id.sbWhiteIntensity;
      SeekBar sbWhiteIntensity = rootView.findViewById(id);
      if (sbWhiteIntensity == null) {
        missingId = "sbWhiteIntensity";
        break missingId;
      }

      id = R.id.tvOpacity;
      TextView tvOpacity = rootView.findViewById(id);
      if (tvOpacity == null) {
        missingId = "tvOpacity";
        break missingId;
      }

      id = R.id.tvWhiteIntensity;
      TextView tvWhiteIntensity = rootView.findViewById(id);
      if (tvWhiteIntensity == null) {
        missingId = "tvWhiteIntensity";
        break missingId;
      }

      return new QloveLiveroomViewBeautyBinding(rootView, sbOpacity, sbWhiteIntensity, tvOpacity,
          tvWhiteIntensity);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
