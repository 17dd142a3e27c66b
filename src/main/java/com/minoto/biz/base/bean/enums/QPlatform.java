/*
 * Names the business platforms, each with a display name, and resolves a platform from its
 * constant name, falling back to QTT.
 */
package com.minoto.biz.base.bean.enums;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * 业务平台定义
 */
public enum QPlatform {

    QXQ("对巷"),

    QTT("趣头条"),

    QLS("趣铃声");

    public final String hostName;

    QPlatform(String hostName) {
        this.hostName = hostName;
    }

    public static QPlatform getDefault() {
        return QPlatform.QTT;
    }

    /**
     * Compares names after lowercasing both, so "qls" yields QLS; empty, null or unmatched names
     * yield getDefault(), which is QTT.
     */
    public static QPlatform get(String name) {
        if (ObjectUtils.isNotEmpty(name)) {
            QPlatform[] all = QPlatform.values();

            for (QPlatform platform : all) {
                if (platform.name().toLowerCase().equals(name.toLowerCase())) {
                    return platform;
                }
            }
        }
        return getDefault();
    }
}
