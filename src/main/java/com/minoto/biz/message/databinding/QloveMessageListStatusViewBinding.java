/*
 * Binds the qlove_message_list_status_view layout, a FrameLayout root holding one TextView.
 * inflate builds the tree, attaches it by hand when asked, and passes it to bind, which finds the
 * text view and builds the instance or throws NullPointerException.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;

public final class QloveMessageListStatusViewBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so another root type throws ClassCastException.
   */
  private final FrameLayout rootView;

  public final TextView txtStatus;

  private QloveMessageListStatusViewBinding(FrameLayout rootView, TextView txtStatus) {
    this.rootView = rootView;
    this.txtStatus = txtStatus;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QloveMessageListStatusViewBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  public static QloveMessageListStatusViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_message_list_status_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageListStatusViewBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    missingId: {
      // The reported name is the field name "txtStatus", while the lookup uses R.id.txt_status, so
      // the message does not match the resource ID spelling.
      missingId = "txtStatus";
      TextView txtStatus = rootView.findViewById(R.id.txt_status);
      if (txtStatus == null) {
        break missingId;
      }

      return new QloveMessageListStatusViewBinding((FrameLayout) rootView, txtStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
