package com.inno.innosdk.pb;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Inno device-fingerprint SDK, which reports to its maker's risk server: values
 * the app hands it (such as the signed-in member) are kept for its reports.
 */
public class InnoMain {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void changeValueMap(Map<String, Object> values) {
        if (values != null) {
            VALUES.putAll(values);
        }
    }
}
