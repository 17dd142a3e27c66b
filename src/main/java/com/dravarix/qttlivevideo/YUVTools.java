/*
 * Declares static native routines that work on raw frame byte arrays: beauty and face-effect
 * processing on a buffer of the given size, ARGB to YUV420 and NV21 to I420 conversion, and
 * rotation of I420, YV12 and NV21 frames from src into dst. The backing JNI library must be loaded
 * before any call.
 */
package com.dravarix.qttlivevideo;

//YUV 处理工具类
public class YUVTools {
    //美颜处理
    public static native void BeautyProcess(byte[] data, int width, int height);
    public static native void BeautyProcessInit(int width, int height);
    //ARGB 转YUV
    public static native void ARGBToYUV420(byte[] argb, byte[] yuv, int width, int height);
    //人脸特效处理
    public static native void ST_FACE_MAGICProcess(byte[] data, int width, int height, int faceRatio, int cameraid);
    //人脸特效后处理
    public static native void ST_FACE_MAGICAfterProcess(byte[] data, int width, int height, int faceRatio);
    public static native void I420Rotate(byte[] src, byte dst[], int width, int height, int rotation);
    public static native void YV12Rotate(byte[] src, byte dst[], int width, int height, int rotation);
    public static native void NV21Rotate(byte[] src, byte dst[], int width, int height, int rotation);
    public static native void NV21TOI420(byte[] src, byte[] dst, int width, int height);
}
