package com.inno.innosdk.pb;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Inno device-fingerprint SDK, which reports to its maker's risk server: values
 * the app hands it (such as the signed-in member) are kept for its reports.
 */
public class InnoMain {
    private static final Map<String, Object> VALUES = new HashMap<>();
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString();

    /** The device token the SDK would report; one per process here. */
    public static String loadInfo(android.content.Context context) {
        return DEVICE_TOKEN;
    }

    public static String loadTuid(android.content.Context context) {
        return DEVICE_TOKEN;
    }

    public static synchronized void changeValueMap(Map<String, Object> values) {
        if (values != null) {
            VALUES.putAll(values);
        }
    }
}
