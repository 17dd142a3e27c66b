/*
 * Reports live-session crashes from start times kept in shared preferences. Callers store a start
 * time through the three setters, and handleCrashReport reads each of the three keys in turn and
 * sends an event carrying that time for any nonzero value.
 */
package com.minoto.biz.base.utils;

import com.minoto.biz.base.report.ReportUtils;

public class CrashReportUtils {

    private static final String TAG = "CrashReportUtils";

    /**
     * Nothing here clears the keys, so a stored time is reported again on every call until a
     * setter writes 0.
     */
    public static void handleCrashReport() {
        handlePlayerCrashReport();
        handleAnchorCrashReport();
        handleAgoraCrashReport();
    }

    private static void handlePlayerCrashReport() {
        long time = getPlayerTime();
        // Zero means no start time is stored, so no report is sent.
        if (time != 0L) {
            ReportUtils.createBuild().event("live_player_crash").appendExtendInfo("start_time", time + "").report();
        }
    }

    public static void setPlayerTime(long time) {
        // Passing 0 clears the marker so the next handleCrashReport skips the player report.
        QuSpUtils.setSharedlongData("key_key_player_start_time", time);
    }

    private static long getPlayerTime() {
        return QuSpUtils.getSharedlongData("key_key_player_start_time");
    }

    private static void handleAnchorCrashReport() {
        long time = getAnchorTime();
        if (time != 0L) {
            ReportUtils.createBuild().event("live_anchor_crash").appendExtendInfo("start_time", time + "").report();
        }
    }


    public static void setAnchorTime(long time) {
        QuSpUtils.setSharedlongData("key_key_anchor_start_time", time);
    }

    private static long getAnchorTime() {
        return QuSpUtils.getSharedlongData("key_key_anchor_start_time");
    }

    private static void handleAgoraCrashReport() {
        long time = getAgoraTime();
        if (time != 0L) {
            ReportUtils.createBuild().event("live_agora_crash").appendExtendInfo("start_time", time + "").report();
        }
    }


    public static void setAgoraTime(long time) {
        QuSpUtils.setSharedlongData("key_key_agora_start_time", time);
    }

    private static long getAgoraTime() {
        return QuSpUtils.getSharedlongData("key_key_agora_start_time");
    }
}
