/*
 * Binds the personal center header item, whose root is a QLovePersonalHeaderView, and exposes a
 * view of the same class found by ID. inflate builds it detached, attaches it only on request, and
 * hands it to bind. bind throws a NullPointerException naming the view if the lookup fails.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.header.QLovePersonalHeaderView;

public final class QlovePersonalLayoutItemPersonalCenterHeaderBinding implements ViewBinding {
  @NonNull
  private final QLovePersonalHeaderView rootView;

  @NonNull
  public final QLovePersonalHeaderView viewPersonalHeader;

  private QlovePersonalLayoutItemPersonalCenterHeaderBinding(
      @NonNull QLovePersonalHeaderView rootView,
      @NonNull QLovePersonalHeaderView viewPersonalHeader) {
    this.rootView = rootView;
    this.viewPersonalHeader = viewPersonalHeader;
  }

  @Override
  @NonNull
  public QLovePersonalHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form takes no parent, so the header's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attachment is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.qlove_personal_layout_item_personal_center_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutItemPersonalCenterHeaderBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, it is reported by its field name.
    String missingId;
    missingId: {
      missingId = "viewPersonalHeader";
      // findViewById also checks the view it is called on, so this can resolve to the root itself
      // when the root carries this ID.
      QLovePersonalHeaderView viewPersonalHeader = rootView.findViewById(R.id.viewPersonalHeader);
      if (viewPersonalHeader == null) {
        break missingId;
      }

      // The root must be a QLovePersonalHeaderView, otherwise this cast throws ClassCastException.
      return new QlovePersonalLayoutItemPersonalCenterHeaderBinding((QLovePersonalHeaderView) rootView, viewPersonalHeader);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
