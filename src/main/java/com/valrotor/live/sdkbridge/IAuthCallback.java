/*
 * Receives the result of a bind request: onSuccess when it succeeds, onFailed with the cause
 * otherwise.
 */
package com.valrotor.live.sdkbridge;

/**
 * 绑定（授权）结果回调
 */
public interface IAuthCallback {

    void onSuccess();

    void onFailed(Throwable throwable);
}
