/*
 * Inflates the qlove_liveroom_ui_topbar_view layout into a caller's container and collects an
 * ImageView, a TopBarSingleGroupView and a BLTextView from it into one holder object. inflate adds
 * the layout's views straight into the given parent and then calls bind on that parent, so the
 * parent itself becomes the root. bind looks up each required child by ID and either builds the
 * holder or throws, naming the first child it could not find.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.ui.TopBarSingleGroupView;

/**
 * A view binding class for the layout {@code qlove_liveroom_ui_topbar_view.xml}.
 */
public final class QloveLiveroomUiTopbarViewBinding implements ViewBinding {
  /**
   * The container the views were found under; when created through inflate this is the caller's
   * parent, not a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTopBarClose;

  @NonNull
  public final TopBarSingleGroupView singleGroupView;

  @NonNull
  public final BLTextView tvTopBarTitle;

  private QloveLiveroomUiTopbarViewBinding(@NonNull View rootView,
      @NonNull ImageView ivTopBarClose, @NonNull TopBarSingleGroupView singleGroupView,
      @NonNull BLTextView tvTopBarTitle) {
    this.rootView = rootView;
    this.ivTopBarClose = ivTopBarClose;
    this.singleGroupView = singleGroupView;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomUiTopbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of deeper inside the inflater,
    // even though the parameter is marked non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is what lets
    // bind(parent) find them below it.
    inflater.inflate(R.layout.qlove_liveroom_ui_topbar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomUiTopbarViewBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Labeled block: each failed lookup records the field name and jumps to the throw below, and
    // reaching the end means all three views exist. Lookups run in field order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.ivTopBarClose;
      ImageView ivTopBarClose = rootView.findViewById(id);
      if (ivTopBarClose == null) {
        missingId = "ivTopBarClose";
        break missingId;
      }

      id = R.id.singleGroupView;
      TopBarSingleGroupView singleGroupView = rootView.findViewById(id);
      if (singleGroupView == null) {
        missingId = "singleGroupView";
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      BLTextView tvTopBarTitle = rootView.findViewById(id);
      if (tvTopBarTitle == null) {
        missingId = "tvTopBarTitle";
        break missingId;
      }

      return new QloveLiveroomUiTopbarViewBinding(rootView, ivTopBarClose, singleGroupView,
          tvTopBarTitle);
    }
    // Example: if ivTopBarClose and singleGroupView are found but tvTopBarTitle is not, the
    // message reads "Missing required view with ID: tvTopBarTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
