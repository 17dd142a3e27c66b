package com.norvarel.platform.datatracker;

import java.util.Map;

/** Stand-in for the maker's DataTracker SDK (see {@link DataTracker}): what the app supplies. */
public interface IDataTrackerProvider {
    boolean isDebugMode();

    String getAppName();

    String getCmdServerAddress();

    String getCmdTopic();

    String getDefaultTopic();

    String getInnoServerAddress();

    String getInnoTopic();

    String getMemberId();

    long getGlobalTimestamp();

    String getServerAddress();

    String getVestName();

    IStrategy getTrackerStrategy();

    void postString(String url, Map<String, String> header, String content, HttpRequestCallback callback);
}
