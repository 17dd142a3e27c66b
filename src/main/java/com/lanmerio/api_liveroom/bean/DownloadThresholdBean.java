/*
 * Holds an allow flag and a retry interval that stays 300 unless the parsed data sets it.
 */
package com.lanmerio.api_liveroom.bean;

public class DownloadThresholdBean {

    public boolean allow;
    public int retryInterval = 300;
}
