/*
 * The Java side of a native video sender: most methods are native, and this code keeps the frame
 * buffer and routes events. Native events arrive in postEventFromNative through a WeakReference
 * and are posted to a main-looper EventHandler. From there they return to this object's
 * onVideoEvent, which forwards them to the listener set by setEventListener; sendEvent feeds the
 * same route from Java. setPreviewParams must run before previewFrame, because it allocates the
 * direct buffer each frame is copied into.
 */
package com.dravarix.qttlivevideo;

import com.dravarix.qttlivevideo.quality.QualityAssurance;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class VideoSender implements VideoEvent.EventListener {
    private static String TAG = "VideoSender-java";

    private VideoEvent.EventHandler mEventHandler;
    private VideoEvent.EventListener mEventListener;
    /**
     * 0 means frames are copied from Java into mByteBuffer, sized for YUV 4:2:0. Any other level
     * uses a buffer of four bytes per pixel, and Java copies nothing into it.
     */
    private int mCapLevel = 0;
    private long mNativeContext; // accessed by native methods
    private ByteBuffer mByteBuffer;


    static {
        // Libraries load and native_init runs once when the class loads, before any instance can
        // call native_setup.
        VideoEngine.loadLibraries();
        native_init();
    }

    private native static void native_init();

    public VideoSender() {
        // The handler targets this object, so the messages it handles reach onVideoEvent here.
        // native_setup gets only a WeakReference, so native callbacks do not keep the sender
        // reachable.
        mEventHandler = VideoEvent.EventHandler.getEventHandler(this);
        native_setup(new WeakReference<VideoSender>(this));
        QualityAssurance.changeLogType(0x100);
    }

    public void sendEvent(int eventCode) {
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessage(eventCode);
        }
    }

    public native int getNetWorkChangeValue();

    private native void native_setup(Object Application_this);

    public native void setNativeAudioCtx(long ctx);

    public native void startSend(boolean usingMediaCodec);

    public native static void NV21_YUV420P(byte[] src, byte[] dst, int width, int height);

    public native static void YV12_YUV420P(byte[] src, byte[] dst, int width, int height);

    public native Object getHWEncoder();
    private native void previewFrame();

    public native void stopSend();

    private native void _release();

    private native void native_finalize();

    public void setEventListener(VideoEvent.EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Called from native code with the WeakReference passed to native_setup. If the sender has
     * been collected or has no handler, the event is dropped; otherwise the code is posted to the
     * main thread.
     */
    private static void postEventFromNative(Object weakThiz, int what) {
        VideoSender mTurboAudioMixer = (VideoSender) ((WeakReference) weakThiz).get();
        if (mTurboAudioMixer == null) {
            return;
        }
        if (mTurboAudioMixer.mEventHandler != null) {
            mTurboAudioMixer.mEventHandler.sendEmptyMessage(what);
        }
    }

    private static int postEventFromChorusGetRemoteMtsNative(Object weakThiz) {
        VideoSender mTurboAudioMixer = (VideoSender) ((WeakReference) weakThiz).get();
        if (mTurboAudioMixer == null) {
            return 0;
        }
        return 0;
    }

    /**
     * Runs on the main thread through EventHandler and passes the code to the external listener.
     * With no listener set, the event is lost.
     */
    @Override
    public void onVideoEvent(int eventCode) {
        if (mEventListener != null) {
            mEventListener.onVideoEvent(eventCode);
        }
    }

    @Override
    public void onVideoEvent(int eventCode, HashMap<String, String> info) {

    }

    public native void setVideoSpeed(float speed);

    public native void resetVideoCodec(int degree, int param);

    public native void senderH264Data(int w, int h);

    /**
     * Does nothing before setPreviewParams allocates the buffer, or after release. rewind moves
     * the position back to 0, so each frame overwrites the last one from the start, and a frame
     * longer than the buffer makes put throw BufferOverflowException. At a non-zero cap level, no
     * bytes are copied before the native previewFrame call.
     */
    public void previewFrame(byte[] frame) {
        if (mByteBuffer != null) {
            mByteBuffer.rewind();
            if (mCapLevel == 0) {
                mByteBuffer.put(frame, 0, frame.length);
            }
            previewFrame();
        }
    }

    public native void setBitrate(int minRate, int maxRate);

    public native void setNetworkClass(int networkClass);

    public native void setServerUrl(String url, boolean watermark);

    public native void _setPreviewParams(int width, int height, int frameRate, int bitrate, int minbitrate, int maxbitrate, int caplevel, boolean isRightRotation, boolean isDropPreFrame);

    public native void setLinkType(int linkType);

    public native int setKronosInfo(String rid, int slot, long localSsrc, long remoteSsrc, int isSecond);

    public native void enableClsSecondOpen();

    public native void setOptInfo(String info, String uid, boolean isResetEncoder);

    public native void setFrameRate(int fps, int fix);

    public native boolean isSending();

    public native void enableShortVideoSetting(boolean enable);

    public native void setBweControlParm(int adjust, int interval, int offset);

    public native void setInitBandWitdh(int init, int min, int max, int aggtive);

    public native void setFlip(boolean filp);

    public native void setFrontMirror(boolean isFrontMirror);

    public native void setFollowSingRole(boolean isAnchor);

    public native void startChorus(boolean anchor_bgm, boolean other_bgm, String username);

    public native void stopChorus(String username);

    public native int postEventAI(int event, String info, int len, long data);

    public native int sendSeiExtMsg(String info, String msg, boolean thirdGift);

    /**
     * Pending events are removed first, so none reach the listener after the native release.
     * Clearing mByteBuffer turns later previewFrame calls into no-ops.
     */
    public void release() {
        if (mEventHandler != null)
            mEventHandler.removeCallbacksAndMessages(null);
        _release();
        mByteBuffer = null;
    }

    /**
     * Example: 1280×720 at capLevel 0 gives 1280×720×3/2 = 1,382,400 bytes, and at any other level
     * 1280×720×4 = 3,686,400 bytes. The buffer is replaced on every call before the same
     * parameters go to native code.
     */
    public void setPreviewParams(int width, int height, int fps, int bitrate, int minbitrate, int maxbitrate, int capLevel, boolean isRightRotation, boolean isDropPreFrame) {
        mCapLevel = capLevel;
        if (capLevel == 0) {
            mByteBuffer = ByteBuffer.allocateDirect(width * height * 3 / 2);
        } else {
            mByteBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }
        _setPreviewParams(width, height, fps, bitrate, minbitrate, maxbitrate, mCapLevel, isRightRotation, isDropPreFrame);
    }

    public static native void beginQualityAssurance();

    public static native void submitQualityInfo(boolean needCredential);

    /**
     * native_finalize runs after super.finalize, separately from any earlier release call.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

}
