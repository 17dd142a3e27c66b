/*
 * Chooses how QAppRequest.getAuthRequest encodes and sends a request's parameters.
 */
package com.norvarel.qu.open.withdraw.auth.repository;

public enum Method {
    Get,
    Post,
    PostString
}
