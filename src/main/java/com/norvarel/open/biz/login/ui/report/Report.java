/*
 * Static helpers that log an event and send it through DataTracker. Each method builds a new event
 * with page, event, an action and the fixed platform "android", adds the optional map as extended
 * info, and calls track last. onClick and onShow fix the action to "click" and "show", while
 * onEvent takes any action string. The debug log under the tag "Tracker" shows page, event and
 * action but never the map.
 */
package com.norvarel.open.biz.login.ui.report;

import android.util.Log;

import com.norvarel.platform.datatracker.DataTracker;

import java.util.HashMap;

public class Report {

    public static void onClick(String page, String event) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: click");
        // track is called only after every field is set, so each call sends exactly one event.
        DataTracker.newEvent()
                .page(page)
                .event(event)
                .action("click")
                .platform("android")
                .track();
    }

    /**
     * Same as the two-argument form, plus the map passed to extendInfo.
     */
    public static void onClick(String page, String event, HashMap<String, String> map) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: click");
        DataTracker.newEvent()
                .page(page)
                .event(event)
                .action("click")
                .platform("android")
                .extendInfo(map)
                .track();
    }

    /**
     * Same event shape as onClick, with the action fixed to "show".
     */
    public static void onShow(String page, String event) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: show");
        DataTracker.newEvent()
                .page(page)
                .event(event)
                .action("show")
                .platform("android")
                .track();
    }

    public static void onShow(String page, String event, HashMap<String, String> map) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: show");
        DataTracker.newEvent()
                .page(page)
                .event(event)
                .action("show")
                .platform("android")
                .extendInfo(map)
                .track();
    }

    /**
     * General form for actions other than click and show. The caller's action string is used as
     * given.
     */
    public static void onEvent(String page, String event, String action) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: " + action);
        DataTracker.newEvent()
                .page(page)
                .event(event)
                .action(action)
                .platform("android")
                .track();
    }

    /**
     * Adds the caller's map as extended info; the rest matches the three-argument onEvent.
     */
    public static void onEvent(String page, String event, String action, HashMap<String, String> map) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: " + action);
        DataTracker.newEvent()
                .page(page)
                .event(event)
                .action(action)
                .platform("android")
                .extendInfo(map)
                .track();
    }
}
