/*
 * Accumulates time spent in a live room on a repeating 500 ms timer and sends it as a
 * "user_viewing_time" event. The event also carries the last frame rate passed to setCurUiFps and
 * the anchor id. Every tenth tick the listener is notified first and then report() runs, which
 * clears the total after sending it. report() can also be called directly. startRecord() cancels
 * any running timer before starting a new one, so calling it twice does not double-count.
 */
package com.minoto.liveroom.activity.liveactivity.report;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.report.LiveRoomReport;

import java.util.HashMap;

public class RoomStayReporter {
  private long anchorQid;
  private long stayTime;
  private RxTimer rxTimer;
  private OnLiveReportListener listener;

  private int curUiFps;

  public RoomStayReporter(long anchorQid) {
    this.anchorQid = anchorQid;
  }

  public void startRecord() {
    stopRecord();
    rxTimer = RxTimer.interval(500, (number) -> {
      // Ticks numbered zero or below add no time and cannot trigger a report.
      if (number <= 0) {
        return;
      }

      stayTime = stayTime + 500;

      QuLogUtils.w("recordStay number = " + number);

      // Ticks 10, 20, 30 and so on report; at 500 ms per tick that is about every 5 s of counted
      // time.
      if (number % 10 == 0) {
        if (listener != null) {
          listener.onReportTriggered();
        }
        report();
      }
      QuLogUtils.d(" number = " + number);
    });
  }

  public void stopRecord() {
    if (rxTimer != null) {
      rxTimer.cancel();
      rxTimer = null;
    }
  }

  public void report() {
    if (QuLoveConfig.DEBUG) {
      QuLogUtils.d("RoomStayReporter", "reportRoomStay duration:" + stayTime + ", viewFps:" + curUiFps + ", anchorQid:" + anchorQid);
    }
    QuLogUtils.d("");
    // No event is sent when nothing has accrued since the last report. Resetting to 0 afterwards
    // keeps each event's duration from overlapping the previous one.
    if (stayTime > 0) {
      HashMap map = new HashMap<>();
      map.put("duration", stayTime);
      map.put("viewFps", curUiFps);
      map.put("anchorQid", anchorQid);
      map.put("user_type", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
      ReportUtils.createBuild().event("user_viewing_time").extendInfo(map).report();
      stayTime = 0;
    }

  }

  public void setListener(OnLiveReportListener listener) {
    this.listener = listener;
  }

  public void setCurUiFps(int curUiFps) {
    this.curUiFps = curUiFps;
  }

  public interface OnLiveReportListener {
    void onReportTriggered();
  }
}
