package com.norvarel.platform.datatracker;

/** Stand-in for the maker's DataTracker SDK (see {@link DataTracker}): the outcome of one post. */
public interface HttpRequestCallback {
    void onCancel();

    void onFailed(String message, Throwable throwable);

    void onSuccess(int code, String body);
}
