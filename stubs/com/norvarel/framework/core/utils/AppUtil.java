package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvarel.framework.core.common.App;

/** Stand-in for the maker's framework: the app's version, channel and installed apps. */
public final class AppUtil {

    private AppUtil() {
    }

    private static PackageInfo info() {
        Context app = App.get();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version code, as text. */
    public static String getAppVersion() {
        PackageInfo info = info();
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getAppVersionName() {
        PackageInfo info = info();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The distribution channel: the manifest meta-data "dtu", else "". */
    public static String getDtu(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object dtu = meta == null ? null : meta.get("dtu");
            return dtu == null ? "" : dtu.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean checkAPP(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
