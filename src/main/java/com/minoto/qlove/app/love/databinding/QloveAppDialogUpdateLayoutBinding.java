/*
 * A view binding for the qlove_app_dialog_update_layout layout, whose root is a RelativeLayout. It
 * holds the progress bar, the downloading text, the cancel and commit controls, and the title and
 * content texts. bind finds each view in field order and throws on the first one that is missing.
 * The names in its error message are the field names, not the resource ids.
 */
package com.minoto.qlove.app.love.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.widget.RampageProgressBar;

public final class QloveAppDialogUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own RampageProgressBar, so the layout must use that class for this id.
   */
  @NonNull
  public final RampageProgressBar rampageProgressBar;

  @NonNull
  public final TextView tvDownloading;

  @NonNull
  public final ImageView updateCancel;

  @NonNull
  public final TextView updateCommit;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView updateTitle;

  private QloveAppDialogUpdateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RampageProgressBar rampageProgressBar, @NonNull TextView tvDownloading,
      @NonNull ImageView updateCancel, @NonNull TextView updateCommit,
      @NonNull TextView updateContent, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.rampageProgressBar = rampageProgressBar;
    this.tvDownloading = tvDownloading;
    this.updateCancel = updateCancel;
    this.updateCommit = updateCommit;
    this.updateContent = updateContent;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveAppDialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveAppDialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root comes back directly; the optional addView then attaches
    // it, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.qlove_app_dialog_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveAppDialogUpdateLayoutBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the lookup in progress, so a break reports the view that
    // failed.
    String missingId;
    missingId: {
      missingId = "rampageProgressBar";
      RampageProgressBar rampageProgressBar = (RampageProgressBar) rootView.findViewById(R.id.rampageProgressBar);
      if (rampageProgressBar == null) {
        break missingId;
      }

      missingId = "tvDownloading";
      TextView tvDownloading = (TextView) rootView.findViewById(R.id.tvDownloading);
      if (tvDownloading == null) {
        break missingId;
      }

      missingId = "updateCancel";
      // The resource id is update_cancel, but the name recorded above is updateCancel, and only
      // that camel-case name appears in the error text.
      ImageView updateCancel = (ImageView) rootView.findViewById(R.id.update_cancel);
      if (updateCancel == null) {
        break missingId;
      }

      missingId = "updateCommit";
      TextView updateCommit = (TextView) rootView.findViewById(R.id.update_commit);
      if (updateCommit == null) {
        break missingId;
      }

      missingId = "updateContent";
      TextView updateContent = (TextView) rootView.findViewById(R.id.update_content);
      if (updateContent == null) {
        break missingId;
      }

      missingId = "updateTitle";
      TextView updateTitle = (TextView) rootView.findViewById(R.id.update_title);
      if (updateTitle == null) {
        break missingId;
      }

      // Runs only when all six views exist, with the root cast to RelativeLayout.
      return new QloveAppDialogUpdateLayoutBinding((RelativeLayout) rootView, rampageProgressBar,
          tvDownloading, updateCancel, updateCommit, updateContent, updateTitle);
    }
    // For example, a layout without update_commit produces a message ending in "updateCommit", not
    // in the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
