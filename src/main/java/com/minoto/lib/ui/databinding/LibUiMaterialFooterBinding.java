/*
 * Binds the lib_ui_material_footer layout and exposes its single ImageView. inflate attaches the
 * layout to a required parent and binds that parent. bind throws if the ImageView id cannot be
 * found under the given root.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import com.minoto.lib.ui.R;

public final class LibUiMaterialFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  private LibUiMaterialFooterBinding(@NonNull View rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUiMaterialFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so parent becomes the root that bind searches and getRoot returns.
    inflater.inflate(R.layout.lib_ui_material_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiMaterialFooterBinding bind(@NonNull View rootView) {
    String missingId;
    // Even with one lookup, the labeled-block pattern keeps the failure message naming the missing
    // view.
    missingId: {
      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      return new LibUiMaterialFooterBinding((View) rootView, imageView);
    }
    // Reached only if the imageView id is absent under rootView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
