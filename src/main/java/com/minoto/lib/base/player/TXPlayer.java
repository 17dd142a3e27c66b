/*
 * Wraps a live-stream player for RTMP and HTTP-FLV sources behind the QPlayer interface, keeping a
 * cover image, mute state and callback listeners in step with player events. The constructor
 * builds and configures the player, binds it to the video view and installs one event listener.
 * preload() starts the stream, and the first keyframe event marks it prepared. That event then
 * either pauses playback, if start() has not been called yet, or hides the cover and unmutes. The
 * prepared and start flags are shared by the public calls and the event callbacks, and stopPlay()
 * resets them and drops every listener.
 */
package com.minoto.lib.base.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.minoto.lib.base.logger.QuLogUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXPlayer extends QPlayer {

    private static final String TAG = "TXPlayer";

    private TXCloudVideoView txCloudVideoView;
    private TXLivePlayer txLivePlayer;
    private ImageView ivCover;

    /**
     * 首次调用播放
     */
    private boolean firstStart = false;
    /**
     * 播放状态
     */
    private boolean start = false;
    /**
     * Set only when the first keyframe of a stream arrives, and cleared by stopPlay() and
     * switchStream(); start() and pause() touch the player only while it is set.
     */
    private boolean prepared = false;
    /**
     * Last cover visibility requested through showCover(); the fade-out end callback reads it, so
     * a showCover(true) during the fade leaves the cover visible.
     */
    private boolean show = false;
    /**
     * Whether the first stall after preparation has been measured; the first stall uses a 1000 ms
     * threshold and later ones use 300 ms.
     */
    private boolean firstCarton = false;
    /**
     * 缓冲开始时间
     */
    private long lastLoadingTime = -1;
    /**
     * -1 means no mode applied yet, so the first setRenderMode() call always reaches the player.
     */
    private int renderMode = -1;

    /**
     * Last reported video size; resolution events notify the listener only when it differs.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Most recent network status bundle, used to detect fps and bitrate changes and to answer
     * getServerIp().
     */
    private Bundle lastBundle = null;
    /**
     * Time of the latest start() call, reset to -1 once the first-frame callback has reported the
     * delay from it.
     */
    private long lastStartTime = -1;
    /**
     * 预加载开始时间
     */
    private long preloadTime = -1;
    /**
     * 首帧加载时长
     */
    private long loadTime = 0;
    private IUQPlayer.OnPlayerParamListener onPlayerParamListener;
    private IUQPlayer.OnFrameListener onFrameListener;
    private IUQPlayer.OnPlayListener onPlayListener;
    private IUQPlayer.OnEndListener onEndListener;
    private String videoPath;
    private IUQPlayer.OnCartonListener onCartonListener;

    private boolean enableHardwareDecode = true;

    @Override
    public void destroy() {
    }

    /**
     * 结束播放，释放资源
     */
    @Override
    public void stopPlay() {
        // Muting and detaching the listener before stopping keeps late events from reaching
        // listeners that are cleared below.
        if (txLivePlayer != null) {
            try {
                txLivePlayer.setMute(true);
                txLivePlayer.setPlayListener(null);
                txLivePlayer.stopPlay(true);
            } catch (Throwable t) {
                Log.e(TAG, t.toString());
            }

            // With the player nulled, later preload(), start() and mute() calls do nothing,
            // because only the constructor creates a player.
            txLivePlayer = null;
        }

        if (txCloudVideoView != null) {
            txCloudVideoView.removeVideoView();
            txCloudVideoView = null;
        }

        firstStart = false;
        start = false;
        prepared = false;
        lastLoadingTime = -1;
        lastStartTime = -1;
        firstCarton = false;
        lastBundle = null;

        clearResources();
        setPlayerErrorListener(null);
    }

    @Override
    public void showVideoView(boolean show) {
        if (txCloudVideoView != null) {
            txCloudVideoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置直播封面
     */
    @Override
    public void setImageCover(ImageView ivCover) {
        this.ivCover = ivCover;
        // While already prepared and playing, the new cover is stored but stays hidden.
        if (this.prepared && this.start) {
            return;
        }

        showCover(true);
    }

    @Override
    public void start() {
        // Before the first keyframe this only records the start flag; the keyframe event then
        // reveals the video through innerOnStart().
        if (prepared && !start) {
            if (txLivePlayer != null) {
                txLivePlayer.resume();
                innerOnStart();
            }
        }

        start = true;
        lastStartTime = System.currentTimeMillis();
    }

    @Override
    public void switchStream(String videoPath) {
        this.videoPath = videoPath;
        if (txLivePlayer != null) {
            // Clearing prepared lets the next first keyframe run the prepare path again; start is
            // kept, so the new stream plays or pauses as the old one did.
            txLivePlayer.stopPlay(true);
        }

        prepared = false;
        preload(videoPath);
    }

    @Override
    public void pause() {
        // Pausing before preparation just clears start, so the keyframe event will pause the
        // stream once it arrives.
        if (start && prepared) {
            if (txLivePlayer != null) {
                txLivePlayer.pause();
                showCover(true);
            }
        }

        start = false;
    }

    /**
     * 预加载
     */
    @Override
    public void preload(String path) {
        videoPath = path;
        preloadTime = System.currentTimeMillis();
        try {
            if (isRTMPPlay(path)) {
                if (txLivePlayer != null) {
                    txLivePlayer.startPlay(path, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            } else if (isFLVPlay(path)) {
                if (txLivePlayer != null) {
                    txLivePlayer.startPlay(path, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, t.toString());
        }
    }

    @Override
    public void mute(boolean mute) {
        if (txLivePlayer != null) {
            try {
                txLivePlayer.setMute(mute);
            } catch (Throwable t) {
                Log.e(TAG, t.toString());
            }
        }
    }

    @Override
    public void setAdjustMode(boolean fit) {
        // Fit maps to render mode 0 and fill to mode 1; setRenderMode() skips repeats.
        setRenderMode(fit ? 0 : 1);
    }

    @Override
    public String getServerIp() {
        if (lastBundle != null) {
            // Returns an empty string until the first network status bundle arrives while a param
            // listener is set.
            return lastBundle.getString("SERVER_IP", "");
        }

        return "";
    }

    @Override
    public void setOnPlayListener(IUQPlayer.OnPlayListener listener) {
        onPlayListener = listener;
    }

    @Override
    public void setOnEndListener(IUQPlayer.OnEndListener listener) {
        onEndListener = listener;
    }

    @Override
    public void setOnFrameListener(IUQPlayer.OnFrameListener listener) {
        onFrameListener = listener;
    }

    @Override
    public void setOnCartonListener(IUQPlayer.OnCartonListener listener) {
        onCartonListener = listener;
    }

    @Override
    public void setOnPlayerParamListener(IUQPlayer.OnPlayerParamListener listener) {
        onPlayerParamListener = listener;
    }

    @Override
    public ViewGroup getVideoView() {
        return txCloudVideoView;
    }

    public TXPlayer(Context context, TXCloudVideoView videoView) {
        // 创建player对象
        try {
            txLivePlayer = new TXLivePlayer(context);
        } catch (Throwable t) {
            t.printStackTrace();
            // The error listener can only be non-null here if the superclass sets it, since this
            // constructor has not set one.
            if (playerErrorListener != null) {
                playerErrorListener.onPlayerError(this, new Exception("TXPlayer Error, " + t.getMessage()));
            }
        }

        if (txLivePlayer == null) {
            return;
        }

        TXLivePlayConfig config = new TXLivePlayConfig();
        // Buffers 3 seconds and retries a failed connection 10 times.
        config.setCacheTime(3.0f);
        config.setConnectRetryCount(10);
        txLivePlayer.setConfig(config);

        // 启用硬件解码
        enableHardwareDecode = true;
        if (enableHardwareDecode) {
            txLivePlayer.setPlayerView(videoView);
            txLivePlayer.enableHardwareDecode(true);
        }

        // Stays muted until the first start reaches innerSetTxCloudVideoView().
        txLivePlayer.setMute(true); //默认静音
        txCloudVideoView = videoView;

        setPlayListener();
    }

    private void setRenderMode(int renderMode) {
        // The cached mode is updated only when the player exists, so a call without a player is
        // retried on the next request.
        if (this.renderMode != renderMode) {
            if (txLivePlayer != null) {
                txLivePlayer.setRenderMode(renderMode);
                this.renderMode = renderMode;
            }
        }
    }

    private void innerOnStart() {
        showCover(false);

        // View setup and unmuting happen once per instance, even across switchStream() calls.
        if (!firstStart) {
            firstStart = true;
            innerSetTxCloudVideoView();
        }
    }

    private void innerSetTxCloudVideoView() {
        if (txLivePlayer != null && txCloudVideoView != null) {
            txCloudVideoView.setVisibility(View.VISIBLE);

            // The view is already bound in the constructor when hardware decoding is on.
            if (!enableHardwareDecode) {
                txLivePlayer.setPlayerView(txCloudVideoView);
            }
            txLivePlayer.setMute(false);
        }
    }

    private void setPlayListener() {
        if (txLivePlayer != null) {
            txLivePlayer.setPlayListener(createPlayListener());
        }
    }

    private void clearResources() {
        onPlayListener = null;
        onEndListener = null;
        onFrameListener = null;
        onPlayerParamListener = null;

        onCartonListener = null;

        ivCover = null;
    }

    private void showCover(boolean show) {
        if (ivCover != null) {
            this.show = show;
            if (show) {
                ivCover.setVisibility(View.VISIBLE);
            } else {
                hideCoverImageWithAnimation();
            }
        }
    }

    private void hideCoverImageWithAnimation() {
        if (ivCover != null) {
            // Fades the cover from fully opaque to transparent, accelerating over 300 ms.
            AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
            aa.setInterpolator(new AccelerateInterpolator());
            aa.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // stopPlay() may clear the cover before the fade finishes.
                    if (ivCover == null) {
                        return;
                    }

                    ivCover.clearAnimation();

                    // If showCover(true) arrived mid-fade, alpha and visibility are restored
                    // instead of hiding.
                    if (!show) {
                        ivCover.setVisibility(View.GONE);
                    } else {
                        ivCover.setAlpha(1.0f);
                        ivCover.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            aa.setDuration(300);
            ivCover.startAnimation(aa);
        }
    }

    private boolean isRTMPPlay(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("rtmp");
    }

    private boolean isFLVPlay(String url) {
        // Requires an http or https scheme and ".flv" anywhere in the URL, including in query
        // text.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv");
    }

    private ITXLivePlayListener createPlayListener() {
        return new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    int videoWidth = bundle.getInt(TXLiveConstants.EVT_PARAM1, 0);
                    int videoHeight = bundle.getInt(TXLiveConstants.EVT_PARAM2, 0);
                    if (videoWidth != width || videoHeight != height) {
                        width = videoWidth;
                        height = videoHeight;
                        if (onPlayListener != null) {
                            onPlayListener.onVideoSizeChange(width, height);
                        }
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    // Only the first keyframe after preload() runs the prepare step; later
                    // keyframes skip it.
                    if (!prepared) {
                        prepared = true;
                        // Load time runs from preload() to the first keyframe; for example, a
                        // preload at 10000 ms and a keyframe at 10850 ms give 850.
                        loadTime = System.currentTimeMillis() - preloadTime;
                        // 首帧到达时若未调用 start，则先暂停
                        if (!start) {
                            start = true;
                            pause();
                        } else {
                            innerOnStart();
                        }
                    }

                    // Reported once per start() call: the delay since start() plus the stored load
                    // time.
                    if (lastStartTime != -1) {
                        if (onFrameListener != null) {
                            onFrameListener.onFirstFrame(System.currentTimeMillis() - lastStartTime, loadTime);
                        }

                        lastStartTime = -1;
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END
                        || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    if (TXPlayer.this.onEndListener != null) {
                        TXPlayer.this.onEndListener.onEndEvent(event);
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    // A stall is timed only after preparation, and initial buffering is not
                    // counted.
                    if (prepared) {
                        lastLoadingTime = System.currentTimeMillis();
                        QuLogUtils.d("TXLiveConstants.PLAY_EVT_PLAY_LOADING");
                    } else {
                        lastLoadingTime = -1;
                    }

                    if (onPlayListener != null) {
                        onPlayListener.onBufferStart();
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    if (prepared) {
                        // lastLoadingTime is -1 unless a loading event arrived after preparation.
                        if (lastLoadingTime > 0) {
                            long loadingTime = System.currentTimeMillis() - lastLoadingTime;
                            if (!firstCarton) {
                                firstCarton = true;

                                // The first stall counts only above 1000 ms, so a 600 ms stall is
                                // dropped, while a later 600 ms stall exceeds 300 and is reported.
                                if (loadingTime > 1000) {
                                    if (onCartonListener != null) {
                                        onCartonListener.onCarton(loadingTime);
                                    }
                                }
                            } else {
                                if (loadingTime > 300 && onCartonListener != null) {
                                    onCartonListener.onCarton(loadingTime);
                                }
                            }
                            lastLoadingTime = -1;
                        }
                    } else {
                        lastLoadingTime = -1;
                    }

                    if (onPlayListener != null) {
                        onPlayListener.onBufferEnd();
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    if (onPlayListener != null) {
                        onPlayListener.onBufferEnd();
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // Bundles arriving while no param listener is set are not stored, so fps and
                // bitrate changes are tracked only while it exists.
                if (onPlayerParamListener != null) {
                    // The first bundle reports both values unconditionally, and later bundles
                    // report only the values that changed.
                    if (lastBundle == null) {
                        onPlayerParamListener.onVideoFps(bundle.getInt("VIDEO_FPS", 0));
                        onPlayerParamListener.onVideoBitrate(bundle.getInt("VIDEO_BITRATE", 0));
                        lastBundle = bundle;
                    } else {
                        if (lastBundle.getInt("VIDEO_FPS", 0) != bundle.getInt("VIDEO_FPS", 0)) {
                            onPlayerParamListener.onVideoFps(bundle.getInt("VIDEO_FPS", 0));
                        }
                        if (lastBundle.getInt("VIDEO_BITRATE", 0) != bundle.getInt("VIDEO_BITRATE", 0)) {
                            onPlayerParamListener.onVideoBitrate(bundle.getInt("VIDEO_BITRATE", 0));
                        }

                        lastBundle = bundle;
                    }
                }
            }
        };
    }

}
