/*
 * Thin helpers that build an analytics event through ReportUtils, attach optional string extras
 * and send it. The role and gender variants differ only in which extra key they add before
 * reporting.
 */
package com.minoto.gift.report;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.report.ReportUtils;

import java.util.Map;

/**
 * 礼物页面数据上报
 *
 */
public class GiftReport {

    public static void reportEvent(String id) {
        ReportUtils.createBuild().event(id).report();
    }

    public static void reportEventAndRole(String id, int currentRole) {
        reportEventAndRole(id, currentRole, null);
    }

    /**
     * The role goes in first under user_type, then each map entry is appended. A null or empty map
     * adds nothing, since ObjectUtils.isNotEmpty is false for both.
     */
    public static void reportEventAndRole(String id, int currentRole, Map<String,String> extendInfo) {
        ReportUtils.Build build = ReportUtils.createBuild().event(id).appendExtendInfo("user_type", currentRole + "");
        if (ObjectUtils.isNotEmpty(extendInfo)) {
            for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                build.appendExtendInfo(entry.getKey(), entry.getValue());
            }
        }
        build.report();
    }

    public static void reportEventAndGender(String id, int gender) {
        ReportUtils.createBuild().event(id).appendExtendInfo("gender", gender + "").report();
    }
}
