/*
 * Builds and reads query strings on any parsed URI, including non-web schemes, through a Builder
 * that holds a base URI and a map of parameters. Each Builder call creates a fresh QUriUtils to do
 * the work, so the outer class keeps no state. getArgs also extracts and decodes the navigation
 * argument from router-scheme URIs.
 */
package com.minoto.biz.base.web;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.route.RouterArgConstant;
import com.minoto.biz.base.route.utils.UrlUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class QUriUtils {

    public static QUriUtils.Builder builder() {
        return new QUriUtils.Builder();
    }

    private String appendQuery(String baseUrl, HashMap<String, String> params) {
        // An empty base or no parameters returns the base unchanged. Uri.Builder encodes each key
        // and value, and because the parameters sit in a HashMap, their order in the result is not
        // guaranteed.
        if (ObjectUtils.isEmpty(baseUrl) || ObjectUtils.isEmpty(params)) {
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
        if (ObjectUtils.isEmpty(key)) {
            return null;
        }
        Uri u = Uri.parse(baseUrl);
        // Opaque URIs, such as a mailto URI, have no query part, so null is returned. For
        // hierarchical URIs, getQueryParameter returns the first decoded value, or null.
        if (!u.isOpaque()) {
            return u.getQueryParameter(key);
        }
        return null;
    }

    private String getArgs(String uri) {
        if (!TextUtils.isEmpty(uri) && UrlUtils.isRouterScheme(uri)) {
            String argsString = getValue(uri, RouterArgConstant.NAV_PARAM_PREFIX);
            if (!TextUtils.isEmpty(argsString)) {
                // getQueryParameter has already decoded the value once, and it is decoded again
                // here.
                return URLDecoder.decode(argsString);
            }
        }
        // Returns an empty string, never null, when the URI is empty, is not a router scheme or
        // lacks the argument.
        return "";
    }

    public static class Builder {
        private String baseUri;
        private HashMap<String, String> params;

        public Builder() {
            params = new HashMap<>();
        }

        public QUriUtils.Builder setBaseUri(String baseUri) {
            this.baseUri = baseUri;
            return this;
        }

        public QUriUtils.Builder appendQuery(String key, String value) {
            if (ObjectUtils.isEmpty(params)) {
                params = new HashMap<>();
            }
            // A repeated key overwrites the earlier value, so only the last one is appended.
            this.params.put(key, value);
            return this;
        }

        public String getValue(String key) {
            return new QUriUtils().getValue(baseUri, key);
        }

        /**
         * Reads from the given URL and ignores baseUri.
         */
        public String getValue(String url, String key) {
            return new QUriUtils().getValue(url, key);
        }

        public String getArgs(String url) {
            return new QUriUtils().getArgs(url);
        }

        public String build() {
            return new QUriUtils().appendQuery(baseUri, this.params);
        }
    }
}
