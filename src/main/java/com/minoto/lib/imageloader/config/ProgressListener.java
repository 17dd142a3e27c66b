/*
 * Callback that a loader calls with the load progress as an int.
 */
package com.minoto.lib.imageloader.config;

/**
 * 描述：自定义图片加载进度监听
 */
public interface ProgressListener {

    void onProgress(int progress);
}
