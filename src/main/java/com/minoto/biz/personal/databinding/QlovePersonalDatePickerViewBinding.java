/*
 * Binds the three LoopView pickers pickerDay, pickerMonth and pickerYear of
 * qlove_personal_date_picker_view, whose views are inflated straight into a caller-supplied
 * parent. inflate adds the views to the parent and then binds the parent itself, so getRoot()
 * returns that parent rather than a new view. bind throws a NullPointerException naming the first
 * picker it cannot find.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.picker.LoopView;

public final class QlovePersonalDatePickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoopView pickerDay;

  @NonNull
  public final LoopView pickerMonth;

  @NonNull
  public final LoopView pickerYear;

  private QlovePersonalDatePickerViewBinding(@NonNull View rootView, @NonNull LoopView pickerDay,
      @NonNull LoopView pickerMonth, @NonNull LoopView pickerYear) {
    this.rootView = rootView;
    this.pickerDay = pickerDay;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalDatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check rejects a null parent,
    // with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; calling this twice on the
    // same parent adds a second set of views with the same ids.
    inflater.inflate(R.layout.qlove_personal_date_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalDatePickerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "pickerDay";
      LoopView pickerDay = rootView.findViewById(R.id.pickerDay);
      if (pickerDay == null) {
        break missingId;
      }

      missingId = "pickerMonth";
      LoopView pickerMonth = rootView.findViewById(R.id.pickerMonth);
      if (pickerMonth == null) {
        break missingId;
      }

      missingId = "pickerYear";
      LoopView pickerYear = rootView.findViewById(R.id.pickerYear);
      if (pickerYear == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View type works as root here.
      return new QlovePersonalDatePickerViewBinding(rootView, pickerDay, pickerMonth, pickerYear);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
