/*
 * Sends analytics events through the ReportUtils builder: each static method starts a fresh build,
 * sets an event name, sometimes a page and one extended key-value pair, then calls report(). The
 * three entry-click methods and reportEventWithGender read the current gender from the
 * QuAccountManager singleton at call time; the others take their extra value from the caller. The
 * class holds no fields, so calls are independent of one another.
 */
package com.minoto.biz.personal.report;

import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;

public class PersonalReport {
    public static void reportMyLevelClick() {
        int gender = QuAccountManager.getInstance().getGender();
        // Collapses gender to a two-valued user_type: 1 only when gender is 1, and 0 for any other
        // value, so gender 2 and gender 0 both report "0".
        int type = 0;
        if (gender == 1) {
            type = 1;
        }
        ReportUtils.createBuild().event("myclass_entry_click")
                .appendExtendInfo("user_type", "" + type)
                .page("mine")
                .report();
    }


    public static void reportMyTaskClick() {
        int gender = QuAccountManager.getInstance().getGender();
        int type = 0;
        if (gender == 1) {
            type = 1;
        }
        ReportUtils.createBuild().event("mytask_entry_click")
                .appendExtendInfo("user_type", "" + type)
                .page("mine")
                .report();
    }

    public static void reportMyTeamClick() {
        int gender = QuAccountManager.getInstance().getGender();
        int type = 0;
        if (gender == 1) {
            type = 1;
        }
        ReportUtils.createBuild().event("myteam_entry_click")
                .appendExtendInfo("user_type", "" + type)
                .page("mine")
                .report();
    }

    /**
     * The entry int is sent as its decimal string, so 3 becomes "3". The event name equals
     * REPORT_EVENT_INIT_INFO_SHOW but is written out here, so the two must change together.
     */
    public static void reportInitInfoShow(int entry) {
        ReportUtils.createBuild().event("personal_information_show")
                .appendExtendInfo("original_infor_entry", String.valueOf(entry))
                .report();
    }

    public static void reportAvatarUploadGuideShow(int entry) {
        ReportUtils.createBuild().event("guide_upload_avatar_window_show")
                .appendExtendInfo("avatar_upload_entry", String.valueOf(entry))
                .report();
    }

    public static void reportHomeTabShow(int type) {
        ReportUtils.createBuild().event("recommend_page_show")
                .appendExtendInfo("recommend_page_type", String.valueOf(type))
                .report();
    }

    public static void reportHomepageShow(int entry) {
        ReportUtils.createBuild().event("personal_information_page_show")
                .appendExtendInfo("personal_page_entry", String.valueOf(entry))
                .report();
    }

    public static void reportEvent(String event) {
        ReportUtils.createBuild().event(event).report();
    }

    public static void reportEvent(String page, String event) {
        ReportUtils.createBuild().page(page).event(event).report();
    }

    /**
     * Unlike the entry-click methods, this sends the raw gender value unmapped, so gender 2
     * reports "2" instead of being folded to 0.
     */
    public static void reportEventWithGender(String event) {
        ReportUtils.createBuild().event(event)
                .appendExtendInfo("user_gender", String.valueOf(QuAccountManager.getInstance().getGender()))
                .report();
    }
}
