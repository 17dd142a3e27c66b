/*
 * Caller-supplied loading for the image viewer: one method fills an ImageView for a position, the
 * other returns the image as a file.
 */
package com.uq.uilib.popup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * 大图浏览的图片加载，由调用方实现
 */
public interface UPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    /**
     * 取得图片文件，用于保存；在子线程调用
     */
    File getImageFile(Context context, Object uri);
}
