/*
 * Source-only int constants for what an image is used for; ImageUploadConfig keeps one in its type
 * field, starting at UNKNOWN.
 */
package com.minoto.api.personal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageType {
    /**
     * 未知
      */
    int UNKNOWN = 0;
    /**
     * 头像
      */
    int AVATAR = 1;
    /**
     * 相册
      */
    int ALBUM = 2;
    /**
     * IM聊天
      */
    int CHAT = 3;
}
