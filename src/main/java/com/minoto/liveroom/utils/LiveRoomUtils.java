/*
 * Static helpers for the live room: one shared RoomItemUtils instance behind three wrappers,
 * qid-based comparison of user slots, a two-stage join-group animation, conversion of a list item
 * into BaseRoomInfo, and per-user preference flags. The animation runs in order:
 * showJoinGroupSuccess adds a banner, waits 1600 ms, reads the banner logo's screen position and
 * hands it to showJoinSingleGroupSuccess. That method flies a copy of the logo onto the live
 * activity's top bar. All three ROOM_ITEM_UTILS wrappers act on the same static instance, so
 * clearing it affects every caller.
 */
package com.minoto.liveroom.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.utils.RoomItemUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.common.LiveRoomSizeConstants;
import com.minoto.liveroom.common.bean.RoomItemData;
import com.minoto.liveroom.databinding.QloveLiveroomViewJoinSinglegroupSuccessBinding;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.List;

/**
 * desc : 直播间通用工具类
 */
public class LiveRoomUtils {

    /**
     * Single process-wide instance; every wrapper below forwards to it, so whatever it holds is
     * shared by all callers until clearRoomItemUtils clears it.
     */
    private static final RoomItemUtils ROOM_ITEM_UTILS = new RoomItemUtils();

    /**
     * Base preference key; the current user id is appended on every read and write, so each
     * account keeps its own flag.
     */
    private static final String KEY_STRAIGHT_ENTER_ROOM = "key_key_straight_enter_room";


    public static void clearRoomItemUtils() {
        ROOM_ITEM_UTILS.clear();
    }

    public static void checkToEraseSameItem(List data) {
        ROOM_ITEM_UTILS.checkToEraseSameItem(data);
    }

    public static boolean addQid(long qid) {
        return ROOM_ITEM_UTILS.addQid(qid);
    }

    /***
     * 0 表示相等
     * 1 表示cur 要添加
     * 2 表示存在这个userInfo,但是最新的cur没有
     * 3 表示用户数据改变
     */
    public static final int COMPARE_USER_RESULT_EQUALS = 0;
    public static final int COMPARE_USER_RESULT_ADDED = 1;
    public static final int COMPARE_USER_RESULT_DELETED = 2;
    public static final int COMPARE_USER_RESULT_MODIFIED = 3;

    /**
     * Compares two user slots by qid alone, treating null or a qid of zero or less as empty. The
     * same reference, including both null, gives EQUALS. Empty to positive gives ADDED (null, 5
     * gives 1). Positive to empty gives DELETED (5, null gives 2). Two non-null users with
     * different qids give MODIFIED, which also covers -1 against 0. A matching qid gives EQUALS
     * whatever the other fields hold.
     */
    public static int compareByQid(DateUserInfo last, DateUserInfo cur) {
        if (last == cur) {
            return COMPARE_USER_RESULT_EQUALS;
        }
        if ((last == null || last.qid <= 0) && (cur != null && cur.qid > 0)) {
            return COMPARE_USER_RESULT_ADDED;
        }

        if ((last != null && last.qid > 0) && (cur == null || cur.qid <= 0)) {
            return COMPARE_USER_RESULT_DELETED;
        }

        if (last != null && cur != null && last.qid != cur.qid) {//相同的qid 不再对比其它的了，那些字段包含的信息量太少
            return COMPARE_USER_RESULT_MODIFIED;
        }
        return COMPARE_USER_RESULT_EQUALS;
    }

    /**
     * Null and negative qids both count as 0 through Math.max, so a null user matches qid 0 or -3,
     * and a user with qid -1 matches 0.
     */
    public static boolean equalsByQid(DateUserInfo last, long qid) {
        return Math.max(0, last != null ? last.qid : 0) == Math.max(0, qid);
    }


    /**
     * @param context
     * @param liveContent
     * @param index       为1时显示月老，否则显示红娘
     */
    public static void showJoinGroupSuccess(Context context, ViewGroup liveContent, int index) {
        // Inflated without a parent so it can be attached below with explicit FrameLayout params:
        // wrap content, 272 dp from the top, centred horizontally.
        QloveLiveroomViewJoinSinglegroupSuccessBinding singleGroupSuccessBinding = QloveLiveroomViewJoinSinglegroupSuccessBinding.inflate(LayoutInflater.from(context));
        FrameLayout.LayoutParams singleGroupParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        singleGroupParams.topMargin = ScreenUtil.dp2px(context, 272);
        singleGroupParams.gravity = Gravity.CENTER_HORIZONTAL;
        // A 2 dp elevation draws the banner above siblings that sit at zero elevation.
        singleGroupSuccessBinding.clJoinSuccessView.setElevation(ScreenUtil.dp2px(context, 2));
        String desc = "";
        // Index 1 selects the first title prefix; any other value, including 0 or negatives,
        // selects the second.
        if (index == 1) {
            desc = "月老";
        } else {
            desc = "红娘";
        }
        desc += "助你告别单身";
        singleGroupSuccessBinding.tvDesc.setText(desc);
        liveContent.addView(singleGroupSuccessBinding.clJoinSuccessView, singleGroupParams);
        // After 1600 ms the banner has been laid out, so the logo's on-screen position is real.
        // That point starts the flying animation, and the banner is removed in the same callback
        // so only the flying copy remains visible.
        liveContent.postDelayed(() -> {
            int[] location = new int[2];
            singleGroupSuccessBinding.vSingleLogo.getLocationOnScreen(location);
            showJoinSingleGroupSuccess(context, liveContent, new Point(location[0], location[1]));
            liveContent.removeView(singleGroupSuccessBinding.clJoinSuccessView);
        }, 1600);
    }


