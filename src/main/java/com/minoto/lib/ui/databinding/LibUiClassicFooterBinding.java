/*
 * Holds typed references to the four child views of lib_ui_classic_footer: a Guideline, an
 * ImageView, a ProgressBar and a TextView. inflate puts the layout's views directly into a parent
 * supplied by the caller. It then passes that parent to bind, which finds each child by id and
 * throws if one is absent. All fields are final, so the references are fixed once bind returns.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minoto.lib.ui.R;

public final class LibUiClassicFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvLoadMore;

  private LibUiClassicFooterBinding(@NonNull View rootView, @NonNull Guideline guideLine,
      @NonNull ImageView ivSuccess, @NonNull ProgressBar progressbar,
      @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivSuccess = ivSuccess;
    this.progressbar = progressbar;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUiClassicFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are attached to parent. Parent
    // itself then becomes the binding's root instead of a new container.
    inflater.inflate(R.layout.lib_ui_classic_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiClassicFooterBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break out of this labeled block carries the name
    // of the view that failed. Lookups run in field order, and only the first absent view is
    // reported.
    missingId: {
      missingId = "guideLine";
      // The generic findViewById casts to the variable's type when it is assigned. A view with
      // this id but of another class throws ClassCastException.
      Guideline guideLine = rootView.findViewById(R.id.guideLine);
      if (guideLine == null) {
        break missingId;
      }

      missingId = "ivSuccess";
      ImageView ivSuccess = rootView.findViewById(R.id.ivSuccess);
      if (ivSuccess == null) {
        break missingId;
      }

      missingId = "progressbar";
      ProgressBar progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }

      missingId = "tvLoadMore";
      TextView tvLoadMore = rootView.findViewById(R.id.tvLoadMore);
      if (tvLoadMore == null) {
        break missingId;
      }

      return new LibUiClassicFooterBinding((View) rootView, guideLine, ivSuccess, progressbar,
          tvLoadMore);
    }
    // Reached only through a break. For example, if guideLine and ivSuccess are found but
    // progressbar is not, the message ends in "progressbar" and tvLoadMore is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
