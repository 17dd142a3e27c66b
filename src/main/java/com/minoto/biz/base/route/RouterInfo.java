/*
 * Pairs a Class with an optional string key; the one-argument constructor leaves the key null, and
 * getKey then returns null.
 */
package com.minoto.biz.base.route;

public class RouterInfo {
    private Class cls;
    private String key;
    public RouterInfo(Class cls, String key) {
        this.cls = cls;
        this.key = key;
    }

    public RouterInfo(Class cls) {
        this.cls = cls;
    }

    public Class getCls() {
        return cls;
    }

    public String getKey() {
        return key;
    }
}
