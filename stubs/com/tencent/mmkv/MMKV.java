package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for MMKV, whose store is a native library that the JVM cannot load. The app only
 * initialises it (its key-value calls go through MmkvUtil, kept on SharedPreferences): this makes
 * the store's folder and answers it, as MMKV does.
 */
public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
