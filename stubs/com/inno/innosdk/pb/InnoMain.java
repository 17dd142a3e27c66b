package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Inno device-fingerprint SDK, which reports to its maker's risk server: values
 * the app hands it (such as the signed-in member) are kept for its reports. Its start answers with
 * this device's id and whether the device starts for the first time (kept in its preferences).
 */
public class InnoMain {
    private static final Map<String, Object> VALUES = new HashMap<>();
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString();

    public interface CallBack {
        void getOpenid(String openid, int isNew, String remark);
    }

    /** Receives the JS-channel data the SDK collects; nothing is collected here. */
    public interface SubChannelReturn {
    }

    /** The device token the SDK would report; one per process here. */
    public static String loadInfo(Context context) {
        return DEVICE_TOKEN;
    }

    public static String loadTuid(Context context) {
        return DEVICE_TOKEN;
    }

    public static String getluid(Context context) {
        return DEVICE_TOKEN;
    }

    public static synchronized void changeValueMap(Map<String, Object> values) {
        if (values != null) {
            VALUES.putAll(values);
        }
    }

    public static synchronized void setValueMap(String key, Object value) {
        VALUES.put(key, value);
    }

    public static void setJSReturnCallback(SubChannelReturn callback) {
    }

    public static void requestJsString() {
    }

    public static void startInno(Context context, String appName, Option option, CallBack callBack) {
        SharedPreferences sp = context.getSharedPreferences("inno_main", Context.MODE_PRIVATE);
        String openid = sp.getString("openid", null);
        int isNew = openid == null ? 1 : 0;
        if (openid == null) {
            openid = UUID.randomUUID().toString();
            sp.edit().putString("openid", openid).apply();
        }
        if (callBack != null) {
            callBack.getOpenid(openid, isNew, "");
        }
    }
}
