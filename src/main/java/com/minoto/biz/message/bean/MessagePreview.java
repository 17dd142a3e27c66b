/*
 * Contract for message contents that supply the short text shown as a preview.
 */
package com.minoto.biz.message.bean;

public interface MessagePreview {

    CharSequence getPreview();
}
