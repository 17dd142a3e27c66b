/*
 * Plays a room's live stream in a video view through a TXPlayer and reports player events.
 * Attaching to a window creates the player and registers this object as all of its listeners.
 * switchToMain preloads roomInfo.playUrl if needed and starts playback. switchFromMain destroys
 * the player, builds a new one and preloads again, so the page is ready before it next becomes
 * main. Buffering, end and first-frame events go to the analytics report, and stalls and
 * first-frame results are posted on the bus with the anchor id and play URL.
 */
package com.minoto.liveroom.viewpager.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.base.player.IUQPlayer;
import com.minoto.lib.base.player.TXPlayer;
import com.minoto.liveroom.common.LiveRoomSizeConstants;
import com.minoto.liveroom.common.busevent.OnStreamCartonEvent;
import com.minoto.liveroom.common.busevent.OnStreamFirstFrameEvent;
import com.minoto.liveroom.databinding.QloveLiveroomViewRoomItemStreamLayoutBinding;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

/**
 * 直播间布局
 */
public class StreamLayout extends FrameLayout
        implements IUQPlayer.OnPlayListener,
        IUQPlayer.OnEndListener,
        IUQPlayer.OnFrameListener,
        IUQPlayer.OnPlayerParamListener,
        IUQPlayer.OnCartonListener,
        IRoomItemLayout {

    private static final String TAG = "StreamLayout";
    private ViewGroup mVideoView;
    private IUQPlayer mUqPlayer;
    private BaseRoomInfo roomInfo;
    /**
     * True once the current player has been given playUrl; reset whenever the player is dropped,
     * so each new player preloads once.
     */
    private boolean mPreloaded = false;
    private boolean mThisMain = false;
    private QloveLiveroomViewRoomItemStreamLayoutBinding binding;

    public StreamLayout(Context context) {
        super(context);
        initView(context);
    }

    public StreamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StreamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as parent attaches the inflated children directly to this layout.
        binding = QloveLiveroomViewRoomItemStreamLayoutBinding.inflate(LayoutInflater.from(context), this);

        addPlayer();
    }

    private void addPlayer() {
        mVideoView = new TXCloudVideoView(getContext());
        LayoutParams lp = new LayoutParams(
                LiveRoomSizeConstants.getNormalStreamWidth(getContext()),
                LiveRoomSizeConstants.getNormalStreamHeight(getContext()));
        lp.topMargin = LiveRoomSizeConstants.getNormalStreamMarginTop(getContext());
        mVideoView.setLayoutParams(lp);
        // Index 1 places the video view after the first inflated child; addView throws if the
        // layout has no child yet.
        addView(mVideoView, 1);
    }

    private void initPlayer() {
        // A previous player is stopped and dropped without being destroyed.
        if (mUqPlayer != null) {
            stop();
        }
        // The error listener is set on the class, not on one instance, so every call replaces it;
        // errors are reported with the player's class name and message.
        TXPlayer.setPlayerErrorListener((player, e) -> {
            ReportUtils.createBuild()
                    .event("tech_qlove_exception")
                    .appendExtendInfo("play", player.getClass().getName())
                    .appendExtendInfo("message", e.getMessage())
                    .report();
        });

        // The cast holds because addPlayer always creates a TXCloudVideoView.
        mUqPlayer = new TXPlayer(getContext(), (TXCloudVideoView) mVideoView);
        mUqPlayer.setAdjustMode(false);
        mUqPlayer.setOnPlayListener(this);
        mUqPlayer.setOnFrameListener(this);
        mUqPlayer.setOnEndListener(this);
        mUqPlayer.setOnPlayerParamListener(this);
        mUqPlayer.setOnCartonListener(this);

        // Deferred through the view's message queue, so it runs after the current call returns.
        post(() -> toLoadCover(binding.ivCover));
    }

    private void toLoadCover(ImageView imageView) {
    }

    @Override
    public void stop() {
        // Stops without destroying, which is the path RoomItemPager.stop takes.
        stop(false);
    }

    /**
     * Detaching and leaving main pass destroy=true. Otherwise the player is just stopped and dropped.
     * mPreloaded is reset so the next player preloads again. The cover is hidden even when there
     * is no player.
     */
    void stop(boolean destroy) {
        if (mUqPlayer != null) {
            mUqPlayer.stopPlay();
            if (destroy) {
                mUqPlayer.destroy();
            }
            mPreloaded = false;
            mUqPlayer = null;
        }
        binding.ivCover.setVisibility(View.GONE);
    }

    private void preload() {
        QuLogUtils.d("[time] preload start, uqplayer:" + mUqPlayer);
        // Nothing is preloaded without a player or with an empty playUrl; mPreloaded then stays
        // false, so a later call retries.
        if (mPreloaded) {
            return;
        }
        if (mUqPlayer != null && roomInfo != null) {
            if (!TextUtils.isEmpty(roomInfo.playUrl)) {
                mUqPlayer.preload(roomInfo.playUrl);
                mPreloaded = true;
            }
        }
    }

    @Override
    public void switchToMain() {
        // With no player nothing starts, but mThisMain is still recorded.
        if (mUqPlayer != null) {
            if (!mPreloaded) {
                preload();
            }
            mUqPlayer.start();
        }
        mThisMain = true;
    }

    /**
     * Set on the first rendered frame and not reset anywhere in this class.
     */
    private boolean firstFrame = false;
    @Override
    public void switchFromMain() {
        // If this view never rendered a frame, leaving main reports a failed first frame with load
        // time 0.
        if (!firstFrame) {
            postFirstFrameEvent(0, false);
        }

        // The old player is destroyed before the new one is built and preloaded. The page off
        // screen then holds a preloaded player that the next switchToMain only has to start.
        stop(true);
        initPlayer();
        preload();
        mThisMain = false;

    }

    @Override
    public void setRoomInfo(BaseRoomInfo info) {
        roomInfo = info;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player is created here but not preloaded; switchToMain preloads it if needed.
        initPlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the player before the view leaves the window, so no player outlives the view.
        stop(true);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEndEvent(int eventCode) {
        QuLogUtils.d(TAG, "onEndEvent = " + eventCode);
        // The event code is sent as a string under the key onEndEvent.
        reportStreamEvent("onEndEvent", eventCode+"");
    }

    @Override
    public void onVideoSizeChange(int videoWidth, int videoHight) {
        QuLogUtils.d(TAG, "onVideoSizeChange = " + videoWidth + " : " + videoHight);
    }

    @Override
    public void onBufferEnd() {
        QuLogUtils.d(TAG, "onBufferEnd");
        reportStreamEvent("onBufferEnd", "");
    }

    @Override
    public void onBufferStart() {
        QuLogUtils.d(TAG, "onBufferStart");
        reportStreamEvent("onBufferStart", "");

    }

    @Override
    public void onFirstFrame(long totalTime, long firstFrameTime) {
        QuLogUtils.d(TAG, "onFirstFrame = duration:" + totalTime + " loadTime:" + firstFrameTime);
        reportStreamEvent("onFirstFrame", "duration:" + totalTime + " loadTime:" + firstFrameTime);

        firstFrame = true;
        // Reports success with firstFrameTime as the load time.
        postFirstFrameEvent(firstFrameTime, true);
    }

    @Override
    public void onCarton(long cartonTime) {
        QuLogUtils.d(TAG, "onCarton = "+cartonTime);
        // Without room info no stall event is posted.
        if (roomInfo != null) {
            BusUtils.post(
                    "TAG_STREAM_CARTON",
                    new OnStreamCartonEvent(roomInfo.getAnchorQid(), cartonTime, roomInfo.playUrl)
            );
        }
    }

    @Override
    public void onVideoBitrate(int videoFps) {

    }

    @Override
    public void onVideoFps(int fps) {

    }

    /**
     * Each call sends one report carrying a single key and value pair.
     */
    private void reportStreamEvent(String key, String value) {
        ReportUtils.createBuild()
                .event("tech_video_stream")
                .appendExtendInfo(key, value)
                .report();
    }

    private void postFirstFrameEvent(long loadTime, boolean isSuc) {
        // Without room info no event is posted, in both the success and the failure case.
        if (roomInfo != null) {
            BusUtils.post(
                    "TAG_STREAM_FIRST_FRAME",
                    new OnStreamFirstFrameEvent(roomInfo.getAnchorQid(), loadTime, isSuc, roomInfo.playUrl)
            );
        }
    }

}
