/*
 * Holds a single string constant, the page name date_room.
 */
package com.minoto.liveroom.report;

public class LiveRoomReportPage {
    public static final String DATE_ROOM = "date_room";
}
