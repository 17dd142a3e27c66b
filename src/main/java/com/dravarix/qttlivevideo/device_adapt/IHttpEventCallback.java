/*
 * Receives the raw response body, or a status code and message on failure.
 */
package com.dravarix.qttlivevideo.device_adapt;

public interface IHttpEventCallback {

    void onSuccess(String response);
    void onFailed(int code, String errorMsg);
}
