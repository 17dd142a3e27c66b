/*
 * Holds the fixed report settings: app name, topic, the release and debug server addresses, and
 * the name of the override property. Debug mode is derived from the release flag in QuLoveConfig.
 */
package com.minoto.biz.base.report;

import com.minoto.biz.base.QuLoveConfig;

public class ReportConfig {

    public static final String REPORT_APP_NAME_QTT = "qlovesdk";
    public static final String REPORT_TOPIC_QTT = "log_qlovesdk_default";
    public static final String REPORT_ADDRESS = "http://logserver.example/report";
    public static final String REPORT_ADDRESS_DEBUG = "http://172.25.20.13:8887/report";
    /** The setting that points the reports at another server, e.g. the server stand-in. */
    public static final String REPORT_ADDRESS_PROPERTY = "qlove.report.url";

    //是否是debug
    public static boolean isDebug() {
        return !QuLoveConfig.isRelease();
    }

    public static String getApp() {
        return REPORT_APP_NAME_QTT;

    }

    public static String getTopic() {
        return REPORT_TOPIC_QTT;
    }


    //本lib模块版本
    public static Object getPluginVersion() {
        // Returned as Object so that ReportUtils can put it straight into the event map under
        // PluginVersion.
        return "0.22.0";
    }
}
