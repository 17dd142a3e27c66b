/*
 * Adapts a QkmPlayerView to the player contract. The constructor configures and initializes the
 * view and routes its error and info callbacks into listeners stored by the setters. start and
 * switchStream stamp startTime and buffering start stamps lastLoadingTime; the callbacks read
 * these to measure first-frame delay and stall length, and resetStatus clears them along with the
 * first-frame flag. An optional ImageView cover is shown by setImageCover and pause, and fades out
 * on the first rendered frame. URLs pass through PlayerHelper for HTTPDNS rewriting, and preload
 * must precede start.
 */
package com.minoto.lib.base.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.qukan.media.player.QkmPlayData;
import com.qukan.media.player.QkmPlayerView;
import com.qukan.media.player.utils.IQkmPlayer;

public class QKPlayer extends QPlayer {

    private static final String TAG = "QKPlayer";
    /**
     * Last reported video size; starting at 0 makes the first real size fire onVideoSizeChange.
     */
    private int width = 0;
    private int height = 0;
    private ImageView ivCover;
    /**
     * Latest requested cover state, read when the fade ends so that a show request made during the
     * fade wins.
     */
    private boolean ivShow = false;
    private long startTime = -1;
    private long preloadTime = -1;
    private long lastLoadingTime = -1;
    /**
     * Limits onFirstFrame and the cover fade to one per playback; resetStatus clears it.
     */
    private boolean hasFirstFrame = false;

    private OnEndListener onEndListener;
    private OnFrameListener onFrameListener;
    private OnPlayListener onPlayListener;
    private OnPlayerParamListener onPlayerParamListener;
    private OnCartonListener onCartonListener;
    private QkmPlayerView qkmPlayerView;
    /**
     * Cached ratio so setRenderMode skips redundant calls; it starts equal to the ratio set in the
     * constructor.
     */
    private IQkmPlayer.AspectRatio aspectRatio;
    /**
     * Reapplied after every QkmReset so later sources play in the mode given at construction.
     */
    private IQkmPlayer.PlayerMode playerMode = IQkmPlayer.PlayerMode.PLAYER_MODE_LIVE_FLV;

    public QKPlayer(Context context , QkmPlayerView qkmPlayerView, IQkmPlayer.PlayerMode playerMode, boolean isAlphaVideo) {
        this.qkmPlayerView = qkmPlayerView;
        this.playerMode = playerMode;

        qkmPlayerView.QkmSetVerion(15)
                .QkmSetPlayerMode(playerMode)
                .QkmEnableMediaCodec(false)
                .QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_FILL_PARENT)
                .QkmSetLoop(false)
                .QkmSetExtraInfo("qlove");
        qkmPlayerView.QkmSetIsAlphaVideo(isAlphaVideo);
        // QkmInitPlayer runs only after all the settings above have been applied.
        qkmPlayerView.QkmSetLogLevel(6).QkmSetVolume(1.0f).QkmInitPlayer();


        aspectRatio = IQkmPlayer.AspectRatio.AR_ASPECT_FILL_PARENT;

        // Errors go to the same end listener as completions.
        qkmPlayerView.setOnErrorListener((errorCode) -> {
            if(onEndListener != null){
                onEndListener.onEndEvent(errorCode);
            }
        });
        qkmPlayerView.setOnInfoListener(new IQkmPlayer.OnInfoListener() {
            @Override
            public void onInfo(int i) {

            }

            @Override
            public void onBufferingStart(int i) {
                if (onPlayListener != null) {
                    onPlayListener.onBufferStart();
                }
                lastLoadingTime = System.currentTimeMillis();
            }
            @Override
            public void onBufferingEnd(int i) {
                if (onPlayListener != null) {
                    onPlayListener.onBufferEnd();
                }

                if (onCartonListener != null) {
                    // Example: buffering starts at 10000 ms and ends at 10450 ms, so delay is 450
                    // and is reported; a 250 ms pause is not.
                    long delay = System.currentTimeMillis() - lastLoadingTime;
                    if (delay > 300) {
                        onCartonListener.onCarton(delay);
                    }
                }

            }

            @Override
            public void onSeekStart(int i) {

            }

            @Override
            public void onSeekLoadComplete(int i) {

            }

            @Override
            public void onRenderStart() {
                // The view may report render start again, for example after a rebuffer, so only
                // the first call counts.
                if(hasFirstFrame){
                    return;
                }
                hasFirstFrame = true;
                long stop = System.currentTimeMillis();
                if(onFrameListener!=null){
                    onFrameListener.onFirstFrame(stop - startTime,stop - startTime);
                }
                // The first frame is visible now, so the cover fades away.
                showCover(false);

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion(boolean b, int errorCode) {
                if(onEndListener != null){
                    onEndListener.onEndEvent(errorCode);
                }
            }

            @Override
            public void onReportPlayData(QkmPlayData qkmPlayData) {

            }

            @Override
            public void onBufferingUpdate(int i) {

            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, int extra1, int extra2) {
                // The view may repeat the same size, so the listener hears only real changes.
                if (videoWidth != width || videoHeight != height) {
                    width = videoWidth;
                    height = videoHeight;
                    if (onPlayListener != null) {
                        onPlayListener.onVideoSizeChange(width, height);
                    }
                }
            }

            @Override
            public void onReplay(boolean b) {

            }
        });

    }

