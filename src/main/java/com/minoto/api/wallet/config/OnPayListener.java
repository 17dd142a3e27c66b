/*
 * Payment result callbacks: onPaySuccess receives a String id, and the other three take no
 * arguments.
 */
package com.minoto.api.wallet.config;

public interface OnPayListener {

    void onPaySuccess(String msgId);

    void onPayFail();

    void onPayCancel();

    void onPayFinished();
}
