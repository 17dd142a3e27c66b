/*
 * Binds the lib_ui_material_header layout, keeping a reference to its single
 * MaterialCircleImageView. inflate requires a parent, attaches the layout's views to it, and binds
 * against that parent. bind finds the circle view by id and throws with its name if it is absent.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.recyclerview.material.MaterialCircleImageView;

public final class LibUiMaterialHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCircleImageView materialCircleImageView;

  private LibUiMaterialHeaderBinding(@NonNull View rootView,
      @NonNull MaterialCircleImageView materialCircleImageView) {
    this.rootView = rootView;
    this.materialCircleImageView = materialCircleImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUiMaterialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the header's views are children of parent, and parent serves as the
    // binding's root.
    inflater.inflate(R.layout.lib_ui_material_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiMaterialHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "materialCircleImageView";
      // The assignment casts to MaterialCircleImageView, so a different view class under this id
      // throws ClassCastException.
      MaterialCircleImageView materialCircleImageView =
          rootView.findViewById(R.id.materialCircleImageView);
      if (materialCircleImageView == null) {
        break missingId;
      }

      return new LibUiMaterialHeaderBinding((View) rootView, materialCircleImageView);
    }
    // Reached only when no view with the materialCircleImageView id exists under rootView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
