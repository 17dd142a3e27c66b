/*
 * Singleton that builds the app-private directory path for voice files. It uses the application
 * context set by init or, if init was not called, the one from ApplicationUtils.
 */
package com.minoto.biz.message.presenter;

import android.content.Context;

import com.minoto.biz.base.app.ApplicationUtils;

import java.io.File;

public class ChatStorageManager {
    private Context mContext;

    private ChatStorageManager() {
    }

    public static ChatStorageManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class; the instance is created when this class is first used.
     */
    public static class Singleton {
        static ChatStorageManager INSTANCE = new ChatStorageManager();
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getVoiceDir() {
        if (mContext == null) {
            mContext = ApplicationUtils.getApplication();
        }
        // Only builds the path string; nothing is created on disk.
        return mContext.getFilesDir().getAbsolutePath() + File.separator + "voice";
    }
}
