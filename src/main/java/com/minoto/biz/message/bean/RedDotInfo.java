/*
 * Unread badge count for the tab identified by tabId.
 */
package com.minoto.biz.message.bean;

public class RedDotInfo {
    public int tabId;
    public int count;
}
