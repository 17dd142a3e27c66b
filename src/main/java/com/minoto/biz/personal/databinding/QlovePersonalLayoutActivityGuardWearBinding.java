/*
 * Binds the qlove_personal_layout_activity_guard_wear layout: a back icon, a title, a status
 * layout, a swipe recycler view and a ConstraintLayout with cancel and confirm text views, all
 * under a LinearLayout root. The inflate overloads inflate the layout and hand the result to bind,
 * which looks up all seven child views by ID. The binding is built only when none of them is
 * missing. A binding can also be made from a view inflated elsewhere by calling bind directly, as
 * long as its root is a LinearLayout.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QlovePersonalLayoutActivityGuardWearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clChangeWear;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final MultipleStatusLayout statusLayout;

  @NonNull
  public final BLTextView tvChangeCancel;

  @NonNull
  public final BLTextView tvChangeConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup succeeded, so no argument here is null.
   */
  private QlovePersonalLayoutActivityGuardWearBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clChangeWear, @NonNull ImageView ivBack,
      @NonNull SwipeRecyclerView recyclerView, @NonNull MultipleStatusLayout statusLayout,
      @NonNull BLTextView tvChangeCancel, @NonNull BLTextView tvChangeConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clChangeWear = clChangeWear;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.tvChangeCancel = tvChangeCancel;
    this.tvChangeConfirm = tvChangeConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardWearBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardWearBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false and the view is added by hand, so root remains the inflated
    // LinearLayout while still getting layout params from parent; a null parent with
    // attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.qlove_personal_layout_activity_guard_wear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutActivityGuardWearBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // missingId is reassigned before each lookup; a break leaves it holding the field name of the
    // first absent view, which the throw below reports.
    missingId: {
      missingId = "clChangeWear";
      // The reported name is the camelCase field name, not the resource ID: a missing
      // cl_change_wear is reported as clChangeWear.
      ConstraintLayout clChangeWear = rootView.findViewById(R.id.cl_change_wear);
      if (clChangeWear == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "recyclerView";
      SwipeRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "statusLayout";
      MultipleStatusLayout statusLayout = rootView.findViewById(R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      missingId = "tvChangeCancel";
      BLTextView tvChangeCancel = rootView.findViewById(R.id.tv_change_cancel);
      if (tvChangeCancel == null) {
        break missingId;
      }

      missingId = "tvChangeConfirm";
      BLTextView tvChangeConfirm = rootView.findViewById(R.id.tv_change_confirm);
      if (tvChangeConfirm == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind also fails, with ClassCastException, on a root of
      // another view type.
      return new QlovePersonalLayoutActivityGuardWearBinding((LinearLayout) rootView, clChangeWear,
          ivBack, recyclerView, statusLayout, tvChangeCancel, tvChangeConfirm, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
