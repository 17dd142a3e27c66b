/*
 * Binds the guardian card layout into a parent that already exists. inflate puts the layout's
 * views straight into the given parent, and bind then searches that parent for the animation view
 * and the title. The parent becomes the root, so getRoot returns the caller's own view group, not
 * a new view.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_guardian_card_view.xml}.
 */
public final class QloveLiveroomGuardianCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final QuLottieAnimationView timeAnim;

  @NonNull
  public final TextView tvTitle;

  private QloveLiveroomGuardianCardViewBinding(@NonNull View rootView,
      @NonNull QuLottieAnimationView timeAnim, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.timeAnim = timeAnim;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomGuardianCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // A null parent is rejected up front with the message "parent", because both the inflation
      // and the lookups below depend on it.
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // that parent.
    inflater.inflate(R.layout.qlove_liveroom_guardian_card_view, parent);
    // The lookups run over the parent and everything beneath it, which now includes the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static QloveLiveroomGuardianCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    missingId: {
      id = R.id.timeAnim;
      idName = "timeAnim";
      QuLottieAnimationView timeAnim = rootView.findViewById(id);
      if (timeAnim == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      idName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is made, so the root stays a plain View, and any view containing both ids can be
      // bound.
      return new QloveLiveroomGuardianCardViewBinding(rootView, timeAnim, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
