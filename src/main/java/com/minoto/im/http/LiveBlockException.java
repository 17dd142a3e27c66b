package com.minoto.im.http;

/**
 * im 被封禁
 *
 */
public class LiveBlockException extends RuntimeException {
}
