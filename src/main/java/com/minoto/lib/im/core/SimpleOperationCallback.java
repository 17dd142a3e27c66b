/*
 * Empty OperationCallback for callers that ignore an operation's result.
 */
package com.minoto.lib.im.core;

public class SimpleOperationCallback implements OperationCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code) {

    }
}
