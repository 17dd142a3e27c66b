/*
 * Wraps the qlove_guest_fragment layout, a LinearLayout root containing a single GuestTab. inflate
 * creates the tree and passes it to bind, which finds guestTab by ID and either returns the
 * binding or throws a NullPointerException naming "guestTab".
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.minoto.biz.personal.widget.GuestTab;
import com.minoto.qlove.app.love.R;

public final class QloveGuestFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GuestTab guestTab;

  private QloveGuestFragmentBinding(LinearLayout rootView, GuestTab guestTab) {
    this.rootView = rootView;
    this.guestTab = guestTab;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QloveGuestFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params; attaching happens through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  public static QloveGuestFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_guest_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveGuestFragmentBinding bind(View rootView) {
    // Each lookup records its ID name so the exception names the missing view.
    String missingId;
    missingId: {
      missingId = "guestTab";
      GuestTab guestTab = rootView.findViewById(R.id.guestTab);
      if (guestTab == null) {
        break missingId;
      }

      // Reached only when guestTab was found; the root must be a LinearLayout for the cast to
      // succeed.
      return new QloveGuestFragmentBinding((LinearLayout) rootView, guestTab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
