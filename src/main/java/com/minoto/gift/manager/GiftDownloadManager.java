/*
 * Asks the server whether a queued gift archive not marked high frequency may be downloaded now,
 * and holds the auto-download queue in FileManger while it waits. FileManger.autoNextAnim calls
 * checkThreshold and reads isWaiting to stop starting new work. An allowed answer, a null answer
 * or a request error all let the download go ahead through FileManger.enableDownload. A refusal
 * stores the server's retry interval and schedules FileManger.retryAutoDownload.
 */
package com.minoto.gift.manager;

import com.minoto.api.gift.common.bean.DownloadBean;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.gift.http.GiftApis;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;

public class GiftDownloadManager {
    private static volatile GiftDownloadManager giftDownloadManager;
    /**
     * The default is 5*60 = 300, and it is passed to the timer multiplied by 1000, so 300 becomes
     * 300000. Each refusal replaces it with the server's value, which is kept for later retries.
     */
    private int retryInterval = 5 * 60;
    /**
     * True from the start of a request until it resolves, and for the whole of a retry wait.
     */
    private boolean isWaiting = false;

    public static GiftDownloadManager getUqDownloadManager() {
        if (null == giftDownloadManager) {
            synchronized (GiftDownloadManager.class) {
                if (null == giftDownloadManager) {
                    giftDownloadManager = new GiftDownloadManager();
                }
            }
        }
        return giftDownloadManager;
    }

    /**
     * Each request and its result are reported as allow_download_request and allow_download_result
     * events carrying the gift sn.
     */
    public void checkThreshold(DownloadBean bean) {
        if (bean == null) {
            return;
        }
        new ReportUtils.Build().event("allow_download_request").appendExtendInfo("gift_sn", bean.resId).report();
        isWaiting = true;

        GiftApis.checkDownloadThreshold(bean.resId).compose(QuScheduler.composeThread()).subscribe(
                data -> {
                    new ReportUtils.Build().event("allow_download_result")
                            .appendExtendInfo("gift_sn", bean.resId)
                            .appendExtendInfo("enable_download", data == null ? "false" : "" + data.allow)
                            .report();
                    if (data != null) {
                        if (data.allow) {
                            enableDownload(bean);
                        } else {
                            this.retryInterval = data.retryInterval;
                            retry();
                        }
                    } else {
                        enableDownload(bean);
                    }
                }, e -> {
                    new ReportUtils.Build().event("allow_download_result")
                            .appendExtendInfo("gift_sn", bean.resId)
                            .appendExtendInfo("enable_download", "false")
                            .report();
                    enableDownload(bean);
                });
    }

    private void enableDownload(DownloadBean bean) {
        FileManger.getInstance().enableDownload(bean);
        // Cleared only after FileManger.enableDownload returns, so any autoNextAnim call made
        // while that download starts still sees isWaiting as true and returns.
        isWaiting = false;
    }

    private void retry() {
        isWaiting = true;
        // When the timer fires, the flag is cleared before retryAutoDownload runs, so autoNextAnim
        // is not blocked and checks the same head item again.
        RxTimer.timer(retryInterval * 1000, () -> {
            isWaiting = false;
            FileManger.getInstance().retryAutoDownload();
        });
    }

    public boolean isWaiting() {
        return isWaiting;
    }
}
