/*
 * Unchecked exception extending RuntimeException, constructed only from a detail message.
 */
package com.minoto.biz.base.bean.exception;

public class QException extends RuntimeException {
    public QException(String detailMessage) {
        super(detailMessage);
    }
}
