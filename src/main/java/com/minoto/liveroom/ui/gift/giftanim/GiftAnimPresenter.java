/*
 * Queues gift-effect animations from chat-room gift messages, downloads effect files when missing,
 * and plays them one at a time in a player view inside the given layout. addAnimation looks up the
 * gift, appends a GiftAnimInfo, and then either starts a download or calls showNextAnimation. The
 * download event and the player's end callback also call showNextAnimation, so the queue advances
 * on each of these events. The shared isRunning flag keeps a single animation on screen. When the
 * queue drains with nothing playing, the player is released and the listener is told that all
 * animations are over.
 */
package com.minoto.liveroom.ui.gift.giftanim;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.qukan.media.player.QkmPlayerView;
import com.qukan.media.player.utils.IQkmPlayer;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.GiftAnimInfo;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.gift.common.event.GiftDownLoadInfo;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.base.player.IUQPlayer;
import com.minoto.lib.base.player.QKPlayer;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.im.msg.GiftMessage;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.view.IGiftAnimView;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftAnimPresenter {
    private static final String TAG = "GiftAnimPresenter";

    private Context context;

    /**
     * Pending animations in arrival order; an entry leaves the queue when it is shown, when its
     * download left an empty path, or on clear.
     */
    private ArrayList<GiftAnimInfo> gitAnimList = new ArrayList<>();
    private FrameLayout giftLayout;
    /**
     * Set by the constructor and cleared by unInit; while false, addAnimation drops messages and
     * canShow returns false.
     */
    private boolean inited = false;
    /**
     * True from showAnimation until onPlayerFinished or clear; it blocks any second playback from
     * starting.
     */
    private boolean isRunning = false;
    private boolean isInterrupted = false;
    private IGiftAnimView.OnAllGiftAnimOverListener onGiftAnimOverListener;

    /**
     * Created lazily by initPlayer, reused across animations and set back to null by
     * releasePlayer.
     */
    private IUQPlayer iuqPlayer = null;

    public GiftAnimPresenter(Context context, FrameLayout giftLayout, IGiftAnimView.OnAllGiftAnimOverListener listener) {
        this.context = context;
        this.giftLayout = giftLayout;
        this.onGiftAnimOverListener = listener;
        // Empties the layout so that the only child added later is the player view.
        giftLayout.removeAllViews();
        inited = true;
    }

    /**
     * Bus handlers receive events only between this call and onDetachedFromWindow.
     */
    public void onAttachedToWindow() {
        BusUtils.register(this);
    }

    public void onDetachedFromWindow() {
        BusUtils.unregister(this);
    }

    /**
     * Returns silently, with no report, when the gift API is missing, the presenter is not inited,
     * the gift sn is unknown or the gift has no zip URL.
     */
    public void addAnimation(GiftMessage giftData) {
        QuLogUtils.d(TAG, "addAnimation " + giftData.giftSn + " " + giftData.giftName);
        IGiftApi giftApi = ModuleUtils.getGiftApi();
        if (giftApi == null) {
            return;
        }

        String giftSn = giftData.giftSn;
        String giftName = giftData.giftName;
        String roomId = giftData.roomId;
        if (!inited) {
            return;
        }
        GiftInfoVo giftInfoVo = giftApi.getGiftByGiftSn(giftSn);
        if (giftInfoVo == null) {
            return;
        }

        String zipUrl = giftInfoVo.getZipUrl();
        if (TextUtils.isEmpty(zipUrl)) {
            return;
        }
        reportGiftReceive(giftSn, giftName, roomId);
        String animationId = giftApi.getAnimationIdFromUrl(zipUrl);
        // If the queue already holds an entry with the same animationId, the new entry copies that
        // entry's download state and path instead of querying the API.
        GiftAnimInfo animInfo = getFirstAnimationInList(animationId);
        if (animInfo != null) {
            GiftAnimInfo info = new GiftAnimInfo(giftSn, animationId, giftName, roomId);
            info.hasDownload = animInfo.hasDownload;
            info.filePath = animInfo.filePath;
            gitAnimList.add(info);
        } else {
            // A status of 0 means not downloaded and 1 means downloaded; any other value sets
            // neither field.
            int isExist = giftApi.getGiftAnimExist(zipUrl);
            GiftAnimInfo info = new GiftAnimInfo(giftSn, animationId, giftName, roomId);
            // 0: 未下载, 1: 已下载
            if (isExist == 0) {
                info.hasDownload = false;
            } else if (isExist == 1) {
                info.hasDownload = true;
                info.filePath = giftApi.getGiftAnimationFilePath(zipUrl);
            }
            gitAnimList.add(info);
        }

        // Status is queried again whatever the queue held. A status of 0 starts a download and
        // reports a show failure for now; onGiftAnimDownload later fills in the path. Any other
        // status tries to play at once.
        int isExist = giftApi.getGiftAnimExist(zipUrl);
        if (isExist == 0) {
            giftApi.downLoadGiftAnim(giftInfoVo.sn, zipUrl);
            reportGiftShow(false, giftSn, giftName, roomId);
        } else {
            showNextAnimation();
        }
    }

    /**
     * 获取相同动画礼物第一个
     *
     * @param animationId 动画礼物ID
     * @return GiftAnimInfo
     */
    private GiftAnimInfo getFirstAnimationInList(String animationId) {
        // Linear scan that returns the earliest queued match; entries with a null animationId are
        // skipped.
        for (GiftAnimInfo info : gitAnimList) {
            if (info.animationId != null && info.animationId.equals(animationId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 礼物动画下载完成
     *
     * @param giftDownLoadInfo giftDownLoadInfo
     */
    @BusUtils.Bus(tag = "TAG_GIFT_ANIMATION_DOWNLOAD", threadMode = BusUtils.ThreadMode.MAIN)
    public void onGiftAnimDownload(GiftDownLoadInfo giftDownLoadInfo) {
        QuLogUtils.d(TAG, "onGiftAnimDownload " + giftDownLoadInfo);
        // Marks every pending entry that shares the downloaded animationId, so several queued
        // gifts with one effect all become playable from a single download.
        for (GiftAnimInfo animInfo : gitAnimList) {
            if (animInfo.animationId.equals(giftDownLoadInfo.getAnimationId()) && !animInfo.hasDownload) {
                animInfo.filePath = giftDownLoadInfo.getFilePath();
                animInfo.hasDownload = true;
            }
        }
        showNextAnimation();
    }

    /**
     * 收到聊天室礼物消息
     *
     * @param messageData messageData
     */
    @BusUtils.Bus(tag = "QloveSendGift", threadMode = BusUtils.ThreadMode.MAIN)
    public void onReceiveGiftMsg(GiftMessage messageData) {
        //只在直播间内展示
        if (context instanceof LiveActivity) {
            addAnimation(messageData);
        }
    }

    /**
     * 是否可以继续播放
     *
     * @return 是否可以继续播放
     */
    private boolean canShow() {
        // True only with at least one queued entry, nothing playing, and the presenter inited.
        return gitAnimList.size() >= 1 && !isRunning && inited;
    }

    /**
     * 展示下一个动画
     */
    private void showNextAnimation() {
        // With an empty queue and nothing running, the player is released and the listener told.
        // With a running animation, the call just returns.
        if (!canShow()) {
            // An empty queue with nothing playing releases the player and notifies the listener; a
            // running animation makes the call return with no change.
            if (gitAnimList.isEmpty() && !isRunning) {
                releasePlayer();
                allGiftAnimOver();
            }
            QuLogUtils.d(TAG, "showNextAnimation!!! canShow false ");
            return;
        }
        boolean isShow = false;
        if (!isInterrupted) {
            // Entries not yet downloaded stay queued and report a show failure, so a later
            // downloaded entry can play first. For example, with [A pending, B downloaded], A is
            // reported, B plays and is removed at index 1, and A remains.
            for (int i = 0; i < gitAnimList.size(); i++) {
                if (!canShow()) {
                    return;
                }
                GiftAnimInfo info = gitAnimList.get(i);
                if (info.hasDownload) {
                    if (!TextUtils.isEmpty(info.filePath)) {
                        isShow = true;
                        showAnimation(info.filePath);
                        reportGiftShow(true, info.giftSn, info.giftName, info.roomId);
                        if (!gitAnimList.isEmpty() && i < gitAnimList.size()) {
                            gitAnimList.remove(i);
                        }
                        QuLogUtils.d(TAG, "showNextAnimation!!! fileList ==null: remove:" + i + " gitAnimList size:" + gitAnimList.size());
                        break;
                    } else {
                        QuLogUtils.d(TAG, "showNextAnimation!!! fileList ==null: remove:" + i);
                        if (!gitAnimList.isEmpty() && i < gitAnimList.size()) {
                            // Decrementing i keeps the entry that shifted into this index from
                            // being skipped.
                            gitAnimList.remove(i);
                            i--;
                        }
                    }
                } else {
                    reportGiftShow(false, info.giftSn, info.giftName, info.roomId);
                }
            }

            // Reached when every entry had an empty path. Unlike the branch above, the player is
            // not released here.
            if (!isShow && gitAnimList.isEmpty()) {
                allGiftAnimOver();
            }
        }
    }

    /**
     * Reuses an existing player and re-adds its view if it was detached; otherwise builds an MP4
     * player whose view goes into the layout.
     */
    private void initPlayer() {
        //保留上个播放器
        if (iuqPlayer != null) {
            QkmPlayerView playerView = (QkmPlayerView) iuqPlayer.getVideoView();
            if (playerView != null && playerView.getParent() == null) {
                giftLayout.addView(playerView);
            }
            return;
        }

        QkmPlayerView playerView = new QkmPlayerView(context);
        if (giftLayout != null) {
            giftLayout.addView(playerView);
        }
        iuqPlayer = new QKPlayer(context, playerView, IQkmPlayer.PlayerMode.PLAYER_MODE_MP4, true);
        iuqPlayer.setOnEndListener(code -> {
            QuLogUtils.d(TAG, "giftPlayer onMediaEnd");
            onPlayerFinished(code);
        });

        iuqPlayer.setAdjustMode(true);
    }

    /**
     * 礼物播放结束回调
     *
     * @param code code
     */
    private void onPlayerFinished(int code) {
        // Clearing the flag before showNextAnimation lets the next entry start. The view is hidden
        // rather than removed, so the player is reused.
        isRunning = false;
        if (iuqPlayer != null) {
            iuqPlayer.stopPlay();
            if (iuqPlayer.getVideoView() != null) {
                iuqPlayer.getVideoView().setVisibility(View.GONE);
            }
        }
        showNextAnimation();
    }

    /**
     * 回调所有礼物播放结束
     */
    private void allGiftAnimOver() {
        QuLogUtils.d(TAG, "allGiftAnimOver");
        if (onGiftAnimOverListener != null) {
            // The listener always receives null.
            onGiftAnimOverListener.onAllGiftAnimOver(null);
        }
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // Removes the view, stops and destroys the player, then nulls the field so the next
        // initPlayer builds a fresh one.
        if (iuqPlayer != null) {
            ViewGroup playerView = iuqPlayer.getVideoView();
            //移除child、释放资源、重置播放器
            if (giftLayout != null && playerView != null) {
                giftLayout.removeView(playerView);
            }
            iuqPlayer.stopPlay();
            iuqPlayer.destroy();
            iuqPlayer = null;
        }
    }

    /**
     * Drops the queue and the player without notifying the listener; inited stays true, so later
     * messages still play.
     */
    public void clear() {
        if (gitAnimList != null) {
            gitAnimList.clear();
        }
        releasePlayer();
        isRunning = false;
    }

    /**
     * 释放资源
     */
    public void unInit() {
        // After this call, addAnimation ignores every message until a new presenter is built.
        clear();
        inited = false;
    }

    private void showAnimation(String path) {
        QuLogUtils.d(TAG, "showAnimation!!! path:" + path);
        // Player setup runs later on the layout's message queue, but isRunning is set at once
        // below, so another showNextAnimation before the post runs cannot start a second
        // animation.
        giftLayout.post(() -> {
            initPlayer();
            if (iuqPlayer != null) {
                iuqPlayer.preload(path);
                if (iuqPlayer != null) {
                    // Sets the same end callback that initPlayer installs, on each play.
                    iuqPlayer.setOnEndListener(code -> {
                        QuLogUtils.d(TAG, "giftPlayer onMediaEnd");
                        onPlayerFinished(code);
                    });
                    if (iuqPlayer.getVideoView() != null) {
                        iuqPlayer.getVideoView().setVisibility(View.VISIBLE);
                    }
                    iuqPlayer.start();
                }
            }
        });
        isRunning = true;
        QuLogUtils.d(TAG, "showAnimation!!! addChild getChildCount:" + giftLayout.getChildCount());
    }

    /**
     * 收到礼物数据上报
     *
     * @param giftSn   礼物ID
     * @param giftName 礼物名字
     * @param roomId   直播ID
     */
    private void reportGiftReceive(String giftSn, String giftName, String roomId) {
        // Capacity 4 fits the three keys with room to spare.
        HashMap<String, String> kv = new HashMap<>(4);
        kv.put("gift_sn", giftSn);
        kv.put("gift_name", giftName);
        kv.put("room_id", roomId);
        ReportUtils.createBuild()
                .extendInfo(kv)
                .event("gifteffects_receive")
                .report();
    }

    /**
     * 礼物动画是否展示上报
     *
     * @param isShow   是否展示当前动画
     * @param giftSn   礼物ID
     * @param giftName 礼物名字
     * @param roomId   直播ID
     */
    private void reportGiftShow(boolean isShow, String giftSn, String giftName, String roomId) {
        HashMap<String, String> kv = new HashMap<>(4);
        kv.put("gift_sn", giftSn);
        kv.put("gift_name", giftName);
        kv.put("room_id", roomId);
        // A show event for a played animation, otherwise a show-failure event.
        String eventName = isShow ? "gifteffects_show" : "gifteffects_showfail";
        ReportUtils.createBuild()
                .extendInfo(kv)
                .event(eventName)
                .report();
    }
}
