/*
 * Inflates a layout straight into a parent the caller supplies and exposes three text views from
 * it. The only inflate overload attaches the layout's views to parent and then binds against
 * parent itself, so getRoot returns that parent. bind resolves the three text views by ID and
 * throws with the name of the first one missing.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.liveroom.R;

public final class QloveLiveroomTestLayoutBinding implements ViewBinding {
  /**
   * Declared as a plain View because the root is whatever view was passed to bind, not a fixed
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAnyConsumeDone;

  @NonNull
  public final TextView tvJoinMicDone;

  @NonNull
  public final TextView tvTotalConsumeDone;

  private QloveLiveroomTestLayoutBinding(@NonNull View rootView,
      @NonNull TextView tvAnyConsumeDone, @NonNull TextView tvJoinMicDone,
      @NonNull TextView tvTotalConsumeDone) {
    this.rootView = rootView;
    this.tvAnyConsumeDone = tvAnyConsumeDone;
    this.tvJoinMicDone = tvJoinMicDone;
    this.tvTotalConsumeDone = tvTotalConsumeDone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, since the inflated views
    // are added to it and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this call attaches the inflated views to parent, so the lookups in bind
    // find them among parent's descendants.
    inflater.inflate(R.layout.qlove_liveroom_test_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomTestLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Example: tvAnyConsumeDone is found and tvJoinMicDone is absent, so the block breaks with
    // missingId "tvJoinMicDone" and tvTotalConsumeDone is never looked up.
    missingId: {
      id = R.id.tvAnyConsumeDone;
      missingId = "tvAnyConsumeDone";
      TextView tvAnyConsumeDone = rootView.findViewById(id);
      if (tvAnyConsumeDone == null) {
        break missingId;
      }

      id = R.id.tvJoinMicDone;
      missingId = "tvJoinMicDone";
      TextView tvJoinMicDone = rootView.findViewById(id);
      if (tvJoinMicDone == null) {
        break missingId;
      }

      id = R.id.tvTotalConsumeDone;
      missingId = "tvTotalConsumeDone";
      TextView tvTotalConsumeDone = rootView.findViewById(id);
      if (tvTotalConsumeDone == null) {
        break missingId;
      }

      // The root is not cast, so bind accepts any View that contains the three IDs.
      return new QloveLiveroomTestLayoutBinding(rootView, tvAnyConsumeDone, tvJoinMicDone,
          tvTotalConsumeDone);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
