/*
 * Binds the lib_ui_classic_refresh layout, exposing its load-more footer view, refresh header view
 * and RecyclerView as final fields. inflate merges the layout into a required parent and then
 * calls bind on that parent. bind resolves the three ids in turn and, on the first lookup that
 * returns null, throws with that view's name. The header and footer fields use the classic view
 * classes, so the layout must declare those exact types under these ids.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.recyclerview.classic.ClassicLoadMoreFooterView;
import com.minoto.lib.ui.refresh.recyclerview.classic.ClassicRefreshHeaderView;

public final class LibUiClassicRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClassicLoadMoreFooterView libUiSwipeLoadMoreFooter;

  @NonNull
  public final ClassicRefreshHeaderView libUiSwipeRefreshHeader;

  @NonNull
  public final RecyclerView libUiSwipeTarget;

  private LibUiClassicRefreshBinding(@NonNull View rootView,
      @NonNull ClassicLoadMoreFooterView libUiSwipeLoadMoreFooter,
      @NonNull ClassicRefreshHeaderView libUiSwipeRefreshHeader,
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
  public static LibUiClassicRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which becomes the root that bind searches and that
    // getRoot returns.
    inflater.inflate(R.layout.lib_ui_classic_refresh, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiClassicRefreshBinding bind(@NonNull View rootView) {
    String missingId;
    // The label lets any failed lookup jump past the constructor call to the throw, with missingId
    // naming the view that was not found.
    missingId: {
      missingId = "libUiSwipeLoadMoreFooter";
      // Field names and the reported names are camelCase, while the resource ids are snake_case,
      // so the message text is not the id as written in the layout.
      ClassicLoadMoreFooterView libUiSwipeLoadMoreFooter =
          rootView.findViewById(R.id.lib_ui_swipe_load_more_footer);
      if (libUiSwipeLoadMoreFooter == null) {
        break missingId;
      }

      missingId = "libUiSwipeRefreshHeader";
      ClassicRefreshHeaderView libUiSwipeRefreshHeader =
          rootView.findViewById(R.id.lib_ui_swipe_refresh_header);
      if (libUiSwipeRefreshHeader == null) {
        break missingId;
      }

      missingId = "libUiSwipeTarget";
      // The assignment casts to RecyclerView, so a view with this id of another class fails with
      // ClassCastException, not with the missing-view error.
      RecyclerView libUiSwipeTarget = rootView.findViewById(R.id.lib_ui_swipe_target);
      if (libUiSwipeTarget == null) {
        break missingId;
      }

      return new LibUiClassicRefreshBinding((View) rootView, libUiSwipeLoadMoreFooter,
          libUiSwipeRefreshHeader, libUiSwipeTarget);
    }
    // Only the first missing view is reported. If the footer and the target are both absent, the
    // message names libUiSwipeLoadMoreFooter.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
