package com.minoto.lib.picture.config;

import android.text.TextUtils;

/** MIME types of the pictures the picker hands on. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Whether the path is a content URI rather than a file path. */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    /** The image MIME type named by the path's extension; "image/jpeg" when it names none. */
    public static String getImageMimeType(String path) {
        if (!TextUtils.isEmpty(path)) {
            String name = path.toLowerCase();
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot > name.lastIndexOf('/')) {
                String ext = name.substring(dot + 1);
                return "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
            }
        }
        return "image/jpeg";
    }
}
