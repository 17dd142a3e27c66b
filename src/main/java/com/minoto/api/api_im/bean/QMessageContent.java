/*
 * Wraps a JSON message payload and gives subclasses null-tolerant readers that return fixed
 * defaults ("", 0, 0.0, false) instead of throwing when the object, key or value is absent.
 */
package com.minoto.api.api_im.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class QMessageContent {
    private final String DEFAULT_STRING = "";
    private final int DEFAULT_INTEGER = 0;
    private final double DEFAULT_DOUBLE = 0;
    private final boolean DEFAULT_BOOLEAN = false;

    private JSONObject jsonObject;

    /**
     * The reference is stored without a check; readers take their JSONObject as an argument, so
     * subclasses pass getJsonObject() or a nested object from optJSONObject.
     */
    public QMessageContent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    protected JSONObject optJSONObject(JSONObject json, String key) {
        if (null == json || TextUtils.isEmpty(key)) {
            return null;
        }
        return json.optJSONObject(key);
    }

    protected String optString(JSONObject json, String key) {
        String value = DEFAULT_STRING;

        if (null == json || TextUtils.isEmpty(key)) {
            return value;
        }
        // A JSON null comes back from optString as the text "null", so it is mapped, like an empty
        // value, to the empty default; for example {"name":null} yields "".
        value = json.optString(key);
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            value = DEFAULT_STRING;
        }
        return value;
    }

    protected int optInt(JSONObject json, String key) {

        return optInt(json, key, DEFAULT_INTEGER);
    }

    protected int optInt(JSONObject json, String key, int fallback) {

        if (null == json || TextUtils.isEmpty(key)) {
            return fallback;
        }
        return json.optInt(key, fallback);
    }

    /**
     * Unlike optInt, an empty key is not screened here; only a null object short-circuits to 0.
     */
    protected long optLong(JSONObject json, String key) {
        if (null == json) {
            return DEFAULT_INTEGER;
        }
        return json.optLong(key, DEFAULT_INTEGER);
    }

    protected boolean optBoolean(JSONObject json, String key) {
        boolean value = DEFAULT_BOOLEAN;

        if (null == json || TextUtils.isEmpty(key)) {
            return value;
        }

        value = json.optBoolean(key, DEFAULT_BOOLEAN);
        return value;
    }

    protected double optDouble(JSONObject json, String key) {

        if (null == json) {
            return DEFAULT_DOUBLE;
        }
        return json.optDouble(key, DEFAULT_DOUBLE);
    }
}
