/*
 * Binds the qlove_chat_recording_view layout, whose views go directly into a parent supplied by
 * the caller. inflate adds the recording animation view, a progress bar and a description text to
 * that parent, then runs bind on the parent. getRoot therefore returns the caller's own container.
 */
package com.minoto.biz.message.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minoto.biz.message.R;
import com.minoto.biz.message.widget.RecordAnimView;

public final class QloveChatRecordingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecordAnimView animRecord;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDesc;

  private QloveChatRecordingViewBinding(@NonNull View rootView,
      @NonNull RecordAnimView animRecord, @NonNull ProgressBar progressBar,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.animRecord = animRecord;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QloveChatRecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since there is nothing to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.qlove_chat_recording_view, parent);
    // bind searches the whole parent, so the newly added children are found wherever they sit
    // beneath it.
    return bind(parent);
  }

  @NonNull
  public static QloveChatRecordingViewBinding bind(@NonNull View rootView) {
    // Look up each required view; break out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.animRecord;
      RecordAnimView animRecord = rootView.findViewById(id);
      if (animRecord == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // rootView stays typed as View, since the parent could be any ViewGroup.
      return new QloveChatRecordingViewBinding(rootView, animRecord, progressBar, tvDesc);
    }
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
