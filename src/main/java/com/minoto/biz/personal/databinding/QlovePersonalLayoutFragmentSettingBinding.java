/*
 * Binds the settings fragment layout, looking up an action bar, a back image, a title text and a
 * RecyclerView once under a LinearLayout root and keeping them as final fields. inflate passes the
 * inflated root to bind, which verifies the four children in order and throws naming the first
 * absent one, so the constructor only ever receives non-null views.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutFragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuActionBar actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvtitle;

  private QlovePersonalLayoutFragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull QuActionBar actionBar, @NonNull ImageView back,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.recyclerView = recyclerView;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutFragmentSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutFragmentSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind expects
    // to be a LinearLayout.
    View root = inflater.inflate(R.layout.qlove_personal_layout_fragment_setting, parent, false);
    // Attaching is optional and done after inflation; it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutFragmentSettingBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the exception reports the first missing one.
    int id;
    String missingId;
    missingId: {
      id = R.id.actionBar;
      missingId = "actionBar";
      QuActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      missingId = "back";
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      missingId = "tvtitle";
      TextView tvtitle = rootView.findViewById(id);
      if (tvtitle == null) {
        break missingId;
      }

      // A top-level view that is not a LinearLayout fails this cast with ClassCastException, even
      // though every child was found.
      return new QlovePersonalLayoutFragmentSettingBinding((LinearLayout) rootView, actionBar, back,
          recyclerView, tvtitle);
    }
    // Example: with actionBar and back present but no recyclerView, the third lookup breaks and
    // tvtitle is never searched; the message ends in recyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
