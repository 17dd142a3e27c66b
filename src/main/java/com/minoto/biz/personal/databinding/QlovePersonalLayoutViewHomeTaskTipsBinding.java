/*
 * Binds the seven required views of a task-tips layout that is inflated straight into a
 * caller-supplied parent, which becomes the binding's root. inflate attaches the layout's content
 * to parent and binds parent, so the lookups search the whole parent subtree. bind checks each
 * child in field order and builds the binding only when all are found, so every field is non-null.
 */
package com.minoto.biz.personal.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutViewHomeTaskTipsBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate it is the caller's parent, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clBig;

  @NonNull
  public final FrameLayout flSmall;

  @NonNull
  public final NetworkImageView ivBg;

  @NonNull
  public final BLImageView ivClose;

  @NonNull
  public final ImageView ivSmall;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final BLTextView tvGo;

  private QlovePersonalLayoutViewHomeTaskTipsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clBig, @NonNull FrameLayout flSmall, @NonNull NetworkImageView ivBg,
      @NonNull BLImageView ivClose, @NonNull ImageView ivSmall, @NonNull TextView tvBig,
      @NonNull BLTextView tvGo) {
    this.rootView = rootView;
    this.clBig = clBig;
    this.flSmall = flSmall;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivSmall = ivSmall;
    this.tvBig = tvBig;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutViewHomeTaskTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time check, since @NonNull is not enforced; it stops a null parent before the inflater
    // runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so its return value is not needed.
    // Binding parent instead means getRoot returns the container the views went into.
    inflater.inflate(R.layout.qlove_personal_layout_view_home_task_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutViewHomeTaskTipsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      // Each of the seven lookups must succeed. For example, with clBig and flSmall present but
      // ivBg absent, the message ends in "ivBg" and the lookups from ivClose onward never run.
      missingId = "clBig";
      ConstraintLayout clBig = rootView.findViewById(R.id.clBig);
      if (clBig == null) {
        break missingId;
      }

      missingId = "flSmall";
      FrameLayout flSmall = rootView.findViewById(R.id.flSmall);
      if (flSmall == null) {
        break missingId;
      }

      missingId = "ivBg";
      NetworkImageView ivBg = rootView.findViewById(R.id.ivBg);
      if (ivBg == null) {
        break missingId;
      }

      missingId = "ivClose";
      BLImageView ivClose = rootView.findViewById(R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivSmall";
      ImageView ivSmall = rootView.findViewById(R.id.ivSmall);
      if (ivSmall == null) {
        break missingId;
      }

      missingId = "tvBig";
      TextView tvBig = rootView.findViewById(R.id.tvBig);
      if (tvBig == null) {
        break missingId;
      }

      missingId = "tvGo";
      BLTextView tvGo = rootView.findViewById(R.id.tvGo);
      if (tvGo == null) {
        break missingId;
      }

      // Arguments are passed in field order, matching the constructor's parameter list.
      return new QlovePersonalLayoutViewHomeTaskTipsBinding(rootView, clBig, flSmall, ivBg, ivClose,
          ivSmall, tvBig, tvGo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
