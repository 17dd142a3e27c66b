/*
 * Sends one report under the given event name, carrying the status string as "result".
 */
package com.minoto.im;

import com.minoto.biz.base.report.ReportUtils;

public class TechReportUtils {

    public static void report(String event, String statstr){
        ReportUtils.createBuild()
                .appendExtendInfo("result", statstr)
                .event(event)
                .report();
    }

}
