/*
 * Binds the redDot and tvDesc views of the qlove_message_entrance_view layout, which inflate
 * attaches directly into the given parent. That parent then serves as the binding's root and as
 * the scope of both lookups. bind throws, naming the first ID it cannot find.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.RedDotView;

public final class QloveMessageEntranceViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RedDotView redDot;

  @NonNull
  public final TextView tvDesc;

  private QloveMessageEntranceViewBinding(@NonNull View rootView, @NonNull RedDotView redDot,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageEntranceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", since this layout has no root of its own
    // to fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent; bind(parent) then finds the two views among parent's
    // descendants.
    inflater.inflate(R.layout.qlove_message_entrance_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QloveMessageEntranceViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // redDot is checked before tvDesc, so if both are absent the exception names "redDot".
    missingId: {
      idName = "redDot";
      RedDotView redDot = rootView.findViewById(R.id.redDot);
      if (redDot == null) {
        break missingId;
      }

      idName = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      return new QloveMessageEntranceViewBinding(rootView, redDot, tvDesc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
