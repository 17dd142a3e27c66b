package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's framework: SharedPreferences by file name; the three-argument forms
 * use the package's default file.
 */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String defaultName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, defaultName(context)).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getBoolean(context, defaultName(context), key, def);
    }

    public static String getString(Context context, String key, String def) {
        return getString(context, defaultName(context), key, def);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean def) {
        return sp(context, name).getBoolean(key, def);
    }

    public static String getString(Context context, String name, String key, String def) {
        return sp(context, name).getString(key, def);
    }

    public static int getInt(Context context, String name, String key, int def) {
        return sp(context, name).getInt(key, def);
    }

    public static long getLong(Context context, String name, String key, long def) {
        return sp(context, name).getLong(key, def);
    }

    public static float getFloat(Context context, String name, String key, float def) {
        return sp(context, name).getFloat(key, def);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        sp(context, name).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String name, String key, float value) {
        sp(context, name).edit().putFloat(key, value).apply();
    }

    public static boolean remove(Context context, String name, String key) {
        return sp(context, name).edit().remove(key).commit();
    }
}
