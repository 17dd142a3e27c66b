/*
 * Unchecked exception, a QException subtype, built from a detail message alone.
 */
package com.minoto.biz.base.bean.exception;

public class DebugException extends QException {
    public DebugException(String detailMessage) {
        super(detailMessage);
    }
}
