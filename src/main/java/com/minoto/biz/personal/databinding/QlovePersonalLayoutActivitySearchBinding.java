/*
 * Binds the search screen layout, rooted at a LinearLayout, to typed references for its search
 * field, clear icon, status layout, list and cancel text. inflate inflates the resource and defers
 * to bind. bind looks up each view by id and either builds an instance holding all of them or
 * throws, naming the first missing id.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.personal.R;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QlovePersonalLayoutActivitySearchBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout, so only a LinearLayout
   * root can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final MultipleStatusLayout statusLayout;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final TextView tvCancel;

  private QlovePersonalLayoutActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear,
      @NonNull MultipleStatusLayout statusLayout, @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.statusLayout = statusLayout;
    this.swipeRecyclerView = swipeRecyclerView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutActivitySearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutActivitySearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done below so that root stays the inflated
    // layout, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.qlove_personal_layout_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the id name of the view being looked up; reported when it is missing.
    String missingId;
    // Each null lookup breaks out of this block with missingId already naming that view. For
    // example, if only swipeRecyclerView is absent, etSearch, ivClear and statusLayout are found,
    // then the break reports "swipeRecyclerView" and tvCancel is never looked up.
    missing: {
      missingId = "etSearch";
      EditText etSearch = (EditText) rootView.findViewById(R.id.etSearch);
      if (etSearch == null) {
        break missing;
      }

      missingId = "ivClear";
      ImageView ivClear = (ImageView) rootView.findViewById(R.id.ivClear);
      if (ivClear == null) {
        break missing;
      }

      missingId = "statusLayout";
      MultipleStatusLayout statusLayout = (MultipleStatusLayout) rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        break missing;
      }

      missingId = "swipeRecyclerView";
      SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
      if (swipeRecyclerView == null) {
        break missing;
      }

      missingId = "tvCancel";
      TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        break missing;
      }

      return new QlovePersonalLayoutActivitySearchBinding((LinearLayout) rootView, etSearch, ivClear,
          statusLayout, swipeRecyclerView, tvCancel);
    }
    // Reached only through a break, since a complete set of views returns inside the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
