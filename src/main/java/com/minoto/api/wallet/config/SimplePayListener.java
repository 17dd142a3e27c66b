/*
 * Adapter with empty failure, cancel and finish callbacks, so subclasses need implement only
 * onPaySuccess.
 */
package com.minoto.api.wallet.config;

public abstract class SimplePayListener implements OnPayListener {

    @Override
    public void onPayFail() {
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayFinished() {
    }
}
