/*
 * Completion callback for an image load: onSuccess carries no data, and onFailed carries a
 * message.
 */
package com.minoto.lib.imageloader.config;

public interface ImageLoadListener {

    void onSuccess();

    void onFailed(String msg);
}
