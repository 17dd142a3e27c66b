package com.minoto.biz.push.model;

import java.io.Serializable;

/**
 * The app's part of a push message (InnotechMessage.getCustom(), JSON): the link to open, the
 * notification to build for a pass-through message, the report info and the push task id.
 */
public class PushCustomModel implements Serializable {
    private String uri;
    private PushNotificationModel notification;
    private PushReportModel report;
    private String taskId;

    public String getUri() {
        return uri;
    }

    public PushNotificationModel getNotification() {
        return notification;
    }

    public PushReportModel getReport() {
        return report;
    }

    public String getTaskId() {
        return taskId;
    }
}
