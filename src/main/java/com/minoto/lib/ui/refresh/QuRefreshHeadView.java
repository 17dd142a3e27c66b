/*
 * Pull-to-refresh header for SmartRefreshLayout that drives a Lottie animation. It inflates the
 * refresh layout into itself. While the user drags, onMoving maps the pull percentage onto the
 * animation's progress and remembers it. onStartAnimator then loops the animation from that point,
 * and onFinish cancels it. The startAnimator flag links these calls. It is set when the refresh
 * starts and cleared when it finishes, so drag updates are ignored while the animation is looping.
 */
package com.minoto.lib.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieDrawable;
import com.minoto.lib.ui.R;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新头
 */
public class QuRefreshHeadView extends FrameLayout implements RefreshHeader {
    private boolean startAnimator = false;
    private float lastMovingPercent = 0;

    private QuLottieAnimationView loadingHeadView;

    public QuRefreshHeadView(Context context) {
        this(context, null);
    }

    public QuRefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.lib_ui_head_refresh, this);
        loadingHeadView = findViewById(R.id.loading_head_view);
        // Visible from the start, so the drag progress shows as soon as the header is pulled.
        loadingHeadView.setVisibility(View.VISIBLE);
    }


    @androidx.annotation.NonNull
    @Override
    public View getView() {
        return this;
    }

    @androidx.annotation.NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Movement not caused by dragging, such as the springback after release, leaves the
        // progress untouched.
        if (isDragging) {
            // Ignores drags during a running refresh so they do not fight the looping animation.
            if (startAnimator) {
                return;
            }
            if (loadingHeadView == null) {
                return;
            }
            // A pull past full height wraps around to the fractional part. For example, 1.3 gives
            // 0.3 and 2.0 gives 0.0, so the animation keeps cycling as the pull grows.
            if (percent > 1) {
                float usePercent = (float) (percent - Math.floor(percent));
                // Saved so onStartAnimator can continue from the frame last shown.
                lastMovingPercent = usePercent;
                loadingHeadView.setProgress(lastMovingPercent);
            } else {
                lastMovingPercent = percent;
                loadingHeadView.setProgress(percent);
            }
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offset, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        if (loadingHeadView == null) {
            return;
        }

        startAnimator = true;

        // setProgress after playAnimation makes the loop start from the drag position instead of
        // frame zero. The infinite repeat keeps it running until onFinish cancels it.
        loadingHeadView.playAnimation();

        loadingHeadView.setProgress(lastMovingPercent);
        loadingHeadView.setRepeatCount(LottieDrawable.INFINITE);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (loadingHeadView == null) {
            // The return value tells the refresh layout how many milliseconds to wait after
            // finishing. It is 350 on both paths.
            return 350;
        }

        // Cleared first so the next drag can drive the progress again.
        startAnimator = false;

        loadingHeadView.cancelAnimation();
        return 350;
    }
}
