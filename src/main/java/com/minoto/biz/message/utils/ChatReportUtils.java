package com.minoto.biz.message.utils;

import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.api.chat.IChatApi;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.compmanager.UquCompManager;

import java.util.Map;

/**
 * Reports the message module's events on page "IM" with the user's report role (user_type).
 */
public class ChatReportUtils {

    private ChatReportUtils() {
    }

    public static void report(String event) {
        report(event, true);
    }

    /**
     * @param isDelay report with the next batch (true) or at once (false)
     */
    public static void report(String event, boolean isDelay) {
        report(event, isDelay, null);
    }

    public static void report(String event, boolean isDelay, Map<String, String> extendInfo) {
        ReportUtils.Build build = ReportUtils.createBuild()
                .page("IM")
                .event(event)
                .isDelay(isDelay)
                .appendExtendInfo("user_type", getUserType());
        if (extendInfo != null) {
            for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                build.appendExtendInfo(entry.getKey(), entry.getValue());
            }
        }
        build.report();
    }

    /**
     * The live room's report role of the current user, as the gift module reports it (4 without
     * the live-room module).
     */
    public static String getUserType() {
        Object liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IChatApi.class);
        return String.valueOf(liveRoomApi instanceof ILiveRoomApi
                ? ((ILiveRoomApi) liveRoomApi).getCurrentUserReportRole() : 4);
    }
}
