/*
 * Binds the six required views of a menu-row layout that is inflated straight into a
 * caller-supplied parent, which then serves as the binding's root. inflate attaches the layout to
 * parent and binds parent. bind checks the children in field order and builds the binding only
 * when all are found, so every public field is non-null.
 */
package com.minoto.biz.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutSimpleMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkImageView ivIcon;

  @NonNull
  public final TextView openNotificationDes;

  @NonNull
  public final BLTextView tvBadge;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRedPoint;

  private QlovePersonalLayoutSimpleMenuBinding(@NonNull View rootView,
      @NonNull NetworkImageView ivIcon, @NonNull TextView openNotificationDes,
      @NonNull BLTextView tvBadge, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.openNotificationDes = openNotificationDes;
    this.tvBadge = tvBadge;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutSimpleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit test because @NonNull is not enforced at run time; it fails with the name "parent"
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_personal_layout_simple_menu, parent);
    // bind receives parent rather than the inflated view, so the lookups cover every descendant of
    // parent and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutSimpleMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      missingId = "ivIcon";
      NetworkImageView ivIcon = rootView.findViewById(R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      // The name recorded here is the field name, not the resource name open_notification_des, so
      // a failure reads "Missing required view with ID: openNotificationDes".
      missingId = "openNotificationDes";
      TextView openNotificationDes = rootView.findViewById(R.id.open_notification_des);
      if (openNotificationDes == null) {
        break missingId;
      }

      missingId = "tvBadge";
      BLTextView tvBadge = rootView.findViewById(R.id.tvBadge);
      if (tvBadge == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "vRedPoint";
      // Typed as plain View, so any view class carrying this id passes the check.
      View vRedPoint = rootView.findViewById(R.id.vRedPoint);
      if (vRedPoint == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A null at any earlier step, say tvDesc, skips
      // the remaining lookups and jumps to the throw.
      return new QlovePersonalLayoutSimpleMenuBinding(rootView, ivIcon, openNotificationDes,
          tvBadge, tvDesc, tvTitle, vRedPoint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
