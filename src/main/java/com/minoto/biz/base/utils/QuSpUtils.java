/*
 * Wraps PreferenceUtil so every read and write goes to one preferences file named after the app
 * package. The typed getters fall back to 0, 0L, 0f, false or "" unless a default is given.
 * Objects are stored as JSON strings built with Gson, and a Uri adapter pair turns Uri fields into
 * their string form and back. The pair putObjectData/getObjectData must be used together, since
 * the stored value is just a JSON string under the key.
 */
package com.minoto.biz.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.minoto.biz.base.app.ApplicationUtils;

import java.lang.reflect.Type;

public class QuSpUtils {
    /**
     * The application from ApplicationUtils must already be available, since every call in this
     * class goes through here.
     */
    private static String getDefaultSharedPreferencesName() {
        return ApplicationUtils.getApplication().getPackageName() + "_qlove_preferences";
    }

    public static boolean remove(String key) {
        // Returns whatever PreferenceUtil reports for the removal.
        return PreferenceUtil.remove(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key);
    }

    public static void setSharedIntData(String key, int value) {
        PreferenceUtil.putInt(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, value);
    }

    public static int getSharedIntData(String key) {
        // A missing key reads as 0, so it cannot be told apart from a stored 0; use the overload
        // with a default for that.
        return PreferenceUtil.getInt(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, 0);
    }

    public static int getSharedIntData(String key, int defValue) {
        return PreferenceUtil.getInt(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, defValue);
    }

    public static void setSharedlongData(String key, long value) {
        PreferenceUtil.putLong(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, value);
    }

    public static long getSharedlongData(String key) {
        return PreferenceUtil.getLong(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, 0L);
    }

    public static void setSharedFloatData(String key, float value) {
        PreferenceUtil.putFloat(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, value);
    }

    /**
     * The primitive result is boxed into Float here.
     */
    public static Float getSharedFloatData(String key) {
        return PreferenceUtil.getFloat(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, 0f);
    }

    public static void setSharedBooleanData(String key, boolean value) {
        PreferenceUtil.putBoolean(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, value);
    }

    public static Boolean getSharedBooleanData(String key) {
        return PreferenceUtil.getBoolean(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, false);
    }

    public static Boolean getSharedBooleanData(String key, boolean def) {
        return PreferenceUtil.getBoolean(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, def);
    }

    public static void setSharedStringData(String key, String value) {
        PreferenceUtil.putString(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, value);
    }

    public static String getSharedStringData(String key) {
        // A missing key reads as "", which the QuSpDataHelper parsers treat as no record.
        return PreferenceUtil.getString(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, "");
    }

    public static String getSharedStringData(String key, String defStr) {
        return PreferenceUtil.getString(ApplicationUtils.getApplication(), getDefaultSharedPreferencesName(), key, defStr);
    }

    public static void putObjectData(String key, Object obj) {
        if (obj == null) {
            // A null object is stored as "", so a later getObjectData for this key returns null.
            QuSpUtils.setSharedStringData(key, "");
        } else {
            // A new Gson instance is built per call, with the Uri serializer registered.
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
            // Serializing by runtime class includes subclass fields, not only those of the
            // declared type.
            String value = gson.toJson(obj, obj.getClass());
            QuSpUtils.setSharedStringData(key, value);
        }
    }

    /**
     * Returns null when the key is missing or empty, or when the JSON does not parse.
     */
    public static <T> T getObjectData(String key, Class<T> clazz) {
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
            // The default is null, so a missing key falls through to the final return null.
            String value = QuSpUtils.getSharedStringData(key, null);
            if (!TextUtils.isEmpty(value)) {
                return gson.fromJson(value, clazz);
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public static class UriSerializer implements JsonSerializer<Uri> {
        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            // The Uri is stored as its string form, which UriDeserializer parses back.
            return new JsonPrimitive(src.toString());
        }
    }

    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // This expects a JSON string primitive, matching what UriSerializer writes.
            return Uri.parse(jsonElement.getAsString());
        }
    }
}
