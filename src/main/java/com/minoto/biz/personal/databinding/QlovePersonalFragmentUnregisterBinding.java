package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.personal.R;

/**
 * Holds the two views of R.layout.qlove_personal_fragment_unregister, looked up once in bind.
 */
public final class QlovePersonalFragmentUnregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView tvtitle;

  private QlovePersonalFragmentUnregisterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.back = back;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalFragmentUnregisterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, XML layout params on the root are not resolved and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalFragmentUnregisterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, is returned. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.qlove_personal_fragment_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalFragmentUnregisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is not found.
    String missingId;
    missingId: {
      missingId = "back";
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      missingId = "tvtitle";
      TextView tvtitle = rootView.findViewById(R.id.tvtitle);
      if (tvtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new QlovePersonalFragmentUnregisterBinding((LinearLayout) rootView, back, tvtitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
