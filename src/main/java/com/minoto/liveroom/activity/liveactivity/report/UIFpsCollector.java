/*
 * Measures UI smoothness by counting Choreographer frames. Once per second the timer folds that
 * count into the lowest per-second count of a 5-tick window, which getMinFps returns. The frame
 * callback re-posts itself on every frame, starting 1 s after performanceTrackInit. The timer
 * reads and zeroes the shared mFrameCnt on each tick. destroy() removes pending posts, the frame
 * callback and the timer.
 */
package com.minoto.liveroom.activity.liveactivity.report;

import android.os.Build;
import android.os.Handler;
import android.view.Choreographer;

import com.minoto.lib.base.async.RxTimer;

public class UIFpsCollector {

  private final Handler mHandler = new Handler();
  private int mFrameCnt = 0;

  private LiveRoomCallBack mFrameCallback;

  // 记录最近5s内每秒帧数的最小值
  private int mMinFps = 60;

  // 当前统计周期内已统计的秒数
  private int mCurFpsCnt = 0;

  private RxTimer mRxTimer;

  public void destroy() {
    mHandler.removeCallbacksAndMessages(null);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mFrameCallback != null) {
      Choreographer.getInstance().removeFrameCallback(mFrameCallback);
    }
    if (mRxTimer != null) {
      mRxTimer.cancel();
    }
  }

  public void performanceTrackInit() {
    // Frame callbacks are only registered on Jelly Bean and later. On older devices mFrameCnt
    // stays 0, so every tick records a minimum of 0.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      if (null != mHandler) {
        mHandler.postDelayed(() -> {
          if (mFrameCallback == null) {
            mFrameCallback = new LiveRoomCallBack();
          }
          Choreographer.getInstance().postFrameCallback(mFrameCallback);
        }, 1000);
      }
    }

    //Rx计划任务，实现1s一次计算帧率
    mRxTimer = RxTimer.interval(1000, (number) -> {
      //将本秒帧数的最小值登记到mMinFps
      if (mCurFpsCnt == 0) {
        // Back to 60 when a new 5-tick window starts.
        mMinFps = 60;
      }
      // Example: a window whose ticks count 58, 60, 45, 59 and 60 frames leaves mMinFps at 45.
      if (mFrameCnt < mMinFps) {
        mMinFps = mFrameCnt;
      }
      mCurFpsCnt++;
      //将累计帧率清除为完成下一次统计
      mFrameCnt = 0;
      //每5s重置一次统计
      if (mCurFpsCnt >= 5) {
        //将计数清0
        mCurFpsCnt = 0;
        // mMinFps keeps the completed window's minimum until the next tick starts a new window.
      }
    });
  }

  public int getMinFps() {
    return mMinFps;
  }

  public class LiveRoomCallBack implements Choreographer.FrameCallback {
    @Override
    public void doFrame(long frameTimeNanos) {
      mFrameCnt++;
      // Each post runs only once, so re-posting is what keeps the counting going on every frame.
      Choreographer.getInstance().postFrameCallback(mFrameCallback);
    }
  }
}
