/*
 * Binds the DatePickerView and the TextViews tvTip1 and tvTip2 of qlove_personal_info_birthday.
 * inflate puts the layout's views directly into a caller's parent and uses that parent as the
 * root. bind throws a NullPointerException naming the first of the three views it cannot find.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.picker.DatePickerView;

public final class QlovePersonalInfoBirthdayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DatePickerView datePickerView;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private QlovePersonalInfoBirthdayBinding(@NonNull View rootView,
      @NonNull DatePickerView datePickerView, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalInfoBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because @NonNull is not enforced at run time; a null parent fails here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so a second call on the same parent adds views with
    // duplicate ids.
    inflater.inflate(R.layout.qlove_personal_info_birthday, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalInfoBirthdayBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      // The date picker is checked first, so its absence is the one reported even if the tips are
      // also missing.
      missingId = "datePickerView";
      DatePickerView datePickerView = rootView.findViewById(R.id.datePickerView);
      if (datePickerView == null) {
        break missingId;
      }

      missingId = "tvTip1";
      TextView tvTip1 = rootView.findViewById(R.id.tvTip1);
      if (tvTip1 == null) {
        break missingId;
      }

      missingId = "tvTip2";
      TextView tvTip2 = rootView.findViewById(R.id.tvTip2);
      if (tvTip2 == null) {
        break missingId;
      }

      // Stores rootView without a cast; any View works as root.
      return new QlovePersonalInfoBirthdayBinding(rootView, datePickerView, tvTip1, tvTip2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
