/*
 * Binds the qlove_message_fragment_friend_list layout. Its LinearLayout root holds an action bar,
 * a back button, a tab row with three labels, an invited container, a red point view, a title and
 * a pager. Either inflate overload builds the layout detached and passes its root to bind. bind
 * resolves the ten IDs one by one in a fixed order and constructs the binding only once every one
 * is found. The first missing ID aborts it with an exception naming that ID.
 */
package com.minoto.biz.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.base.widget.QuActionBar;
import com.minoto.biz.message.R;
import com.minoto.lib.ui.widget.NoScrollViewPager;

public final class QloveMessageFragmentFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuActionBar actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout flInvited;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TextView tvInvited;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvtitle;

  @NonNull
  public final View vRedPoint;

  @NonNull
  public final NoScrollViewPager viewPager;

  private QloveMessageFragmentFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull QuActionBar actionBar, @NonNull ImageView back, @NonNull FrameLayout flInvited,
      @NonNull LinearLayout llTab, @NonNull TextView tvInvited, @NonNull TextView tvList,
      @NonNull TextView tvRequest, @NonNull TextView tvtitle, @NonNull View vRedPoint,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.flInvited = flInvited;
    this.llTab = llTab;
    this.tvInvited = tvInvited;
    this.tvList = tvList;
    this.tvRequest = tvRequest;
    this.tvtitle = tvtitle;
    this.vRedPoint = vRedPoint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveMessageFragmentFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QloveMessageFragmentFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so root is always the layout's own root
    // view. Attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.qlove_message_fragment_friend_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QloveMessageFragmentFriendListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup can report it
    String idName;
    // Each lookup sets idName before searching, so breaking out leaves idName on the ID that
    // failed.
    missingId: {
      idName = "actionBar";
      QuActionBar actionBar = rootView.findViewById(R.id.actionBar);
      if (actionBar == null) {
        break missingId;
      }

      idName = "back";
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      idName = "flInvited";
      FrameLayout flInvited = rootView.findViewById(R.id.flInvited);
      if (flInvited == null) {
        break missingId;
      }

      idName = "llTab";
      LinearLayout llTab = rootView.findViewById(R.id.llTab);
      if (llTab == null) {
        break missingId;
      }

      idName = "tvInvited";
      TextView tvInvited = rootView.findViewById(R.id.tvInvited);
      if (tvInvited == null) {
        break missingId;
      }

      idName = "tvList";
      TextView tvList = rootView.findViewById(R.id.tvList);
      if (tvList == null) {
        break missingId;
      }

      idName = "tvRequest";
      TextView tvRequest = rootView.findViewById(R.id.tvRequest);
      if (tvRequest == null) {
        break missingId;
      }

      idName = "tvtitle";
      TextView tvtitle = rootView.findViewById(R.id.tvtitle);
      if (tvtitle == null) {
        break missingId;
      }

      idName = "vRedPoint";
      // Found as a plain View, so any view type under this ID is accepted and no subclass-specific
      // API is exposed.
      View vRedPoint = rootView.findViewById(R.id.vRedPoint);
      if (vRedPoint == null) {
        break missingId;
      }

      idName = "viewPager";
      NoScrollViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new QloveMessageFragmentFriendListBinding((LinearLayout) rootView, actionBar, back,
          flInvited, llTab, tvInvited, tvList, tvRequest, tvtitle, vRedPoint, viewPager);
    }
    // For example, if only viewPager is missing, nine lookups pass and the message ends in
    // "viewPager".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
