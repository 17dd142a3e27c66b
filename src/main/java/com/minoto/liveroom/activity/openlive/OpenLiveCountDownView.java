/*
 * Full-screen translucent overlay that counts down whole seconds and then calls
 * OnCountDownListener.onEnd. Each remaining number is shown with a scale-up animation.
 * startCountDown restarts the timer. Detaching from the window cancels it, so onEnd does not fire
 * once the view is gone. The animation and its listener are built once and reused for every digit.
 */
package com.minoto.liveroom.activity.openlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.minoto.lib.base.async.RxTimer;
import com.minoto.liveroom.databinding.QloveLiveroomOpenliveCountdownBinding;

public class OpenLiveCountDownView extends FrameLayout {

  public OpenLiveCountDownView(Context context) {
    super(context);
    initView(context);
  }

  public OpenLiveCountDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public OpenLiveCountDownView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  QloveLiveroomOpenliveCountdownBinding mBinding;

  public void initView(Context context) {
    // ARGB colour: black with alpha 0x90, roughly 56% opaque.
    setBackgroundColor(0x90000000);
    mBinding = QloveLiveroomOpenliveCountdownBinding.inflate(LayoutInflater.from(context), this);
    // The empty click listener makes the overlay consume taps, so views beneath it cannot be
    // clicked while it is shown.
    setOnClickListener(view -> {
    });
  }

  private int currentCount = 0;
  private RxTimer mRxTimer;

  @Override protected void onDetachedFromWindow() {
    cancelTimer();
    super.onDetachedFromWindow();
  }

  public void startCountDown(int count) {
    cancelTimer();
    final int finalCount = count;
    mRxTimer = RxTimer.interval(1000, (t) -> {
      // Example: with count 3, a tick where t is 1 shows 2, and the tick where t reaches 3 ends
      // the countdown.
      int remain = finalCount - (int) t;
      if (remain <= 0) {
        // The timer is cancelled before onEnd so that no later tick can call onEnd again or show
        // another digit.
        cancelTimer();
        if (mOnCountDownListener != null) {
          mOnCountDownListener.onEnd();
        }
      } else {
        showAnimation(remain);
      }
    });
  }

  private ScaleAnimation mScaleAnimation;

  private void showAnimation(int currentCount) {
    this.currentCount = currentCount;
    if (mAnimationListener == null) {
      mAnimationListener = new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
          // Each digit is hidden when its animation ends, so it stays off screen until the next
          // tick shows the next number.
          mBinding.tvCountDownNum.setVisibility(View.GONE);
          mBinding.tvCountDownNum.clearAnimation();
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      };
    }

    if (mScaleAnimation == null) {
      // Scales from 1.0 to 1.5 about the view's centre. The 100 ms offset plus 700 ms duration
      // gives 800 ms, which finishes inside the 1000 ms tick.
      mScaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
      mScaleAnimation.setAnimationListener(mAnimationListener);
      mScaleAnimation.setDuration(700);
      mScaleAnimation.setStartOffset(100);
    }

    mBinding.tvCountDownNum.setText("" + this.currentCount);
    // Shown again: the last digit's animation end hid it.
    mBinding.tvCountDownNum.setVisibility(View.VISIBLE);
    mBinding.tvCountDownNum.startAnimation(mScaleAnimation);
  }

  private void cancelTimer() {
    if (mRxTimer != null) {
      mRxTimer.cancel();
      mRxTimer = null;
    }
  }

  private Animation.AnimationListener mAnimationListener;

  private OnCountDownListener mOnCountDownListener;

  public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
    mOnCountDownListener = onCountDownListener;
  }

  public interface OnCountDownListener {
    void onEnd();
  }
}
