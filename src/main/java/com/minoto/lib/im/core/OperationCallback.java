/*
 * Success, or an integer error code, for join, quit and read-receipt operations.
 */
package com.minoto.lib.im.core;

public interface OperationCallback {
    void onSuccess();

    void onError(int code);
}
