/*
 * Same builder-based query helpers as QUriUtils, but only for strings that fully match Android's
 * Patterns.WEB_URL. A Builder collects a base URL and parameters, and each call hands them to a
 * fresh QUrlUtils. Anything that fails the URL check is returned unchanged by build and gives null
 * from getValue.
 */
package com.minoto.biz.base.web;

import android.net.Uri;
import android.util.Patterns;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class QUrlUtils {

    public static QUrlUtils.Builder builder() {
        return new QUrlUtils.Builder();
    }

    private String appendQuery(String baseUrl, HashMap<String, String> params) {
        // A base that is not a web URL is returned as is, even when parameters were added.
        // Parameter order follows HashMap iteration and is not guaranteed.
        if (!isUrl(baseUrl) || ObjectUtils.isEmpty(baseUrl) || ObjectUtils.isEmpty(params)) {
            return baseUrl;
        }
        Uri u = Uri.parse(baseUrl);
        Uri.Builder builder = u.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    private String getValue(String baseUrl, String key) {
        if (!isUrl(baseUrl) || ObjectUtils.isEmpty(key)) {
            return null;
        }
        Uri u = Uri.parse(baseUrl);
        // Opaque URIs carry no query, so they give null. Otherwise the result is the first decoded
        // value for the key, or null.
        if (!u.isOpaque()) {
            return u.getQueryParameter(key);
        }
        return null;
    }

    private boolean isUrl(String url) {
        // matches() requires the whole string to match the pattern, so a URL with surrounding text
        // fails.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static class Builder {
        private String baseUrl;
        private HashMap<String, String> params;

        public Builder() {
            params = new HashMap<>();
        }

        public QUrlUtils.Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public QUrlUtils.Builder appendQuery(String key, String value) {
            if (ObjectUtils.isEmpty(params)) {
                params = new HashMap<>();
            }
            // A repeated key keeps only the last value.
            this.params.put(key, value);
            return this;
        }

        public String getValue(String key) {
            return new QUrlUtils().getValue(baseUrl, key);
        }

        /**
         * Uses the given URL rather than the stored baseUrl.
         */
        public String getValue(String url, String key) {
            return new QUrlUtils().getValue(url, key);
        }

        public boolean isUrl(String url) {
            return new QUrlUtils().isUrl(url);
        }

        public String build() {
            return new QUrlUtils().appendQuery(baseUrl, this.params);
        }
    }
}
