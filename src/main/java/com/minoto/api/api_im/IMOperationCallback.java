/*
 * Result callback for room join or exit: success, or failure with a numeric code.
 */
package com.minoto.api.api_im;

public interface IMOperationCallback {
    void onSuccess();
    void onError(int errorCode);
}
