/*
 * Shows the Agora video for a room: a local TextureView for this user's seat plus remote
 * SurfaceViews tagged with each remote user's id. On attach the presenter subscribes. Then
 * startPush places the texture view at the position for the role from DataCenter and asks the
 * presenter to push. On detach the presenter leaves the channel and unsubscribes, and the texture
 * view is dropped. The local view carries an Integer role tag and remote views carry a Long uid,
 * which keeps them apart in hasRemoteView and removeRemoteView.
 */
package com.minoto.liveroom.viewpager.item.agora;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.common.LiveRoomSizeConstants;
import com.minoto.liveroom.databinding.QloveLiveroomViewRoomItemAgoraLayoutBinding;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.viewpager.item.IRoomItemLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

public class AgoraLayout extends FrameLayout implements IRoomItemLayout, QuLifecycleView {

    private static final String TAG = "AgoraLayout";
    private TextureView mTextureView;
    private AgoraPresenter mAgoraPresenter;
    /**
     * Role last given to setRoleType; onStart uses it to lay out the texture view again.
     */
    private int mRoleType;
    private QloveLiveroomViewRoomItemAgoraLayoutBinding mBinding;

    public AgoraLayout(Context context) {
        super(context);
        initView(context);
    }

    public AgoraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgoraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter subscribes before startPush asks it to push.
        mAgoraPresenter.subscribe();
        startPush();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The channel is left before the presenter unsubscribes.
        mAgoraPresenter.leaveChannel();
        mAgoraPresenter.unsubscribe();

        if (mTextureView != null) {
            // Clearing the listener first means removing the view forwards no surface-destroyed
            // callback to the presenter through this listener.
            mTextureView.setSurfaceTextureListener(null);
            removeView(mTextureView);
            // The next attach builds a new texture view with its listener.
            mTextureView = null;
        }
        super.onDetachedFromWindow();
    }

    private void setRoleType(int type) {
        QuLogUtils.d(TAG, "setRoleType begin roleType:" + type);
        // The presenter gets the role before the texture view is placed.
        mAgoraPresenter.setRoleType(type);

        // The texture view is created once per attach and reused. Later calls only detach it from
        // its current parent before re-adding it.
        if (mTextureView == null) {
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    QuLogUtils.d(TAG, "onSurfaceTextureAvailable i:" + i + ", i1" + i1);
                    if (mAgoraPresenter != null) {
                        // Passes the texture view itself with its width and height.
                        mAgoraPresenter.onSurfaceTextureAvailable(mTextureView, i, i1);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                    QuLogUtils.d(TAG, "onSurfaceTextureSizeChanged i:" + i + ", i1" + i1);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    QuLogUtils.d(TAG, "onSurfaceTextureDestroyed");
                    if (mAgoraPresenter != null) {
                        mAgoraPresenter.onSurfaceTextureDestroyed(surfaceTexture);
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
        } else if (mTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }

        mRoleType = type;
        // An Integer tag, unlike the Long tags on remote views, so hasRemoteView and
        // removeRemoteView never match the local view.
        mTextureView.setTag(mRoleType);

        FrameLayout.LayoutParams params = getLayoutParams(mRoleType);
        // Position and size follow the role, as worked out in getLayoutParams.
        addView(mTextureView, params);

        QuLogUtils.d(TAG, "setRoleType end");
    }

    /**
     * Re-adds the texture view using the current role's layout. Does nothing before setRoleType or
     * after a detach has dropped the view.
     */
    public void onStart() {
        QuLogUtils.d(TAG, "onStart begin");
        if (mTextureView == null) {
            return;
        }
        if (mTextureView.getParent() != null) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }

        FrameLayout.LayoutParams params = getLayoutParams(mRoleType);
        addView(mTextureView, params);
        QuLogUtils.d(TAG, "onStart end");
    }

    public void onStop() {

    }

    public boolean hasRemoteView(long uid) {
        // Compares the unboxed Long tag of each child. For example, uid 42 matches a child tagged
        // 42L, while an Integer tag of 42 is skipped.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof Long) {
                if (uid == (long) (getChildAt(i).getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setRemoteView(SurfaceView view, long uid, int roleType) {
        FrameLayout.LayoutParams params = getLayoutParams(roleType);
        // The uid tag is what hasRemoteView and removeRemoteView search for; nothing stops two
        // views sharing a uid.
        view.setTag(uid);
        addView(view, params);
    }

    public void removeRemoteView(long uid) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof Long) {
                if (uid == (long) (getChildAt(i).getTag())) {
                    // Only the first child with this uid is removed, and breaking out also avoids
                    // walking indices that shifted after the removal.
                    removeViewAt(i);
                    break;
                }
            }
        }
    }

    @Override
    public void switchToMain() {
    }

    @Override
    public void switchFromMain() {

    }

    // 0 为主播位，1 为左侧嘉宾位，其他为右侧嘉宾位
    private FrameLayout.LayoutParams getLayoutParams(int roleType) {
        // Example: roleType 2 gives the guest size and guest top margin plus the right guest left
        // margin; roleType 0 uses the host size and margins throughout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                roleType == 0 ? LiveRoomSizeConstants.getHostWidth(getContext()) : LiveRoomSizeConstants.getGuestWidth(getContext()),
                roleType == 0 ? LiveRoomSizeConstants.getHostHeight(getContext()) : LiveRoomSizeConstants.getGuestHeight(getContext()));

        params.topMargin = roleType == 0 ?
                LiveRoomSizeConstants.getHostMarginTop(getContext()) : LiveRoomSizeConstants.getGuestMarginTop(getContext());

        params.leftMargin = roleType == 0
                ? LiveRoomSizeConstants.getHostMarginLeft(getContext())
                : roleType == 1
                ? LiveRoomSizeConstants.getGuestLeftMarginLeft(getContext())
                : LiveRoomSizeConstants.getGuestRightMarginLeft(getContext());
        return params;
    }


    private void initView(Context context) {
        mBinding = QloveLiveroomViewRoomItemAgoraLayoutBinding.inflate(LayoutInflater.from(context), this);
        // Children's margins are measured inside this top padding.
        setPadding(0, LiveRoomSizeConstants.getNormalStreamMarginTop(getContext()), 0, 0);
        // Created in the constructor, so the presenter is never null when attach and detach run.
        mAgoraPresenter = new AgoraPresenter(this);
    }

    private void startPush() {
        // The role is read again from DataCenter on every attach.
        setRoleType(DataCenter.getInstance().getLiveRole());
        if (mAgoraPresenter != null) {
            mAgoraPresenter.startPush();
        }

    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return null;
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {

    }

    @Override
    public void setRoomInfo(BaseRoomInfo info) {

    }

    @Override
    public void stop() {

    }
}
