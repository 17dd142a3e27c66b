/*
 * Binds the lib_ui_material_refresh layout, exposing its load-more footer, refresh header and
 * RecyclerView as final fields. inflate merges the layout into a required parent, then bind
 * resolves the three ids under that parent in a fixed order. A missing view stops binding with an
 * exception naming it. The ids match those used by the classic refresh layout, but the field types
 * are the material view classes, so the layout must declare these exact classes.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.recyclerview.material.MaterialLoadMoreFooterView;
import com.minoto.lib.ui.refresh.recyclerview.material.MaterialRefreshHeaderView;

public final class LibUiMaterialRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialLoadMoreFooterView libUiSwipeLoadMoreFooter;

  @NonNull
  public final MaterialRefreshHeaderView libUiSwipeRefreshHeader;

  @NonNull
  public final RecyclerView libUiSwipeTarget;

  private LibUiMaterialRefreshBinding(@NonNull View rootView,
      @NonNull MaterialLoadMoreFooterView libUiSwipeLoadMoreFooter,
      @NonNull MaterialRefreshHeaderView libUiSwipeRefreshHeader,
      @NonNull RecyclerView libUiSwipeTarget) {
    this.rootView = rootView;
    this.libUiSwipeLoadMoreFooter = libUiSwipeLoadMoreFooter;
    this.libUiSwipeRefreshHeader = libUiSwipeRefreshHeader;
    this.libUiSwipeTarget = libUiSwipeTarget;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUiMaterialRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, and parent rather than a new view is passed to bind and
    // kept as the root.
    inflater.inflate(R.layout.lib_ui_material_refresh, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiMaterialRefreshBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records its name in missingId, so a break carries the name of the view
    // that was not found to the throw below.
    missingId: {
      missingId = "libUiSwipeLoadMoreFooter";
      // The assignment casts to MaterialLoadMoreFooterView, so a classic footer view placed under
      // the same id throws ClassCastException.
      MaterialLoadMoreFooterView libUiSwipeLoadMoreFooter =
          rootView.findViewById(R.id.lib_ui_swipe_load_more_footer);
      if (libUiSwipeLoadMoreFooter == null) {
        break missingId;
      }

      missingId = "libUiSwipeRefreshHeader";
      MaterialRefreshHeaderView libUiSwipeRefreshHeader =
          rootView.findViewById(R.id.lib_ui_swipe_refresh_header);
      if (libUiSwipeRefreshHeader == null) {
        break missingId;
      }

      missingId = "libUiSwipeTarget";
      RecyclerView libUiSwipeTarget = rootView.findViewById(R.id.lib_ui_swipe_target);
      if (libUiSwipeTarget == null) {
        break missingId;
      }

      return new LibUiMaterialRefreshBinding((View) rootView, libUiSwipeLoadMoreFooter,
          libUiSwipeRefreshHeader, libUiSwipeTarget);
    }
    // Example: if the footer and header are found but lib_ui_swipe_target is not, the message ends
    // in "libUiSwipeTarget".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
