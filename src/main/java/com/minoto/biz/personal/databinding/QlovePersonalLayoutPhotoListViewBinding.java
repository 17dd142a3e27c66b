/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, and exposes its
 * one required TextView. inflate attaches the layout's content to parent and then binds parent
 * itself. As a result, the lookup searches the whole parent subtree and getRoot returns that
 * parent.
 */
package com.minoto.biz.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutPhotoListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNoPhotoDesc;

  private QlovePersonalLayoutPhotoListViewBinding(@NonNull View rootView,
      @NonNull TextView tvNoPhotoDesc) {
    this.rootView = rootView;
    this.tvNoPhotoDesc = tvNoPhotoDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutPhotoListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this test fails with the name "parent" before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent,
    // which is why parent, not the returned view, goes to bind.
    inflater.inflate(R.layout.qlove_personal_layout_photo_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutPhotoListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the name of the first missing one goes into the exception.
    String missingId;
    missingId: {
      missingId = "tvNoPhotoDesc";
      TextView tvNoPhotoDesc = rootView.findViewById(R.id.tvNoPhotoDesc);
      if (tvNoPhotoDesc == null) {
        break missingId;
      }

      return new QlovePersonalLayoutPhotoListViewBinding(rootView, tvNoPhotoDesc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