    @Override
    public void destroy() {
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmDestroy();
            // Nulling the view turns every later call into a no-op through the null checks.
            qkmPlayerView = null;
        }
        resetStatus();
    }

    @Override
    public void stopPlay() {
        if (qkmPlayerView != null) {
            reset();
        }
        resetStatus();
        // The error listener is static in QPlayer, so stopping any one player clears it for every
        // instance.
        setPlayerErrorListener(null);
    }

    @Override
    public void start() {
        if(qkmPlayerView != null) {
            qkmPlayerView.QkmStart();
            // Taken after QkmStart, so the first-frame delay is measured from the start call.
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void pause() {
        // Only raises the cover; no pause call reaches the player view.
        showCover(true);
    }

    @Override
    public void preload(String url) {
        if (qkmPlayerView != null) {
            // Rewriting also updates PlayerHelper's success flag for this URL.
            qkmPlayerView.QkmSetVideoPath(PlayerHelper.getInstance().getVideoPathWithIp(url));
            preloadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void mute(boolean isMute) {
        if (qkmPlayerView != null) {
            if (isMute) {
                qkmPlayerView.QkmMute();
            } else {
                qkmPlayerView.QkmUnMute();
            }
        }
    }

    @Override
    public void setAdjustMode(boolean isZoom) {
        setRenderMode(isZoom ?
                IQkmPlayer.AspectRatio.AR_ASPECT_FILL_PARENT :
                IQkmPlayer.AspectRatio.AR_ASPECT_FIT_PARENT);
    }

    @Override
    public void setOnCartonListener(OnCartonListener onCartonListener) {
        this.onCartonListener = onCartonListener;
    }

    @Override
    public void setOnPlayerParamListener(OnPlayerParamListener onPlayerParamListener) {
        this.onPlayerParamListener = onPlayerParamListener;
    }

    @Override
    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    @Override
    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    @Override
    public void setOnFrameListener(OnFrameListener onFrameListener) {
        this.onFrameListener = onFrameListener;
    }

    @Override
    public void setImageCover(ImageView imageCover) {
        this.ivCover = imageCover;
        // A newly set cover is shown at once and then hidden on the first frame.
        showCover(true);
    }

    @Override
    public ViewGroup getVideoView() {
        // Returns null after destroy.
        return this.qkmPlayerView;
    }

    @Override
    public void showVideoView(boolean show) {
        if (qkmPlayerView != null) {
            qkmPlayerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void switchStream(String newUrl) {
        if(qkmPlayerView != null) {
            // Resetting the player and the timing state makes the next rendered frame count as a
            // first frame again, so onFirstFrame fires and the cover fades for the new stream.
            reset();
            resetStatus();
            qkmPlayerView.QkmSetVideoPath(PlayerHelper.getInstance().getVideoPathWithIp(newUrl));
            qkmPlayerView.QkmStart();
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public String getServerIp() {
        return "";
    }

    private void reset(){
        if (qkmPlayerView != null) {
            qkmPlayerView.QkmReset();
            qkmPlayerView.QkmSetPlayerMode(playerMode);
        }
    }

    private void resetStatus(){
        startTime = -1;
        preloadTime = -1;
        lastLoadingTime = -1;
        hasFirstFrame = false;
    }

    private void setRenderMode(IQkmPlayer.AspectRatio mode) {
        // Skipped when the ratio is unchanged or the view has been destroyed.
        if (aspectRatio != mode && qkmPlayerView != null) {
            qkmPlayerView.QkmSetAspectRatio(mode);
            aspectRatio = mode;
        }
    }

    private void showCover(boolean show){
        if(ivCover != null){
            // Recorded even when the cover is mid-fade, so onAnimationEnd can honor it.
            ivShow = show;
            if(show){
                // Becomes visible directly without cancelling a running fade; the fade's end
                // handler then restores full alpha.
                ivCover.setVisibility(View.VISIBLE);
            }else {
                hideCoverImageWithAnimation();
            }
        }
    }

    private void hideCoverImageWithAnimation() {
        if(ivCover != null){
            // A 300 ms fade from opaque to transparent that speeds up toward the end.
            AlphaAnimation am = new AlphaAnimation(1.0f, 0.0f);
            am.setInterpolator(new AccelerateInterpolator());
            am.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(ivCover == null){
                        return;
                    }
                    ivCover.clearAnimation();
                    // If a show was requested during the fade, the cover stays visible at full
                    // alpha instead of being hidden.
                    if(!ivShow){
                        ivCover.setVisibility(View.GONE);
                    }else {
                        ivCover.setAlpha(1.0f);
                        ivCover.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            am.setDuration(300);
            ivCover.startAnimation(am);
        }
    }
}
