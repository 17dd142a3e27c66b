/*
 * Binds the image viewer popup layout to nine named child views under a FrameLayout root: an
 * action bar, a container, a back image, a pager, a photo view container, a placeholder view and
 * three text views. inflate builds the tree and passes it to bind, which checks each view in a
 * fixed order and stops at the first absent one. The instance is built only when all nine are
 * found, so every public field is non-null afterward.
 */
package com.norvarel.uquilib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.uquilib.R;
import com.uq.uilib.popup.widget.ActionBar;
import com.uq.uilib.popup.widget.BlankView;
import com.uq.uilib.popup.widget.HackyViewPager;
import com.uq.uilib.popup.widget.PhotoViewContainer;

public final class XpopupImageViewerPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final HackyViewPager pager;

  @NonNull
  public final PhotoViewContainer photoViewContainer;

  @NonNull
  public final BlankView placeholderView;

  @NonNull
  public final TextView tvPagerIndicator;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private XpopupImageViewerPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBar actionBar, @NonNull FrameLayout container, @NonNull ImageView ivBack,
      @NonNull HackyViewPager pager, @NonNull PhotoViewContainer photoViewContainer,
      @NonNull BlankView placeholderView, @NonNull TextView tvPagerIndicator,
      @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.container = container;
    this.ivBack = ivBack;
    this.pager = pager;
    this.photoViewContainer = photoViewContainer;
    this.placeholderView = placeholderView;
    this.tvPagerIndicator = tvPagerIndicator;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupImageViewerPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so no layout parameters come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpopupImageViewerPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout._xpopup_image_viewer_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupImageViewerPopupViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingName;
    missingId: {
      // Each step sets id and missingName before the lookup, so after a break missingName names
      // the view that failed. For example, if actionBar through pager are found but
      // photoViewContainer is not, the exception reads "Missing required view with ID:
      // photoViewContainer".
      id = R.id.actionBar;
      missingName = "actionBar";
      ActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.container;
      missingName = "container";
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBack;
      missingName = "ivBack";
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pager;
      missingName = "pager";
      HackyViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.photoViewContainer;
      missingName = "photoViewContainer";
      PhotoViewContainer photoViewContainer = rootView.findViewById(id);
      if (photoViewContainer == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      missingName = "placeholderView";
      BlankView placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      // The order of these checks decides which name is reported when several views are missing:
      // only the earliest one in this sequence appears in the message.
      id = R.id.tv_pager_indicator;
      missingName = "tvPagerIndicator";
      TextView tvPagerIndicator = rootView.findViewById(id);
      if (tvPagerIndicator == null) {
        break missingId;
      }

      id = R.id.tv_save;
      missingName = "tvSave";
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new XpopupImageViewerPopupViewBinding((FrameLayout) rootView, actionBar, container,
          ivBack, pager, photoViewContainer, placeholderView, tvPagerIndicator, tvSave, tvTitle);
    }
    // The message uses the field-style name set just before the failing lookup, such as
    // tvPagerIndicator, not the resource id name tv_pager_indicator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
