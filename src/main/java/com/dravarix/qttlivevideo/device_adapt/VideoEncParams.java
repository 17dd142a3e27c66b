package com.dravarix.qttlivevideo.device_adapt;

/**
 * One encoder parameter table of the adapt config: size, frame rate, bitrate, key-frame interval
 * and the bandwidth estimator's start, floor and ceiling.
 */
public class VideoEncParams extends OptParamBase {
    public int mWidth;
    public int mHeight;
    public int mFps;
    public int mBitrate_kbps;
    public int mIIntervalSec;
    public int mBweInitBitRate;
    public int mBweMinBitRate;
    public int mBweMaxBitRate;

    public void setParam(int width, int height, int fps, int bitrateKbps, int iIntervalSec, int bweInitBitRate,
            int bweMinBitRate, int bweMaxBitRate) {
        mWidth = width;
        mHeight = height;
        mFps = fps;
        mBitrate_kbps = bitrateKbps;
        mIIntervalSec = iIntervalSec;
        mBweInitBitRate = bweInitBitRate;
        mBweMinBitRate = bweMinBitRate;
        mBweMaxBitRate = bweMaxBitRate;
        setEnableStatus(true);
    }
}
