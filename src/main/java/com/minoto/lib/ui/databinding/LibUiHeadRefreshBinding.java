/*
 * View binding for the layout lib_ui_head_refresh, which holds one required Lottie view. inflate
 * adds the layout straight into the given parent and then binds that parent as the root. bind
 * looks up loading_head_view and fails at once if it is absent.
 */
package com.minoto.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;

public final class LibUiHeadRefreshBinding implements ViewBinding {
  private final View rootView;

  public final QuLottieAnimationView loadingHeadView;

  private LibUiHeadRefreshBinding(View rootView, QuLottieAnimationView loadingHeadView) {
    this.rootView = rootView;
    this.loadingHeadView = loadingHeadView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout is attached to it and it becomes the binding's root.
   */
  public static LibUiHeadRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // A non-null root makes the inflater attach the inflated views to parent.
    inflater.inflate(R.layout.lib_ui_head_refresh, parent);
    return bind(parent);
  }

  public static LibUiHeadRefreshBinding bind(View rootView) {
    String missingId;
    missingId = "loadingHeadView";
    QuLottieAnimationView loadingHeadView = rootView.findViewById(R.id.loading_head_view);
    // Throws with the field name rather than returning a binding holding a null view.
    if (loadingHeadView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LibUiHeadRefreshBinding(rootView, loadingHeadView);
  }
}
