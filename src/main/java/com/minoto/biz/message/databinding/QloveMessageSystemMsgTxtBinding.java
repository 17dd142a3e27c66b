/*
 * Binds the qlove_message_system_msg_txt layout, a LinearLayout root holding one TextView. inflate
 * creates the tree, adds it to the parent by hand when asked, and passes it to bind, which finds
 * tvContent and builds the instance or throws NullPointerException.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.biz.message.R;

public final class QloveMessageSystemMsgTxtBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so another root type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView tvContent;

  private QloveMessageSystemMsgTxtBinding(LinearLayout rootView, TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QloveMessageSystemMsgTxtBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  public static QloveMessageSystemMsgTxtBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.qlove_message_system_msg_txt, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveMessageSystemMsgTxtBinding bind(View rootView) {
    // Breaks out with the name of the first required view that is missing.
    String missingId;
    missingId: {
      // If tvContent is absent, the message is "Missing required view with ID: tvContent".
      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      return new QloveMessageSystemMsgTxtBinding((LinearLayout) rootView, tvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
