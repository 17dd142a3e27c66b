/*
 * Key names for stored preferences: the update popup id, privacy confirmation, avatar-skip state
 * and the download file path.
 */
package com.minoto.qlove.app.love.constants;

public class SpContant {

    public static final String SP_POPUP_UPDATE_ID           = "sp_app_popup_update";
    public static final String SP_APP_PRIVACY_DIALOG_CONFIRMED           = "sp_app_privacy_dialog_confirmed";
    public static final String SP_APP_SKIP_UPLOAD_AVATAR           = "sp_app_skip_upload_avatar_";


    public static final String SP_DOWNLOAD_FILE_PATH = "sp_down_path";
}
