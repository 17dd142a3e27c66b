/*
 * Wraps the views of the qlove_personal_layout_view_recommend_matcher layout in typed final
 * fields, so callers need no lookups of their own. Either inflate overload creates the layout and
 * hands its root to bind. bind looks up seven child views by resource id and builds the instance
 * through the private constructor. bind can also be called directly on a view inflated elsewhere.
 * The root must be a FrameLayout and every looked-up child must exist, otherwise bind throws
 * instead of returning a partial binding.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.minoto.biz.personal.R;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QlovePersonalLayoutViewRecommendMatcherBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as FrameLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final MultipleStatusLayout statusLayout;

  @NonNull
  public final BLTextView tvRefresh;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private QlovePersonalLayoutViewRecommendMatcherBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivClose,
      @NonNull SwipeRecyclerView recyclerView, @NonNull MultipleStatusLayout statusLayout,
      @NonNull BLTextView tvRefresh, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.tvRefresh = tvRefresh;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutViewRecommendMatcherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutViewRecommendMatcherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // view detached; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.qlove_personal_layout_view_recommend_matcher, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutViewRecommendMatcherBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      MultipleStatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      BLTextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, even
      // when all seven children were found.
      return new QlovePersonalLayoutViewRecommendMatcherBinding((FrameLayout) rootView, flContainer,
          ivClose, recyclerView, statusLayout, tvRefresh, tvSubtitle, tvTitle);
    }
    // Turns the numeric id into its entry name, for example "tvTitle" when the last lookup failed,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
