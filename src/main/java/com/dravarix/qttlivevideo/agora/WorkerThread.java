/*
 * Owns one RtcEngine and runs its creation, join, leave and configuration on a private Looper
 * thread. run() prepares the looper, builds the handler, creates the engine and only then sets
 * mReady, so callers start the thread and call waitForReady before anything else. Join, leave,
 * config and exit calls made from another thread are packed into Messages for WorkerThreadHandler,
 * which calls the same method again on this thread, where it takes the direct path. EngineConfig
 * keeps role, profile and current channel and is shared with the event dispatcher.
 */
package com.dravarix.qttlivevideo.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * Thread that owns the RtcEngine and runs join/leave/config operations on its own looper.
 * Calls made from other threads are posted to the worker handler.
 */
public class WorkerThread extends Thread {
    // debug
    private final static String TAG = "WorkerThread";
    public final static String AGORA_APP_ID_DEBUG = "YOUR_AGORA_APP_ID_DEBUG";
    public final static String AGORA_APP_ID = "YOUR_AGORA_APP_ID";
    public final static String AGORA_LOVE_APP_ID_DEBUG = "YOUR_AGORA_LOVE_APP_ID_DEBUG";
    public final static String AGORA_LOVE_APP_ID = "YOUR_AGORA_LOVE_APP_ID";

    private final Context mContext;
    public EngineConfig mEngineConfig;

    public final MyRtcEngineEventHandler mEngineEventHandler;
    public RtcEngine mRtcEngine;

    private static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = ACTION_WORKER_JOIN_CHANNEL + 1;
    private static final int ACTION_WORKER_CONFIG_ENGINE = ACTION_WORKER_JOIN_CHANNEL + 2;


    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread

    /**
     * Created in run(), not in the constructor, so posting methods depend on run() having reached
     * that point.
     */
    private WorkerThreadHandler mWorkerHandler;

    public WorkerThread(Context context) {
        mContext = context;

        mEngineConfig = new EngineConfig();
        mEngineConfig.mUid = 0;

        mEngineEventHandler = new MyRtcEngineEventHandler(mContext, mEngineConfig);
    }

    /**
     * Volatile so the thread polling in waitForReady sees the write made by run() without other
     * synchronisation.
     */
    private volatile boolean mReady;

