/*
 * Binds the lib_ui_layout_status_view layout, holding its button, icon, subtitle and title views
 * as final public fields. inflate adds the layout into a non-null parent and binds against that
 * parent. bind checks each id in field order and throws naming the first one absent. The button is
 * a BLTextView from the com.noober.background library, so the layout must use that class for its
 * id.
 */
package com.minoto.lib.ui.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.lib.ui.R;

public final class LibUiLayoutStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BLTextView libUiStatusViewButton;

  @NonNull
  public final ImageView libUiStatusViewIcon;

  @NonNull
  public final TextView libUiStatusViewSubtitle;

  @NonNull
  public final TextView libUiStatusViewTitle;

  private LibUiLayoutStatusViewBinding(@NonNull View rootView,
      @NonNull BLTextView libUiStatusViewButton, @NonNull ImageView libUiStatusViewIcon,
      @NonNull TextView libUiStatusViewSubtitle, @NonNull TextView libUiStatusViewTitle) {
    this.rootView = rootView;
    this.libUiStatusViewButton = libUiStatusViewButton;
    this.libUiStatusViewIcon = libUiStatusViewIcon;
    this.libUiStatusViewSubtitle = libUiStatusViewSubtitle;
    this.libUiStatusViewTitle = libUiStatusViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibUiLayoutStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflating because the layout is always attached to parent, and parent is
    // then used as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here means getRoot returns the caller's parent. Removing the root would therefore
    // remove the caller's container, not only this layout.
    inflater.inflate(R.layout.lib_ui_layout_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LibUiLayoutStatusViewBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId always holds the name of the lookup being attempted, so breaking out of this block
    // hands that name to the throw below.
    missingId: {
      missingId = "libUiStatusViewButton";
      // The assignment casts to BLTextView. A plain TextView under this id would fail with
      // ClassCastException.
      BLTextView libUiStatusViewButton = rootView.findViewById(R.id.lib_ui_status_view_button);
      if (libUiStatusViewButton == null) {
        break missingId;
      }

      missingId = "libUiStatusViewIcon";
      ImageView libUiStatusViewIcon = rootView.findViewById(R.id.lib_ui_status_view_icon);
      if (libUiStatusViewIcon == null) {
        break missingId;
      }

      missingId = "libUiStatusViewSubtitle";
      TextView libUiStatusViewSubtitle = rootView.findViewById(R.id.lib_ui_status_view_subtitle);
      if (libUiStatusViewSubtitle == null) {
        break missingId;
      }

      missingId = "libUiStatusViewTitle";
      TextView libUiStatusViewTitle = rootView.findViewById(R.id.lib_ui_status_view_title);
      if (libUiStatusViewTitle == null) {
        break missingId;
      }

      return new LibUiLayoutStatusViewBinding((View) rootView, libUiStatusViewButton,
          libUiStatusViewIcon, libUiStatusViewSubtitle, libUiStatusViewTitle);
    }
    // Example: if button, icon and subtitle are found but the title is not, the message ends in
    // "libUiStatusViewTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
