/*
 * Holds a final reference to the single SwipeRecyclerView of the home list layout. As in the home
 * binding, inflate merges the layout into the supplied parent and binds that parent, so the parent
 * becomes the root.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QlovePersonalLayoutHomeListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private QlovePersonalLayoutHomeListBinding(@NonNull View rootView,
      @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, since the parent becomes the root that bind searches for
    // the list.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent here, so no separate root view is returned or kept.
    inflater.inflate(R.layout.qlove_personal_layout_home_list, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutHomeListBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, it is reported by its field name.
    String missingId;
    // If the lookup fails, the break skips the constructor and the throw reports
    // "swipeRecyclerView".
    missingId: {
      missingId = "swipeRecyclerView";
      SwipeRecyclerView swipeRecyclerView = rootView.findViewById(R.id.swipeRecyclerView);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      return new QlovePersonalLayoutHomeListBinding(rootView, swipeRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
