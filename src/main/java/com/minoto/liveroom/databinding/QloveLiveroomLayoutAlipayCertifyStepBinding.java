/*
 * Wraps the certify-step layout, which holds eight TextViews under a ConstraintLayout root.
 * inflate builds the tree from the layout resource and optionally attaches it. bind then finds
 * each TextView in a fixed order and passes them to the private constructor. A missing view stops
 * binding with a NullPointerException naming that field.
 */
package com.minoto.liveroom.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.minoto.liveroom.R;

/**
 * A view binding for layout {@code qlove_liveroom_layout_alipay_certify_step.xml}.
 */
public final class QloveLiveroomLayoutAlipayCertifyStepBinding implements ViewBinding {
  /**
   * The root is stored apart from the eight text fields, and getRoot returns it with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * All eight view parameters share the type TextView, so swapping two arguments here or in bind
   * still compiles but binds the wrong views to fields. The parameter order must match the order
   * of the arguments in bind's return.
   */
  private QloveLiveroomLayoutAlipayCertifyStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStep3, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveLiveroomLayoutAlipayCertifyStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveLiveroomLayoutAlipayCertifyStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, and attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.qlove_liveroom_layout_alipay_certify_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveLiveroomLayoutAlipayCertifyStepBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String idName;
    // Lookups go two lines, then three steps, then three titles. If every view exists except
    // tvStep3, the seventh lookup never runs and the message ends in "tvStep3".
    missingId: {
      id = R.id.tvLine1;
      idName = "tvLine1";
      TextView tvLine1 = rootView.findViewById(id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      idName = "tvLine2";
      TextView tvLine2 = rootView.findViewById(id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      idName = "tvStep1";
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      idName = "tvStep2";
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      idName = "tvStep3";
      TextView tvStep3 = rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      idName = "tvTitle1";
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      idName = "tvTitle2";
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      idName = "tvTitle3";
      TextView tvTitle3 = rootView.findViewById(id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new QloveLiveroomLayoutAlipayCertifyStepBinding((ConstraintLayout) rootView, tvLine1,
          tvLine2, tvStep1, tvStep2, tvStep3, tvTitle1, tvTitle2, tvTitle3);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