    /**
     * Busy-waits in 20 ms steps and logs each step. An interrupt is only printed and the wait goes
     * on, so the method returns only once run() has set mReady.
     */
    public final void waitForReady() {
        // 轮询等待run()中引擎初始化完成
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Log.d("TurboEngine", "wait for " + WorkerThread.class.getSimpleName());
        }
    }
    // 执行
    @Override
    public void run() {

        Log.d("TurboEngine", "start to run");
        Looper.prepare();
        mWorkerHandler = new WorkerThreadHandler(this);

        // 如果引擎实例不存在则创建
        ensureRtcEngineReadyLock();
        mReady = true;

        // Blocks here handling posted messages until exit() quits the looper, after which run()
        // and the thread end.
        Looper.loop();
    }

    private final static class WorkerThreadHandler extends Handler {

        public WorkerThread mWorkerThread;
        // 构造函数
        WorkerThreadHandler(WorkerThread thread) {
            this.mWorkerThread = thread;
        }
        public void release() {
            mWorkerThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // After release() clears the back-reference, queued messages are logged and dropped
            // instead of reaching a stopped thread.
            if (mWorkerThread == null) {
                Log.w("TurboEngine", "handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_THREAD_QUIT:
                    mWorkerThread.exit();
                    break;

                //加入频道
                case ACTION_WORKER_JOIN_CHANNEL: {
                    String[] data = (String[]) msg.obj;
                    // Unpacks the layout built by joinChannel: token at index 0, channel at 1 and
                    // uid in arg1. The join result is discarded on this path.
                    mWorkerThread.joinChannel(data[0], data[1], msg.arg1);
                    break;
                }

                //离开频道
                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;
                    mWorkerThread.leaveChannel(channel);
                    break;
                }

                // 配置画质
                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    // The ints were boxed into Object[] by configEngine and are unboxed here in
                    // the order role, then profile.
                    mWorkerThread.configEngine((Integer) data[0], (Integer) data[1]);
                    break;
                }

            }
        }
    }

    /**
     * call this method to exit
     */
    public final void exit() {
        // From another thread exit only posts the quit message. The handler then calls exit again
        // on this thread, where the looper can be quit.
        if (Thread.currentThread() != this) {
            Log.w("TurboEngine", "exit() - exit app thread asynchronously");
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        mReady = false;

        Log.d("TurboEngine", "exit() > start");

        // Looper.myLooper() is the worker's looper only because this branch runs on the worker
        // thread.
        Looper.myLooper().quit();// 退出循环
        mWorkerHandler.release();// 将handler持有的线程置空

        Log.d("TurboEngine", "exit() > end");
    }

    /**
     * call this method to config RTC engine
     */
    public final void configEngine(int clientRole, int mVideoProfile) {
        // 不在工作线程时，通过消息转到工作线程执行
        if (Thread.currentThread() != this) {
            Log.d("TurboEngine","configEngine() - getWorker thread asynchronously "+ clientRole +" "+mVideoProfile);
            Message msg = new Message();
            msg.what = ACTION_WORKER_CONFIG_ENGINE;
            msg.obj = new Object[] {clientRole, mVideoProfile};
            mWorkerHandler.sendMessage(msg);
            return;
        }

        // Creates the engine if it does not exist yet, so the calls below never see a null
        // mRtcEngine.
        ensureRtcEngineReadyLock();

        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mVideoProfile = mVideoProfile;
        mRtcEngine.setVideoProfile(mEngineConfig.mVideoProfile, true);
        mRtcEngine.setClientRole(mEngineConfig.mClientRole);


        Log.d("TurboEngine", "configEngine " + clientRole + " " + mEngineConfig.mVideoProfile);
    }

    // 观众
    public void updateGuestRtcSettings() {
        //关闭视频
        mRtcEngine.enableLocalVideo(false);
    }

    /**
     * Runs on the caller's thread with no null check, so the engine must already exist, for
     * example after waitForReady.
     */
    public void setVideoSource(IVideoSource videoSource) {
        mRtcEngine.setVideoSource(videoSource);
    }

    public boolean mDebug;
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * call this method to join channel
     */
    public final int joinChannel(String token, String channelName, int optionalUid) {
        // 不在工作线程时，通过消息转到工作线程执行
        if (Thread.currentThread() != this) {
            Log.w("TurboEngine","joinChannel() - getWorker thread asynchronously "+channelName + " " + optionalUid);

            Log.e("debug","****************************send joinChannel msg");
            Message msg = new Message();
            msg.what = ACTION_WORKER_JOIN_CHANNEL;
            msg.obj = new String[] {token, channelName};
            msg.arg1 = optionalUid;

            mWorkerHandler.sendMessage(msg);
            // Off-thread callers always get 0, not the engine's result; the real value is returned
            // only by a call made on this thread.
            return 0;
        }

        ensureRtcEngineReadyLock();
        Log.e("debug","****************************mRtcEngine.joinChannel");
        // The channel name is recorded whatever ret is, so a set mChannel does not prove the join
        // succeeded.
        int ret = mRtcEngine.joinChannel(token, channelName, "AgoraWithBeauty", optionalUid);
        // only save config info after invoking join channel
        mEngineConfig.mChannel = channelName;

        Log.d("TurboEngine","joinChannel "+channelName + " " + optionalUid);

        return ret;
    }

    /**
     * call this method to leave channel
     */
    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Log.w("TurboEngine","leaveChannel() - getWorker thread asynchronously "+channel);

            Message msg = new Message();
            msg.what = ACTION_WORKER_LEAVE_CHANNEL;
            msg.obj = channel;
            mWorkerHandler.sendMessage(msg);
            return;
        }

        // Unlike join and config, leave does not create the engine; with no engine it only resets
        // the config.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        // Read before reset only for the log line. reset clears mChannel alone, so role and
        // profile stay.
        int clientRole = mEngineConfig.mClientRole;
        mEngineConfig.reset();

        Log.d("TurboEngine","leaveChannel "+channel + " " + clientRole);
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /**
     * call this method to get RTC engine instance
     *
     * @return the engine, created on first use
     */
    public RtcEngine ensureRtcEngineReadyLock() {
        // The engine is created once, and later calls return the same instance. The debug flag
        // picks which LOVE app id is used.
        if (mRtcEngine == null) {
            String appId;
            if (AgoraManager.IS_AGORA_DEBUG) {
                appId = AGORA_LOVE_APP_ID_DEBUG;
            } else {
                appId = AGORA_LOVE_APP_ID;
            }
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                // SDK回调交给mEngineEventHandler
                mRtcEngine = RtcEngine.create(mContext, appId, mEngineEventHandler.mRtcEventHandler);
                mRtcEngine.setLogFilter(15);

            } catch (Exception e) {
                Log.e("TurboEngine", Log.getStackTraceString(e));
                // Any creation failure becomes a RuntimeException carrying the stack trace.
                // mRtcEngine then stays null, so a later call tries creation again.
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            // 配置SDK的属性：直播频道模式
            mRtcEngine.setChannelProfile(1);

            mRtcEngine.enableDualStreamMode(false);// 关闭双流模式

            // 主播角色
            mRtcEngine.setClientRole(1);

            // Video and audio are enabled on every new engine; updateGuestRtcSettings later turns
            // off only local video.
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();

        }

        return mRtcEngine;
    }

    public MyRtcEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }
}
