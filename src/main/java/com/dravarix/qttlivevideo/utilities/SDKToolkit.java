package com.dravarix.qttlivevideo.utilities;

import android.content.Context;
import android.os.Build;

import com.dravarix.qttlivevideo.TurboRtcEngine;

/**
 * Engine-wide settings and services: the application context handed to TurboRtcEngine, the
 * capture frame rate (15, as the RTC encoder is set), face SEI and HEVC switched off, and the
 * SDK log.
 */
public class SDKToolkit {
    private static final int FPS = 15;

    public static Context getApplicationContext() {
        return TurboRtcEngine.getInstance().getApplicationContext();
    }

    public static int getFps() {
        return FPS;
    }

    /** 1 turns the face-rectangle SEI off. */
    public static int getDisableFaceSei() {
        return 1;
    }

    public static boolean getHevcEnable() {
        return false;
    }

    public static void sdkLogString(int level, String msg) {
        android.util.Log.println(level, "TurboEngine", msg);
    }

    public static String getHardwareString() {
        return Build.HARDWARE;
    }
}
