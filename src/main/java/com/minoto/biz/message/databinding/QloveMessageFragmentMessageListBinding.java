/*
 * Binds the qlove_message_fragment_message_list layout, whose root view is itself a
 * SwipeRecyclerView. inflate creates it detached, and bind casts the root and looks up the single
 * swipeRecyclerView ID, throwing if it is absent.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.message.R;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

public final class QloveMessageFragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final SwipeRecyclerView rootView;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private QloveMessageFragmentMessageListBinding(@NonNull SwipeRecyclerView rootView,
      @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the SwipeRecyclerView root itself, which the cast in bind
    // requires.
    View root = inflater.inflate(R.layout.qlove_message_fragment_message_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageFragmentMessageListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    missingId: {
      idName = "swipeRecyclerView";
      SwipeRecyclerView swipeRecyclerView = rootView.findViewById(R.id.swipeRecyclerView);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on. So when the root itself carries the
      // swipeRecyclerView ID, both fields refer to the same object.
      return new QloveMessageFragmentMessageListBinding((SwipeRecyclerView) rootView,
          swipeRecyclerView);
    }
    // Reached only when swipeRecyclerView is not found, so the message always names that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
