/*
 * Tag strings that name the update-info and download-progress notifications.
 */
package com.minoto.qlove.app.love.constants;

public class ApploveTags {

    /**
     * 获取到升级信息
     */
    public static final String TAG_APPLOVE_UPDATE_GETTED = "TAG_APPLOVE_UPDATE_GETTED";
    /**
     * Tag for download progress updates.
     */
    public static final String TAG_APPLOVE_DOWNLOAD_PROGRESS = "TAG_APPLOVE_DOWNLOAD_PROGRESS";
}