    /**
     * 加单身group动画
     *
     * @param context
     * @param contentRoot
     * @param startPoint  view 左上角坐标点
     */
    private static void showJoinSingleGroupSuccess(Context context, ViewGroup contentRoot, Point startPoint) {
        // The target is found only when the top activity is a LiveActivity holding
        // vTopBarSingleGroupLogo; otherwise the method returns before adding any view, so nothing
        // is left to clean up.
        Activity top = ApplicationUtils.getTaskTop();
        View finalView = null;
        if (top instanceof LiveActivity) {
            finalView = top.findViewById(R.id.vTopBarSingleGroupLogo);
        }
        if (finalView == null) {
            return;
        }
        // A fresh ImageView acts as the flying copy, sized by LiveRoomSizeConstants; it is added
        // to contentRoot here and removed when the animation ends or is cancelled.
        ImageView logoView = new ImageView(context);
        logoView.setImageResource(R.drawable.qlove_liveroom_top_singlegroup_logo);
        int size = LiveRoomSizeConstants.getJoinGroupSuccessSize(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);

        contentRoot.addView(logoView, layoutParams);
        final ValueAnimator positionAnimator;
        int[] location = new int[2];
        finalView.getLocationOnScreen(location);
        // Quadratic curve from the start point to the target's screen position with its control
        // point at (start.x, 0), so the logo rises toward the top edge before bending across.
        // Screen coordinates are fed directly into setX and setY below.
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(startPoint.x, 0, location[0], location[1]);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates distance along the path rather than x and y; on each update getPosTan turns
        // that distance into a point, so the logo follows the curve at the pace set by the
        // interpolator.
        positionAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        positionAnimator.setDuration(1000);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(valueAnimator -> {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            float[] pos = new float[2];
            pathMeasure.getPosTan(animatedValue, pos, null);
            logoView.setX(pos[0]);
            logoView.setY(pos[1]);
        });


        // A pivot at the top-left corner keeps the corner placed by setX and setY on the path
        // while the image shrinks from full size to 67%.
        logoView.setPivotX(0);
        logoView.setPivotY(0);
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 0.67f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            logoView.setScaleX(value);
            logoView.setScaleY(value);
        });


        // Both animators last 1000 ms and run together. The end and cancel callbacks arrive on
        // later frames, so attaching the listener after start still catches them.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator, scaleAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is posted rather than done directly, so the view change waits until the
                // animation callback has returned.
                contentRoot.post(() -> contentRoot.removeView(logoView));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                contentRoot.post(() -> contentRoot.removeView(logoView));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Null input returns null. A missing room or anchor leaves the matching fields at BaseRoomInfo
     * defaults, so callers may get a room info with no roomId or anchor.
     */
    public static BaseRoomInfo convertToRoomInfo(RoomItemData roomItemData) {
        if (roomItemData == null) {
            return null;
        }
        BaseRoomInfo roomInfo = new BaseRoomInfo();
        if(roomItemData.getRoom() != null){
            roomInfo.roomId = roomItemData.getRoom().getRoomId();
            roomInfo.playUrl =  roomItemData.getRoom().getPlayUrl();
        }
        if(roomItemData.getAnchor() != null){
            roomInfo.setAnchorQid(roomItemData.getAnchor().getQid());
            DateUserInfo userInfo = new DateUserInfo();
            userInfo.nickname = roomItemData.getAnchor().getNickname();
            userInfo.qid = roomItemData.getAnchor().getQid();
            userInfo.avatar = roomItemData.getAnchor().getAvatar();
            roomInfo.anchorUserInfo = userInfo;
        }
        return roomInfo;
    }

    /**
     * Defaults to false when nothing has been stored for the current user id.
     */
    public static boolean getStraightEnterRoomFlag() {
        return QuSpUtils.getSharedBooleanData(KEY_STRAIGHT_ENTER_ROOM + QuAccountManager.getInstance().getUserId(), false);
    }

    public static void setStraightEnterRoomFlag(boolean isStraight) {
        QuSpUtils.setSharedBooleanData(KEY_STRAIGHT_ENTER_ROOM + QuAccountManager.getInstance().getUserId(), isStraight);
    }

    /**
     * Reads "totalConsumeNum" from the start manager and falls back to 1 when it is absent.
     */
    public static int getTotalConsumeNum() {
        return ApplicationUtils.getStartManager().getIntValue("totalConsumeNum", 1);
    }


}
