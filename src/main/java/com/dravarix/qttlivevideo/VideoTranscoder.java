/*
 * Wraps a native transcoder that converts one input file into an output file. It is configured
 * either by an opaque config string or by bitrate, quality, hardware encode/decode switches and a
 * flag. process() creates the native instance, runs it to completion on the calling thread, then
 * destroys it; stop() may be called from another thread to halt the running instance. mHandle,
 * guarded by lock, holds the live native handle and makes an overlapping process() return -1.
 * Native code reports progress through processInfo, which forwards it to the listener.
 */
package com.dravarix.qttlivevideo;

/**
 * 视频转码接口
 */

public class VideoTranscoder {
    //回调接口数据
    public interface ProgressListener {
        void progress(int progress);
    }

    private String mInputFileName;
    private String mOutputPath;
    private String mOutputFileName;
    private int mBitrate;
    private float mVideoQuality;
    private boolean mEnableHardEncode;
    private boolean mEnableHardDecode;
    private int mFlag;
    private long mHandle;
    private ProgressListener mProgressListener;
    private String mConfig;
    //同步 mHandle，用来阻止多个流程下的重复转码
    private Object lock;

    /**
     * A null config becomes empty, which makes process() use the parameter-based native
     * constructor with the defaults set here: bitrate and quality -1, hardware off, flag 0.
     */
    public VideoTranscoder(String inPutFile, String outPutPath, String outPutFileName, String config) {
        mHandle = 0;
        lock = new Object();
        mFlag = 0;
        mProgressListener = null;
        mVideoQuality = -1;
        mBitrate = -1;
        mEnableHardEncode = false;
        mEnableHardDecode = false;
        mConfig = "";
        mInputFileName = inPutFile;
        mOutputPath = outPutPath;
        mOutputFileName = outPutFileName;
        if (config != null) {
            mConfig = config;
        }
    }

    public VideoTranscoder(String inPutFile, String outPutPath, String outPutFileName, int bitRate, float videoQuality, boolean enableHardEncode, boolean enabledHardDecode) {
        // Delegates with flag 0.
        this(inPutFile, outPutPath, outPutFileName, bitRate, videoQuality, enableHardEncode, enabledHardDecode, 0);
    }

    public VideoTranscoder(String inPutFile, String outPutPath, String outPutFileName, int bitRate, float videoQuality, boolean enableHardEncode, boolean enabledHardDecode, int flag) {
        mHandle = 0;
        lock = new Object();
        mFlag = 0;
        mProgressListener = null;
        mVideoQuality = -1;
        mBitrate = -1;
        mEnableHardEncode = false;
        mEnableHardDecode = false;
        mConfig = "";
        mInputFileName = inPutFile;
        mOutputPath = outPutPath;
        mOutputFileName = outPutFileName;
        mBitrate = bitRate;
        mVideoQuality = videoQuality;
        mEnableHardEncode = enableHardEncode;
        mEnableHardDecode = enabledHardDecode;
        mFlag = flag;
    }

    /**
     * Leaves the file names null; only subclasses or same-package code can call it.
     */
    protected VideoTranscoder() {
        mHandle = 0;
        lock = new Object();
        mFlag = 0;
        mProgressListener = null;
        mVideoQuality = -1;
        mBitrate = -1;
        mEnableHardEncode = false;
        mEnableHardDecode = false;
        mConfig = "";
    }

    public void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }

    //调用转码 [接口是阻塞调用]
    public int process() {
        // Quick rejection before the second check. That second check is the binding one, because
        // the handle is created under the same lock, so two callers cannot both create one.
        synchronized (this.lock) {
            if (mHandle != 0) {
                return -1;
            }
        }
        long handle;
        synchronized (this.lock) {
            if (mHandle != 0) {
                return -1;
            }
            if (mConfig.length() > 0) {
                // A non-empty config takes precedence, and the numeric settings are then ignored.
                handle = createNativeTranscoderWithConfig(mInputFileName, mOutputPath, mOutputFileName, mConfig);
            } else {
                handle = createNativeTranscoder(mInputFileName, mOutputPath, mOutputFileName, mBitrate, mVideoQuality, mEnableHardEncode, mEnableHardDecode, mFlag);
            }
            mHandle = handle;
        }
        int ret = -1;
        // Start and destroy use the local copy, so the instance is still destroyed here even if
        // stop() clears mHandle meanwhile. A zero handle means creation failed, and -1 is
        // returned.
        if (handle != 0) {
            //启动
            ret = startNativeTranscoder(handle);
            //释放
            destroyNativeTranscoder(handle);
            synchronized (this.lock) {
                mHandle = 0;
            }
        }
        return ret;
    }

    //强制终止转码
    public void stop() {
        // Clears mHandle even when it was already 0. The blocked process() call still destroys its
        // own copy of the handle.
        synchronized (lock) {
            if (0 != mHandle) {
                //handle 非 0 时停止 native 转码
                stopNativeTranscoder(mHandle);
            }
            mHandle = 0;
        }
    }

    private native long createNativeTranscoderWithConfig(String inPutFile, String outPutPath, String outPutFileName, String config);
//inputfile: 输入文件
//outputpath 输出路径
//outputfile 输出文件
//bitrate:码率
//videoQuality 视频质量
//enableHardEncode 是否开启硬编
//enableHardDecode 是否开启硬解
    private native long createNativeTranscoder(String inPutFile, String outPutPath, String outPutFileName, int bitRate, float videoQuality, boolean enabledHdEncode, boolean enabledHddecode, int flag);

    private native void destroyNativeTranscoder(long handle);

    private native int startNativeTranscoder(long handle);

    private native int stopNativeTranscoder(long handle);

    //转码进度 native回调
    private void processInfo(String progress) {
        // The progress string must be a decimal integer; anything else makes Integer.parseInt
        // throw NumberFormatException.
        if (mProgressListener != null) {
            mProgressListener.progress(Integer.parseInt(progress));
        }
    }
}
