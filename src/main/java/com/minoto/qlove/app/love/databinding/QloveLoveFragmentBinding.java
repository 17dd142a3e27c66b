/*
 * Wraps the qlove_love_fragment layout, a LinearLayout holding an OpenView, a RoomTab and a
 * TextView. inflate builds the view tree and bind resolves openView, roomTab and tvSearch in that
 * order, building the binding only when all three are present.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.personal.widget.OpenView;
import com.minoto.biz.personal.widget.RoomTab;
import com.minoto.qlove.app.love.R;

public final class QloveLoveFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final OpenView openView;

  public final RoomTab roomTab;

  public final TextView tvSearch;

  private QloveLoveFragmentBinding(LinearLayout rootView, OpenView openView,
      RoomTab roomTab, TextView tvSearch) {
    this.rootView = rootView;
    this.openView = openView;
    this.roomTab = roomTab;
    this.tvSearch = tvSearch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QloveLoveFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root is returned unattached and parent may be null; with true
   * the root is added through addView, so parent must be non-null.
   */
  public static QloveLoveFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_love_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because openView is checked first, a layout missing both openView and tvSearch reports only
   * openView, and restoring that ID can expose the next missing one.
   */
  public static QloveLoveFragmentBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "openView";
      OpenView openView = rootView.findViewById(R.id.openView);
      if (openView == null) {
        break missingId;
      }

      missingId = "roomTab";
      RoomTab roomTab = rootView.findViewById(R.id.roomTab);
      if (roomTab == null) {
        break missingId;
      }

      missingId = "tvSearch";
      TextView tvSearch = rootView.findViewById(R.id.tvSearch);
      if (tvSearch == null) {
        break missingId;
      }

      // The layout root must stay a LinearLayout or this cast throws ClassCastException.
      return new QloveLoveFragmentBinding((LinearLayout) rootView, openView, roomTab, tvSearch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
