package com.dravarix.qttlivevideo.quality;

/**
 * The latest values the quality report carries: the sender's log type and the camera's exposure
 * value and point.
 */
public class QualityAssurance {
    private static volatile int sLogType;
    private static volatile int sExposureValue;
    private static volatile String sExposurePoint;

    public static void changeLogType(int type) {
        sLogType = type;
    }

    public static void setExposureValue(int value) {
        sExposureValue = value;
    }

    public static void setExposurePoint(String point) {
        sExposurePoint = point;
    }
}
