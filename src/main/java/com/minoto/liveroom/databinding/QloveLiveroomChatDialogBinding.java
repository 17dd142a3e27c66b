/*
 * Binds the qlove_liveroom_chat_dialog layout to typed fields. inflate builds the view tree from
 * the layout resource, optionally adds it to a parent, and passes the layout root to bind. bind
 * looks up a BLTextView, a ChatEditText and a TextView by ID. A binding is created only if every
 * lookup succeeds and the root is a BLLinearLayout.
 */
package com.minoto.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.chat.ChatEditText;

/**
 * View binding for the qlove_liveroom_chat_dialog layout.
 */
public final class QloveLiveroomChatDialogBinding implements ViewBinding {
  private final BLLinearLayout rootView;

  public final BLTextView qloveLiveroomChatSend;

  public final ChatEditText qloveLiveroomEtChatInput;

  public final TextView qloveLiveroomTvChatNumber;

  private QloveLiveroomChatDialogBinding(BLLinearLayout rootView,
      BLTextView qloveLiveroomChatSend, ChatEditText qloveLiveroomEtChatInput,
      TextView qloveLiveroomTvChatNumber) {
    this.rootView = rootView;
    this.qloveLiveroomChatSend = qloveLiveroomChatSend;
    this.qloveLiveroomEtChatInput = qloveLiveroomEtChatInput;
    this.qloveLiveroomTvChatNumber = qloveLiveroomTvChatNumber;
  }

  @Override
  public BLLinearLayout getRoot() {
    return rootView;
  }

  public static QloveLiveroomChatDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QloveLiveroomChatDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root rather than the parent is returned and bound;
    // a non-null parent still supplies its layout params. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.qlove_liveroom_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QloveLiveroomChatDialogBinding bind(View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingName;
    // Each step stores its field name before its lookup, so the first null breaks out with that
    // name. For example, a layout lacking only the input view gives "Missing required view with
    // ID: qloveLiveroomEtChatInput".
    missingId: {
      missingName = "qloveLiveroomChatSend";
      BLTextView qloveLiveroomChatSend = rootView.findViewById(R.id.qlove_liveroom_chat_send);
      if (qloveLiveroomChatSend == null) {
        break missingId;
      }

      missingName = "qloveLiveroomEtChatInput";
      ChatEditText qloveLiveroomEtChatInput = rootView.findViewById(R.id.qlove_liveroom_et_chat_input);
      if (qloveLiveroomEtChatInput == null) {
        break missingId;
      }

      missingName = "qloveLiveroomTvChatNumber";
      TextView qloveLiveroomTvChatNumber = rootView.findViewById(R.id.qlove_liveroom_tv_chat_number);
      if (qloveLiveroomTvChatNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a BLLinearLayout.
      return new QloveLiveroomChatDialogBinding((BLLinearLayout) rootView, qloveLiveroomChatSend,
          qloveLiveroomEtChatInput, qloveLiveroomTvChatNumber);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
