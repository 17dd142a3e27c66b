package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.framework.core.common.App;

/**
 * Stand-in for the maker's MMKV wrapper (MMKV is native): one SharedPreferences file per MMKV id,
 * "mmkv_default" for the forms without one.
 */
public final class MmkvUtil {

    private static final MmkvUtil INSTANCE = new MmkvUtil();

    private MmkvUtil() {
    }

    public static MmkvUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(String id) {
        return App.get().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        sp("default").edit().putBoolean(key, value).apply();
    }

    public void putString(String id, String key, String value) {
        sp(id).edit().putString(key, value).apply();
    }

    public String getString(String id, String key, String def) {
        return sp(id).getString(key, def);
    }
}
