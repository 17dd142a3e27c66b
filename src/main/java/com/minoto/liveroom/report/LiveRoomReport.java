/*
 * Sends analytics events through the ReportUtils builder, either bare or with one extra key
 * (user_type or gender), and maps integer type codes to event names. The two list and click
 * methods silently drop any type code they do not map. getReportRolById turns a user's role from
 * DataCenter into the numeric code the reports use.
 */
package com.minoto.liveroom.report;

import android.text.TextUtils;

import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.manager.DataCenter;

public class LiveRoomReport {
    public static void reportEvent(String event) {
        ReportUtils.createBuild()
                .event(event)
                .report();
    }

    public static void reportMultiInviteClick(int type) {
        // The empty default doubles as the "no mapping" marker: any type other than 3, 4 or 5
        // leaves it empty and nothing is reported.
        String reportMark = "";
        if (type == 3) {
            reportMark = "single_apply_click";
        } else if (type == 4) {
            reportMark = "uppmike_invite_click";
        } else if (type == 5) {
            reportMark = "friendlist_invite_click";
        }
        if (TextUtils.isEmpty(reportMark)) return;
        reportEvent(reportMark);
    }

    public static void reportInviteListShow(int type) {
        // Only types 1 to 5 map to an event; any other value, including 0, returns without
        // reporting.
        String reportMark = "";
        if (type == 1) {
            reportMark = "apply_list_show";
        } else if (type == 2) {
            reportMark = "online_list_show";
        } else if (type == 3) {
            reportMark = "single_list_show";
        } else if (type == 4) {
            reportMark = "uppmike_list_show";
        } else if (type == 5) {
            reportMark = "friend_list_show";
        }
        if (TextUtils.isEmpty(reportMark)) return;
        reportEvent(reportMark);
    }

    public static void reportEventAndRole(String event, int type) {

        // The int is sent as its decimal string under user_type, so type 3 becomes "3".
        ReportUtils.createBuild()
                .event(event)
                .appendExtendInfo("user_type", type + "")
                .report();
    }

    public static void reportEventAndGender(String event, int type) {

        ReportUtils.createBuild()
                .event(event)
                .appendExtendInfo("gender", type + "")
                .report();
    }

    public static int getReportRolById(long qid) {
        int role = DataCenter.getInstance().getRoleTypeByUid(qid);
        int reportRole;
        // Role codes are remapped, not passed through. Role 2 reports 3, role 1 reports 2, and any
        // unlisted role reports 4. Role 0 reports 1 or 0 depending on the anchor.
        switch (role) {
            case 2:
                reportRole = 3;
                break;
            case 1:
                reportRole = 2;
                break;
            case 0:
                // report value depends on the anchor's gender
                if (DataCenter.getInstance().getAnchorInfo().gender == 1) {
                    reportRole = 1;
                } else {
                    reportRole = 0;
                }
                break;
            default:
                reportRole = 4;
                break;
        }
        return reportRole;
    }
}
