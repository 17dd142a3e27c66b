/*
 * Defines the integer event codes and listener interfaces that the player and sender classes
 * share, plus two Handler subclasses that move callbacks onto the main thread. A producer posts a
 * Message whose what field carries a code. EventHandler hands that code to an EventListener, while
 * EffectEventHandler decodes its own 1–11 numbering into the matching EffectEventListener method.
 * One process-wide humanActionDataListener sits in a static field that any caller can replace or
 * read.
 */
package com.dravarix.qttlivevideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class VideoEvent {
    /**
     * These codes travel as Message.what values through EventHandler, so two codes with the same
     * value could not be told apart by the listener that receives them.
     */
    public static final int NETWORK_UNREACH = 100;
    public static final int LOW_BANDWIDTH = 101;
    public static final int BAD_BANDWIDTH = 102;
    public static final int NETWORK_CHECK_POINT = 103;
    public static final int RESET_SENDER = 104;
    public static final int INC_BITRATE = 105;
    public static final int BITERATE_FLOOR_LEVEL = 107;
    public static final int SWITCH_UP_STREAM_URL = 108;
    public static final int KRONOS_NEED_REDISPATCH = 110;
    public static final int KRONOS_SEND_KEY_FRAME = 112;
    public static final int NETWORK_STATUS = 113;
    public static final int SET_BEAUTY_PARAMES = 114;
    public static final int TURBO_RTC_PUSH_SUCCESS = 115;
    public static final int TURBO_RTC_CHANEG_TCP_MODE = 120;
    public static final int RECONNECT_ALL = 122;


    /**
     * Small status values 1–3. The same numbers mean different things inside EffectEventHandler's
     * switch, so their meaning depends on which handler a message is sent to.
     */
    public static final int NETWORK_PREPARING = 1;
    public static final int NETWORK_PREPARED = 2;
    public static final int NETWORK_ERROR = 3;

    /**
     * 需要认证
     */
    public static final int AUDIO_CAP_NEED_AUTH = 125;
    /**
     * 网络长时间不可用
     */
    public static final int NETWORK_LONG_TIME_DISABLE = 200;
    //---- 停止推流error code---------//
    /**
     * 后台挂起超时
     */
    public static final int STOP_PUBLISH_BACKGROUND_TIMEOUT = 210;
    /**
     * 停止推流时视频上传数据超时
     */
    public static final int STOP_PUBLISH_UPLOAD_TIMEOUT = 220;

    /**
     * MUSIC_PLAY_COMPLETE shares the value 10 with the face-detected case in EffectEventHandler.
     * Which meaning applies depends only on the handler the message goes to.
     */
    public static final int MUSIC_PLAY_COMPLETE = 10;
    public static final int MUSIC_PLAY_START = 11;


    public static final int COULD_PUSH_TO_HOT = 12;
    public static final int COULD_NOT_PUSH_TO_HOT = 13;
    public static final int CAMERA_CAN_NOT_OPEN = 14;


    public static final int RTMP_STREAM_KEEP_ALIVE = 0x1000;

    /**
     * These are String keys, not event codes, so they are never Message.what values.
     */
    public static final String VIDEO_BITRATE = "turbo_video_bitrate";
    public static final String VIDEO_FPS = "turbo_video_fps";
    public static final String VIDEO_P_FPS = "turbo_video_preview_fps";

    public static final String AUDIO_BITRATE = "turbo_audio_bitrate";


    /**
     * Camera and beauty codes sit in the hexadecimal 0x2000 range and RTMP_STREAM_KEEP_ALIVE at
     * 0x1000, apart from the small decimal codes above.
     */
    public static final int TURBO_CAMERA_ONPREVIEW_START = 0x2001;
    public static final int TURBO_CAMERA_PREVIEW_FPS = 0x2002;
    public static final int TURBO_BEAUTY_INIT_SUCCESS = 0x2019;
    public static final int TURBO_BEAUTY_INIT_FAILS = 0x2100;
    public static final int TURBO_BEAUTY_STICKER_START = 0x2101;
    public static final int TURBO_BEAUTY_STICKER_STOP = 0x2102;

    //Engine
    public static final int TURBO_DID_JOIN_CHANNEL = 0x8100;
    /**
     * Declaration order differs from value order here: 0x8102 is declared after 0x8103, and 0x8110
     * after 0x8111. Look codes up by value, not by position. VideoPlayer sends several of these
     * codes with string maps through the two-argument onVideoEvent.
     */
    public static final int TURBO_DID_REMOTE_USER_JOIN_ID =0x8101;
    public static final int TURBO_DID_OFFLINE = 0x8103;
    public static final int TURBO_DID_REJOIN_CHANNEL =0x8102 ;
    public static final int TURBO_DID_SEND_FIRST_VIDEO_FRAME = 0x8104;
    public static final int TURBO_DID_DECODE_FIRST_VIDEO_FRAME = 0x8105;
    public static final int TURBO_LOCAL_VIDEO_STATS = 0x8106;
    public static final int TURBO_REAL_TIME_TRANS_STATS = 0x8107;
    public static final int TURBO_DID_LEAVE_CHANNEL = 0X8108;
    public static final int TURBO_DID_STREAM_PUBLISHED = 0X8109;
    public static final int TURBO_RTMP_STREAM_STATE_CHANGED = 0X8111;
    public static final int TURBO_DID_STREAM_UN_PUBLISH = 0X8110;
    
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread calls
     * sendEmptyMessage.
     */
    static class EventHandler extends Handler {
        private EventListener mEventListener;

        /**
         * Returns null only when Looper.getMainLooper() yields null. VideoSender.sendEvent and
         * postEventFromNative check for a null handler before sending.
         */
        public static EventHandler getEventHandler(EventListener event) {
            Looper looper = Looper.getMainLooper();
            if (looper != null) {
                return new EventHandler(looper, event);
            }
            return null;
        }

        protected EventHandler(Looper mainLooper, EventListener eventListener) {
            super(mainLooper);
            mEventListener = eventListener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only msg.what is passed on, through the one-argument onVideoEvent. Any obj or arg
            // fields on the message are dropped, and with a null listener every message is a
            // no-op.
            if (mEventListener != null) {
                mEventListener.onVideoEvent(msg.what);
            }
        }
    }


    /**
     * EventHandler calls only the one-argument form. VideoPlayer calls the two-argument form
     * directly with a map of string values such as uid, width and height.
     */
    public interface EventListener {
        void onVideoEvent(int eventCode);

        void onVideoEvent(int eventCode, HashMap<String, String> info);
    }

    public interface CacheDownloadProEventListener {
        void onCacheVideoDownloadEvent(int progress, int stat, String info);
    }

    public interface CacheDownloadErrorCodeEventListener {
        void onCacheVideoDownloadErrorCodeEvent(int code, int type, String info);
    }


    public interface CacheDownloadInfoEventListener {
        void OnCacheDownloadInfoEventListener(String jsonData, String callback);
    }

    public interface VideoPlayerSeiInfoEventListener {
        void onSeiInfo(int data_type, int data_len, ByteBuffer data);
    }

    public interface VideoRotationChangedEventListener {
        void OnVideoRotationChangedDegree(int degree);
    }

    public interface VideoSizeChangedListener {
        void OnVideoSizeChanged(int width, int height);
    }
    public interface RenderVideoDataListener {
        void OnRenderVideoDataBuffer(ByteBuffer byteBuffer);
    }

    public interface OnLogListener{
        void e(String key,String value);
    }

    public interface EffectEventListener {
        void onVideoEffectEvent(String effect);

        void onVideoEffectEventFinish();

        void onVideoEffectEventError();

        void onMouthIsOpen(boolean isOpen);

        void onEyeIsBlink(boolean isBlink);

        void onAnimationEffectComplete(Object microMode);

        void onAnimationEffectBoutComplete(Object microMode);

        void onFaceDetect();
        void onNoFaceDetect();
    }

    /**
     * A single static slot shared by the whole process: each set replaces the previous listener,
     * and get returns null until one is set.
     */
    private static humanActionDataListener mHumanActionDataListener;

    public static void setHumanActionDataListener(humanActionDataListener humanActionDataListener) {
        mHumanActionDataListener = humanActionDataListener;
    }

    public static humanActionDataListener getHumanActionDataListener() {
        return mHumanActionDataListener;
    }

    public interface humanActionDataListener {
        void onGetHumanActionData(STHumanAction humanAction);
    }

    /**
     * Like EventHandler, it runs on the main looper, but it turns message codes into separate
     * listener methods instead of passing the raw code on.
     */
    static class EffectEventHandler extends Handler {
        private EffectEventListener mEventListener;

        public static EffectEventHandler getEventHandler(EffectEventListener event) {
            Looper looper = Looper.getMainLooper();
            if (looper != null) {
                return new EffectEventHandler(looper, event);
            }
            return null;
        }

        protected EffectEventHandler(Looper indexLooper, EffectEventListener eventListener) {
            super(indexLooper);
            mEventListener = eventListener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message is logged at error level before dispatch, including when no listener
            // is set.
            android.util.Log.e("TurboEngine", "mEventListener:" + mEventListener + " msg.what:" + msg.what);
            if (mEventListener != null) {
                // Effect codes 1–11 are numbered independently of this class's constants. Case 1
                // casts msg.obj to String, so the sender must attach a String or null, or a
                // ClassCastException is thrown on the main thread. Cases 4/5 and 6/7 each fold a
                // pair into one boolean callback. Cases 8 and 9 pass obj unchanged, and any other
                // what is ignored.
                switch (msg.what) {
                    case 1:
                        mEventListener.onVideoEffectEvent((String) msg.obj);
                        break;
                    case 2:
                        mEventListener.onVideoEffectEventFinish();
                        break;
                    case 3:
                        mEventListener.onVideoEffectEventError();
                        break;
                    case 4:
                        mEventListener.onMouthIsOpen(true);
                        break;
                    case 5:
                        mEventListener.onMouthIsOpen(false);
                        break;
                    case 6:
                        mEventListener.onEyeIsBlink(true);
                        break;
                    case 7:
                        mEventListener.onEyeIsBlink(false);
                        break;
                    case 8:
                        mEventListener.onAnimationEffectComplete(msg.obj);
                        break;
                    case 9:
                        mEventListener.onAnimationEffectBoutComplete(msg.obj);
                        break;
                    case 10:
                        mEventListener.onFaceDetect();
                        break;
                    case 11:
                        mEventListener.onNoFaceDetect();
                        break;
                }
            }
        }
    }
}
