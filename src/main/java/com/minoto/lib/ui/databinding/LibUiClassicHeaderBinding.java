/*
 * Gives typed access to the five children of lib_ui_classic_header: a Guideline, two ImageViews, a
 * ProgressBar and a TextView. inflate adds the layout into a required parent and binds against
 * that parent. bind finds each child by id and fails fast with the id name when one is absent. The
 * binding's root is whatever view was passed to bind, and the children can sit anywhere in its
 * subtree.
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

public final class LibUiClassicHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvRefresh;

  private LibUiClassicHeaderBinding(@NonNull View rootView, @NonNull Guideline guideLine,
      @NonNull ImageView ivArrow, @NonNull ImageView ivSuccess, @NonNull ProgressBar progressbar,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivArrow = ivArrow;
    this.ivSuccess = ivSuccess;
    this.progressbar = progressbar;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUiClassicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent. That is
    // why parent, not a fresh view, is handed to bind.
    inflater.inflate(R.layout.lib_ui_classic_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiClassicHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // Each missingId assignment comes before its lookup. A break therefore always names the view
    // being searched for, and views after it are not checked.
    missingId: {
      missingId = "guideLine";
      Guideline guideLine = rootView.findViewById(R.id.guideLine);
      if (guideLine == null) {
        break missingId;
      }

      missingId = "ivArrow";
      // ivArrow and ivSuccess are both ImageViews, so each must have its own id in the layout.
      ImageView ivArrow = rootView.findViewById(R.id.ivArrow);
      if (ivArrow == null) {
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

      missingId = "tvRefresh";
      TextView tvRefresh = rootView.findViewById(R.id.tvRefresh);
      if (tvRefresh == null) {
        break missingId;
      }

      return new LibUiClassicHeaderBinding((View) rootView, guideLine, ivArrow, ivSuccess,
          progressbar, tvRefresh);
    }
    // Example: if guideLine and ivArrow exist but ivSuccess does not, this throws "Missing
    // required view with ID: ivSuccess".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
