/*
 * Update-related constants: a storage permission request code, an error code and an extras key for
 * the download URL.
 */
package com.minoto.qlove.app.love.constants;

public class ApploveConstants {

    //更新相关
    public static final int REQUEST_CODE_ASK_WRITE_STORAGE = 10006;
    public static final int APP_UPDATE_CODE_ERROR          = 1000;
    public static       String KEY_DOWNLOAD_URL            = "download_url";
}
