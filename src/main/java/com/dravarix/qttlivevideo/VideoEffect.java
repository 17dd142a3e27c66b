/*
 * Declares static native entry points for media file processing, format conversion and GLES
 * pixel-buffer work. Every body lives in native code, and the Java side only passes arguments
 * through. The class has no static initializer, so a library that registers these methods must be
 * loaded before first use or each call throws UnsatisfiedLinkError. Many calls take source and
 * destination paths and return an int whose meaning is set on the native side.
 */
package com.dravarix.qttlivevideo;

public class VideoEffect {
    public static native boolean IsRotationFlip(String videoPath);

    /**
     * Returns nothing and writes into the caller's dst_argb_bitmap, so the caller allocates both
     * arrays. By the formats, 640x480 needs 460800 bytes of NV21 input and, at four bytes per
     * pixel, 1228800 bytes of ARGB output.
     */
    static public native void NV21_ARGB(byte[] src_nv21_data, byte[] dst_argb_bitmap, int width, int height);

    static public native int glLoadGlesV3();

    /**
     * The parameters follow the order of glReadPixels, and glBufferDataPBO's follow glBufferData,
     * each with an extra pboIndex at the end.
     */
    static public native void glReadPixelsPBO(int x, int y, int width, int height, int format, int type,
                                              int offset, int pboIndex);

    static public native void glBufferDataPBO(int target, int size, int data, int usage, int pboIndex);

    static public native int InitVfilter(int fboIndex, int rboIndex);

    static public native int DestoryVfilter();

    static public native int ProcessVfilter(int rboIndex);

    static public native int SetVfilterType(int type);

    static public native int createVideoThumbs(String fileName, String outPatchName, long videoDuration, long thumbDuration, double thumbScale);

    static public native int rebuildVideoWithLogoTopLeftCorner(String srcFileName, String dstFileName, String logoFileName, float altLen, float altWid, float alpha);

    static public native int filterProcessInterrupt();

    static public native int optimizeMP4File(String srcFileName, String dstFileName);

    static public native int obtainVideoFirstFrame(String fileName, String outFileName);

    // 获取视频任意帧
    static public native int obtainVideoAnyFrame(String fileName, long millionSeconds, String outFileName);

    static public native int transM4a(String srcFileName, String dstFileName, int bitRate);

    static public native int transAudio(String srcFileName, String dstFileName);

    // 丢弃视频文件的音轨
    public static native int dropMP4FileAudioTrack(String srcFileName, String dstFileName);

    static public native int rapProcess(String srcFileName, String dstFileName, String musicFileName, String param1, String param2, String param3, String param4, String param5, String param6);

    static public native int recodingMediaFile(String srcFileName, String dstFileName, String metaStringValue);

    /**
     * Unlike recodingMediaFile, this takes a start and end but no destination path.
     */
    static public native int fastRecodingMediaFile(String srcFileName, long start, long end, String metaStringValue);

    /**
     * These four probes each take a path and return a long, so storing width or height in an int
     * needs an explicit cast.
     */
    static public native long getVideoDuration(String fileName);

    static public native long getVideoWidth(String fileName);

    static public native long getVideoHeight(String fileName);

    static public native long getVideoBitrate(String fileName);

    public static native int interceptVod(String srcFile, long start, long end, String dstFile);

    static public native int mixBackgroundMusicWithVolume3(String videoPath, int videoVolume, String musicPath, int musicVolume, int offset, String outPutPath);

    static public native int mixBackgroundMusicWithVolume(String videoPath, int videoVolume, String musicPath, int musicVolume, int offset, String outPutPath);

    static public native int mixBackgroundMusic(String videoPath, String musicPath, String outPutPath);

    /**
     * listLength is passed separately from the array rather than taken from it, so callers keep
     * the two in step; the same holds for concatVideoFiles.
     */
    static public native int mergeVideoAdjustBitrate(String[] srcPathList, int listLength, String dstPath);

    static public native int concatVideoFiles(String[] srcPathList, int listLength, String dstPath);

    static public native int videoFilterProcess(String srcFileName, String dstFileName, String tmpFileName, String inFilter, int mute);

    static public native int samplingBy8K(String srcFileName, String dstFileName);

    static public native int extractAudioTrack(String srcFileName, String dstFileName);

    static public native int extractVideoTrack(String srcFileName, String dstFileName);

    static public native int extractM4aTrack(String srcFileName, String dstFileName);

    static public native int synthetizeAudioVideoFile(String srcVidFileName, String srcAudFileName, String dstFileName);

    static public native int cutAudioDuration(String srcAudFileName, String srcVidFileName, String dstFileName, String metaStringValue, boolean is_cycle);

    static public native int createVideoWithMaskImage(String mp4FileName, String pngListName, String dstFileName);

    static public native int createGifWithVideoFile(String srcFileName, String gifFileName);

    /**
     * Takes raw pixel bytes with their width and height instead of a source file, plus a quality
     * factor and an output path.
     */
    static public native int compileWebp(byte[] rgba, int w, int h, int qualityFactor, String dstFileName);

    static public native int cropVideoTopAndBottom(String srcFileName, String dstFileName, String metaStringValue, int x, int y, int width, int height, int speed, int split, int rotate_degree);

    static public native int videoInverteProcess(String srcFileName, String tmpFileName, String dstFileName);

    static public native int videoInverteProcessExt(String srcFileName, String tmpFileName, String dstFileName, int maxCount, float speed, boolean applyAudio);

    static public native int composeM4a(String srcFileName, String dstFileName);

    static public native int mixAudio(String recAudFileName, String bgmAudFileName, String dstFileName);

    static public native int createPhotoWaterMark(String baseFileName, String webpFileName, int xOffset, int yOffset, String outPutFileName);

    static public native int rescaleImage(String srcFileName, String dstFileName, int width, int height, int xOffset, int yOffset);

    static public native int isSupportMuiscFile(String srcAudFileName);

    static public native int createGifFromMp4(String srcFileName, String dstFileName, String param1, double scale, int sampleRate, int channel);
};
