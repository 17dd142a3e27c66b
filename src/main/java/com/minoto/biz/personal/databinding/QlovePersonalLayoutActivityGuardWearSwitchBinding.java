/*
 * Binds the qlove_personal_layout_activity_guard_wear_switch layout, exposing a back icon, a
 * Switch, a QuActionBar and a title text under a LinearLayout root. Inflation goes through bind,
 * which checks the four views in order and throws NullPointerException naming the first one not
 * found.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutActivityGuardWearSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Switch switchWear;

  @NonNull
  public final QuActionBar titleBar;

  @NonNull
  public final TextView tvTitle;

  private QlovePersonalLayoutActivityGuardWearSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull Switch switchWear, @NonNull QuActionBar titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.switchWear = switchWear;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardWearSwitchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardWearSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only to build layout params and adding root afterwards keeps root as the
    // returned view; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_activity_guard_wear_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so the views may sit at any depth under
   * the root.
   */
  @NonNull
  public static QlovePersonalLayoutActivityGuardWearSwitchBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    missingId: {
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "switchWear";
      // The lookup uses the resource ID switch_wear, while the error text uses the field name
      // switchWear.
      Switch switchWear = rootView.findViewById(R.id.switch_wear);
      if (switchWear == null) {
        break missingId;
      }

      missingId = "titleBar";
      QuActionBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new QlovePersonalLayoutActivityGuardWearSwitchBinding((LinearLayout) rootView, ivBack,
          switchWear, titleBar, tvTitle);
    }
    // Only reached by a break out of the labeled block; a successful pass returns above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
