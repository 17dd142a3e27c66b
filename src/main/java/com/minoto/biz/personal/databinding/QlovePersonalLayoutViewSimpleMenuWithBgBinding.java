/*
 * Binds four child views of the qlove_personal_layout_view_simple_menu_with_bg layout to typed
 * fields. Unlike the other bindings, inflate requires a parent, inflates the layout straight into
 * it and then binds the parent itself. As a result, getRoot returns that parent rather than a view
 * created by the inflate call, and there is no detached inflate overload.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.biz.personal.R;
import com.minoto.lib.imageloader.view.NetworkImageView;

public final class QlovePersonalLayoutViewSimpleMenuWithBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkImageView ivArrow;

  @NonNull
  public final NetworkImageView ivBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private QlovePersonalLayoutViewSimpleMenuWithBgBinding(@NonNull View rootView,
      @NonNull NetworkImageView ivArrow, @NonNull NetworkImageView ivBg, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutViewSimpleMenuWithBgBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails here with the message "parent" instead of
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null,
    // which is why the lookups below can search from parent.
    inflater.inflate(R.layout.qlove_personal_layout_view_simple_menu_with_bg, parent);
    return bind(parent);
  }

  @NonNull
  public static QlovePersonalLayoutViewSimpleMenuWithBgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivArrow;
      NetworkImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBg;
      NetworkImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is needed because rootView is kept as a plain View, so any view that contains all
      // four ids can be bound.
      return new QlovePersonalLayoutViewSimpleMenuWithBgBinding(rootView, ivArrow, ivBg, tvDesc,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
