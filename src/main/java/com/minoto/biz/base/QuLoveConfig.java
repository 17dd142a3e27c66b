/*
 * Process-wide configuration for the qlove plugin. Mutable static fields hold the platform,
 * flavor, host credentials, channel and entry source, while a lazily created singleton exposes the
 * debug, demo and platform checks. The flavor comes from the host through CallHandle when a host
 * interface is registered; otherwise the static X_FLAVOR is used. The channel number is cached in
 * memory and in shared preferences after its first lookup.
 */
package com.minoto.biz.base;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.AppUtil;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QPlatform;
import com.minoto.biz.base.encrypt.CodecUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

public class QuLoveConfig {
    public static final String VERSION_NAME = "0.22.0";
    private static QuLoveConfig liveConfig;
    public static QPlatform X_PLATFORM = QPlatform.getDefault();
    public static final String X_PLUGIN_NAME = "qlove";
    public static String X_HOST_TUID = "";
    public static String X_HOST_TK = "";
    public static String X_FLAVOR = "online";
    public static String X_OAID = "";
    public static String X_WECHAT_APP_ID = "";
    public static boolean DEBUG = true;
    public static String DTU = "";
    public static volatile boolean isLiving = false;
    private static String enterPluginFrom = "-1";
    private static int taskType = 0;
    boolean isDemo = false;

    /**
     * Returns the existing instance without locking; otherwise it creates one under the class lock
     * and checks again, so concurrent first calls construct it only once.
     */
    public static QuLoveConfig get() {
        if (liveConfig != null) return liveConfig;
        synchronized (QuLoveConfig.class) {
            if (liveConfig == null) {
                liveConfig = new QuLoveConfig();
            }
        }
        return liveConfig;
    }

    public static final boolean isDev(){
        // True for a debug build, or when the flavor, which may come from the host, is dev.
        return get().isDebug() || TextUtils.equals("dev", getFlavor());
    }

    public static final boolean isRelease(){
        // Reads X_FLAVOR directly rather than calling getFlavor, so the host's flavor is not
        // consulted.
        return TextUtils.equals("pre", X_FLAVOR) || TextUtils.equals("online", X_FLAVOR);
    }

    public static String getFlavor() {
        IQlovePluginCallHostInterface pi = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
        if(pi != null){
            return pi.getFlavor();
        }
        return X_FLAVOR;
    }

    public final boolean isQTT() {
        return QPlatform.QTT == X_PLATFORM;
    }

    public final boolean isQLS(){
        return QPlatform.QLS == X_PLATFORM;
    }

    public final boolean isQLoveApp(){
        return QPlatform.QXQ == X_PLATFORM;
    }

    public static String getEnterPluginFrom() {
        return enterPluginFrom;
    }

    public static int getTaskType() {
        return taskType;
    }

    public static void setEnterPluginFrom(int enterPluginFrom) {
        QuLoveConfig.enterPluginFrom = enterPluginFrom + "";
    }

    public static void setEnterPluginFrom(String enterPluginFrom) {
        QuLoveConfig.enterPluginFrom = enterPluginFrom;
    }

    public static void setTaskType(int taskType) {
        QuLoveConfig.taskType = taskType;
    }

    public boolean isDebug() {
        return DEBUG;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public boolean isDemo() {
        return isDemo;
    }

    /**
     * 开发环境下需打开
     */
    public boolean isCodecOpen(){
        // True only in dev, and only when CodecUtils.isCodecOpen() returns false.
        return isDev() && !CodecUtils.isCodecOpen();
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static String getDtu() {
        // Lookup order is memory, then the preferences key, then AppUtil on the application; only
        // a non-empty result from AppUtil is written back to preferences.
        if (!TextUtils.isEmpty(DTU)) {
            return DTU;
        }
        DTU = QuSpUtils.getSharedStringData("key_qlove_dtu");
        if (!TextUtils.isEmpty(DTU)) {
            return DTU;
        }
        DTU = AppUtil.getDtu(ApplicationUtils.getApplication());
        if (!TextUtils.isEmpty(DTU)) {
            QuSpUtils.setSharedStringData("key_qlove_dtu", DTU);
        }
        return DTU;
    }

    public boolean isEnterFromCpc() {
        int from = -1;
        try {
            from = Integer.parseInt(enterPluginFrom);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A non-numeric source leaves from at -1, which gives false; for example "1120" on the QTT
        // platform gives true and "1151" gives false.
        return isQTT() && from >= 1101 && from <= 1150;
    }
}
