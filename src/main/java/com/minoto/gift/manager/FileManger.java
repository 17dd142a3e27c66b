/*
 * Runs the background download queue for large gift animation archives and unpacks each archive
 * once it arrives. initGiftAnimAutoDownload fills a queue of missing archives, and autoNextAnim
 * starts them one at a time. Items not marked high frequency go to GiftDownloadManager for a
 * server permission check, which later calls back into enableDownload or retryAutoDownload. The
 * completion and failure callbacks registered in initFileDownloader remove the finished entry
 * through deleteFromDownLoader, whose delete callbacks call autoNextAnim again, so each download
 * that ends pulls in the next one. Outcomes are reported as gift_download_status events.
 */
package com.minoto.gift.manager;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.minoto.api.gift.common.bean.DownloadBean;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.gift.common.event.GiftDownLoadInfo;
import com.minoto.api.gift.common.event.GiftDownloadEvent;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.CompressUtil;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.biz.base.utils.OSUtils;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.utils.GiftUtils;
import com.minoto.lib.base.logger.QuLogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class FileManger {
    public static final String TAG = "FileManger";
    private static final int TYPE_GIFT_ANIMATION = 1;
    /**
     * Created lazily in getInstance with a plain null check and no locking.
     */
    private static FileManger sFileManager;
    private Context mContext;
    /**
     * Maps a download URL to its entry type for downloads this class started; only
     * TYPE_GIFT_ANIMATION is stored. Whether a URL is present here decides between starting and
     * restarting in downLoadGiftAnim, and whether completion triggers unzipping.
     */
    private Map<String, Integer> mDownloadingList = new HashMap<>();
    /**
     * Maps an archive URL to its gift sn and is used only to fill the gift_sn field of reports.
     * Entries are added but never removed, not even by initGiftAnimAutoDownload.
     */
    private Map<String, String> giftPairsMap = new HashMap<>();
    /**
     * Pending archives in order; autoNextAnim only ever works on the element at index 0.
     */
    private ArrayList<DownloadBean> mGiftAnimAutoDownloadList = new ArrayList<>();
    /**
     * Set by pauseAllDownload and cleared by resumeDownload or initGiftAnimAutoDownload; while it
     * is true, autoNextAnim starts nothing.
     */
    private boolean forbidAutoDownload = false;

    /**
     * Package-private; getInstance is the normal entry. Gift paths are initialised here because
     * initFileDownloader reads the download directory from GiftUtils.
     */
    FileManger() {
        mContext = ApplicationUtils.getApplication();
        GiftUtils.getInstance().initPaths(mContext);
    }

    public static FileManger getInstance() {
        if (sFileManager == null) {
            sFileManager = new FileManger();
        }
        return sFileManager;
    }

    /**
     * Must run before any other FileDownloader call; initGiftAnimAutoDownload calls it when the
     * library is not yet initialised. At most two downloads run at once, each retried up to five
     * times with a 15000 ms connect timeout.
     */
    public void initFileDownloader() {
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(mContext);
        builder.configFileDownloadDir(GiftUtils.getInstance().getDownloadDir());
        builder.configDownloadTaskSize(2);
        builder.configRetryDownloadTimes(5);
        builder.configConnectTimeout(15000);
        FileDownloadConfiguration configuration = builder.build();

        FileDownloader.init(configuration);
        FileDownloader.registerDownloadStatusListener(new OnFileDownloadStatusListener() {

            @Override
            public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

            }

            @Override
            public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

            }

            @Override
            public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
                if (downloadFileInfo != null) {
                    // Reported with status 0; the other status codes used in this class are 1 for
                    // success and 2 for failure.
                    reportGiftDownload(downloadFileInfo.getUrl(), 0, "prepared");
                }
            }

            @Override
            public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

            }

            @Override
            public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

            }

            @Override
            public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                if (downloadFileInfo != null) {
                    QuLogUtils.d(TAG, "onFileDownloadStatusCompleted : " + downloadFileInfo.getFilePath() + " Url：" + downloadFileInfo.getUrl());

                    // Only URLs started through downLoadGiftAnim are unzipped; any other completed
                    // download is just removed.
                    if (mDownloadingList.containsKey(downloadFileInfo.getUrl())) {
                        switch (mDownloadingList.get(downloadFileInfo.getUrl())) {
                            case TYPE_GIFT_ANIMATION:
                                String animationId = GiftUtils.getInstance().getAnimationIdFromUrl(downloadFileInfo.getUrl());
                                completeGiftAnimationDownLoad(animationId, downloadFileInfo.getFilePath(), downloadFileInfo.getUrl(),
                                        downloadFileInfo.getDownloadedSizeLong(), downloadFileInfo.getFileSizeLong());
                                break;
                        }
                    }
                    // Passes false, so the record is dropped but the file stays on disk for the
                    // unzip that was just scheduled.
                    deleteFromDownLoader(downloadFileInfo.getUrl(), false);
                }
            }


            @Override
            public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
                if (failReason != null) {
                    QuLogUtils.d(TAG, "onFileDownloadStatusFailed :  Url：" + url + " failReason.getMessage:" + failReason.getMessage());
                }
                // Passing true also deletes any partly downloaded file; the delete callback then
                // moves the queue on.
                deleteFromDownLoader(url, true);
                reportGiftDownload(url, 2, getFailReason(failReason));
            }
        });
    }

    /**
     * Removes the URL from local tracking first, so a later downLoadGiftAnim for it calls
     * FileDownloader.start again. Both the success and the failure callbacks of the delete call
     * autoNextAnim, which is how the queue advances after every completion or failure.
     */
    private void deleteFromDownLoader(String url, boolean deleteDownloadedFileInPath) {
        synchronized (mDownloadingList) {
            if (mDownloadingList.containsKey(url)) {
                mDownloadingList.remove(url);
            }
        }
        FileDownloader.delete(url, deleteDownloadedFileInPath, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
            }

            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
                QuLogUtils.d(TAG, "onDeleteDownloadFileSuccess " + url);
                autoNextAnim();
            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo,
                                                   DeleteDownloadFileFailReason failReason) {
                if (null != failReason && null != downloadFileInfo) {
                    QuLogUtils.d(TAG, "onDeleteDownloadFileFailed  deleteDownloadedFileInPath" + deleteDownloadedFileInPath + " failReason:" + failReason.getMessage());
                }
                autoNextAnim();
            }
        });
    }

    public void releaseFileDownloader() {
        FileDownloader.release();
    }

    /**
     * Rebuilds the auto-download queue from the full gift list and starts the first item.
     * Tracking, the queue and the pause flag are reset on each call, so this also undoes a
     * pauseAllDownload.
     */
    public void initGiftAnimAutoDownload(List<GiftInfoVo> allGiftList) {
        if (!FileDownloader.isInit()) {
            initFileDownloader();
        }
        mDownloadingList.clear();
        mGiftAnimAutoDownloadList.clear();
        forbidAutoDownload = false;
        List<GiftInfoVo> bigGiftList = GiftUtils.getInstance().getBigGiftList(allGiftList);
        if (DataUtils.isEmpty(bigGiftList)) {
            //无大礼物，则为空。
            return;
        }
        for (GiftInfoVo giftInfoVo : bigGiftList) {
            // A null entry ends the scan, so gifts listed after it are not queued.
            if (giftInfoVo == null) {
                break;
            }

            String resId = giftInfoVo.sn;
            DownloadBean bean = new DownloadBean(resId, giftInfoVo.getZipUrl(), giftInfoVo.highFrequency);
            // An archive is queued only when its URL is set, getGiftAnimExist returns 0 for it,
            // and no equal DownloadBean is already queued.
            if (!TextUtils.isEmpty(giftInfoVo.getZipUrl())
                    && GiftUtils.getInstance().getGiftAnimExist(giftInfoVo.getZipUrl()) == 0
                    && !mGiftAnimAutoDownloadList.contains(bean)) {
                mGiftAnimAutoDownloadList.add(bean);
                giftPairsMap.put(giftInfoVo.getZipUrl(), resId);
            }
        }

        autoNextAnim();
    }

    /**
     * Returns an empty string, never null, for an empty URL or one with no recorded sn, so reports
     * always carry a gift_sn value.
     */
    private String findGiftSnByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String sn = giftPairsMap.get(url);
            if (!TextUtils.isEmpty(sn)) {
                return sn;
            }
        }
        return "";
    }

    private void reportGiftDownload(String downloadUrl, int downloadStatus, String downloadReason) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("user_id", QuAccountManager.getInstance().isLogin() ? QuAccountManager.getInstance().getUserId() : "10000");
        // The URL itself is sent only for failures (status 2).
        if (downloadStatus == 2) {
            map.put("gift_url", downloadUrl == null ? "" : downloadUrl);
        }
        map.put("gift_sn", findGiftSnByUrl(downloadUrl));
        map.put("gift_status", "" + downloadStatus);
        map.put("download_reason", downloadReason == null ? "" : downloadReason);
        map.put("zipType", GiftUtils.getInstance().isMp4Url(downloadUrl) ? "1" : "0");
        ReportUtils.createBuild().event("gift_download_status").extendInfo(map).report();
    }

    /**
     * Sends the same event as reportGiftDownload, but for success: there is no gift_url field, and
     * the downloaded and total byte counts are added.
     */
    private void reportGiftDownloadSuccess(String downloadUrl, int downloadStatus, String downloadReason,
                                           long downloadedSizeLong, long fileSizeLong) {
        HashMap<String, String> map = new HashMap<>(6);
        map.put("user_id", QuAccountManager.getInstance().isLogin() ? QuAccountManager.getInstance().getUserId() : "10000");
        map.put("gift_sn", findGiftSnByUrl(downloadUrl));
        map.put("gift_status", "" + downloadStatus);
        map.put("download_reason", downloadReason == null ? "" : downloadReason);
        map.put("zipType", GiftUtils.getInstance().isMp4Url(downloadUrl) ? "1" : "0");
        map.put("downloadedSize", "" + downloadedSizeLong);
        map.put("fileSize", "" + fileSizeLong);
        ReportUtils.createBuild().event("gift_download_status").extendInfo(map).report();
    }

    /**
     * Joins the fail type, the message, the cause message and the original cause message with
     * semicolons. For example, type X with message "timeout" and only a cause "reset" gives
     * "X;timeout;reset". A null reason gives "null reason".
     */
    private String getFailReason(OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        if (failReason == null) {
            return "null reason";
        }
        StringBuilder sb = new StringBuilder(failReason.getType());
        String msg = failReason.getMessage();
        sb.append(";").append(msg == null ? "" : msg);
        Throwable t = failReason.getCause();
        if (t != null) {
            sb.append(";").append(t.getMessage());
        }
        t = failReason.getOriginalCause();
        if (t != null) {
            sb.append(";").append(t.getMessage());
        }
        return sb.toString();
    }

    /**
     * Picks the next piece of work and returns early at the first gate that fails: low storage, a
     * pending permission check, a pause, or a network type other than 1. After those gates, an
     * archive download already known to the downloader takes priority over the queue. It is called
     * from many places, including its own recursion.
     */
    private void autoNextAnim() {
        long leftSize = OSUtils.getSDAvailableSize();
        // Uses integer division by 1073741824: 800 MB available gives 0, which is below 1, so
        // nothing starts. A size of 0 or less skips this gate.
        if (leftSize > 0 && leftSize / (1024 * 1024 * 1024) < 1) { // 1GB
            return;
        }
        // While GiftDownloadManager has a permission request or a retry timer pending, the head
        // item is already being handled.
        if (GiftDownloadManager.getUqDownloadManager().isWaiting()) {
            return;
        }
        if (forbidAutoDownload) {
            return;
        }
        if (NetworkUtil.getNetworkType(mContext) != 1) {
            return;
        }

        //文件下载器空闲的时候
        List<DownloadFileInfo> downloadFileInfoList = FileDownloader.getDownloadFiles();
        // Only zip archive URLs count here. The first paused one is restarted instead of taking a
        // new item, and one still in progress means the downloader is busy.
        if (downloadFileInfoList != null && downloadFileInfoList.size() > 0) {
            for (int i = 0; i < downloadFileInfoList.size(); i++) {
                DownloadFileInfo downloadFileInfo = downloadFileInfoList.get(i);
                if (GiftUtils.getInstance().isZipUrl(downloadFileInfo.getUrl())) {//是动画
                    // status 6: paused; 1-4: a download is still in progress
                    if (downloadFileInfo.getStatus() == 6) {
                        QuLogUtils.d(TAG, "DOWNLOAD_STATUS_PAUSED reStart " + downloadFileInfo.getUrl());
                        downLoadGiftAnim(downloadFileInfo.getUrl());
                        return;
                    } else if (downloadFileInfo.getStatus() == 4 || downloadFileInfo.getStatus() == 2
                            || downloadFileInfo.getStatus() == 3 || downloadFileInfo.getStatus() == 1) {
                        return;
                    }
                }
            }
        }

        if (mGiftAnimAutoDownloadList.size() > 0) {
            // The head item is checked again because it may have been fetched since the queue was
            // built.
            if (GiftUtils.getInstance().getGiftAnimExist(mGiftAnimAutoDownloadList.get(0).downloadUrl) == 0) {

                DownloadBean bean = mGiftAnimAutoDownloadList.get(0);
                boolean highFrequency = bean.isHighFrequency;
                // High-frequency items start immediately. Other items stay at the head while the
                // server check runs; enableDownload later starts and removes them, or a refusal
                // leaves them in place for retryAutoDownload.
                if (highFrequency) {
                    downLoadGiftAnim(bean.downloadUrl);
                    mGiftAnimAutoDownloadList.remove(bean);
                } else {
                    GiftDownloadManager.getUqDownloadManager().checkThreshold(bean);
                }
            } else {
                // The archive is already present, so it is dropped and the next item is tried
                // straight away, recursing once per skipped item.
                mGiftAnimAutoDownloadList.remove(0);
                autoNextAnim();
            }
        }
    }

    /**
     * Stops autoNextAnim from starting anything and pauses running downloads; after
     * resumeDownload, autoNextAnim restarts a paused archive before taking new items.
     */
    public void pauseAllDownload() {
        forbidAutoDownload = true;
        if (FileDownloader.isInit()) {
            FileDownloader.pauseAll();
        }
    }

    public void resumeDownload() {
        forbidAutoDownload = false;
        autoNextAnim();
    }

    /**
     * Public entry for on-demand downloads; it records the sn so that reports for this URL can
     * name the gift.
     */
    public void downLoadGiftAnim(String giftSn, String url) {
        if (!TextUtils.isEmpty(giftSn) && !TextUtils.isEmpty(url)) {
            giftPairsMap.put(url, giftSn);
        }
        downLoadGiftAnim(url);
    }

    /**
     * Starts or resumes one archive. An empty URL, or an archive that is already present, starts
     * nothing and passes control to autoNextAnim so the queue keeps moving.
     */
    private void downLoadGiftAnim(String url) {
        if (TextUtils.isEmpty(url)) {
            autoNextAnim();
            return;
        }

        // Only a getGiftAnimExist result equal to 1 counts as present here.
        boolean fileExist = GiftUtils.getInstance().getGiftAnimExist(url) == FileManger.TYPE_GIFT_ANIMATION;
        if (fileExist) {
            autoNextAnim();
            return; //已经存在
        }

        DownloadFileInfo downloadFileInfo = FileDownloader.getDownloadFile(url);

        // Untracked URLs are started and marked as tracked. Tracked ones are restarted only when
        // paused, so this method never starts a running download a second time.
        if (!mDownloadingList.containsKey(url)) {
            FileDownloader.start(url);
            QuLogUtils.d(TAG, url + "start/continue a download!!");
            mDownloadingList.put(url, TYPE_GIFT_ANIMATION);
        } else {
            if (downloadFileInfo != null) {
                if (downloadFileInfo.getStatus() == 6) { // paused
                    QuLogUtils.d(TAG, url + " restart downloading....");
                    FileDownloader.start(url);
                } else {
                    QuLogUtils.d(TAG, url + " already in downloading....");
                }
            } else {
                QuLogUtils.d(TAG, url + " already in downloading....");
            }
        }
    }

    public String getGiftAnimationFilePath(String url) {
        String animationId = GiftUtils.getInstance().getAnimationIdFromUrl(url);
        return getGiftAnimationFilePathByAnimationId(animationId);
    }

    /**
     * Looks in the animation directory for an entry named by the id, with .mp4 appended for mp4
     * ids. Returns null for a null id or when nothing exists there, which callers treat as not
     * extracted.
     */
    public String getGiftAnimationFilePathByAnimationId(String animationId) {
        if (animationId != null) {
            File giftPathFile = new File(GiftUtils.getInstance().getGiftAnimationDir()
                    + animationId + (GiftUtils.getInstance().isMp4AnimationId(animationId) ? ".mp4" : ""));
            if (giftPathFile.exists()) {
                return giftPathFile.getAbsolutePath();
            }
        }
        return null;
    }


    /**
     * Unzips on an io thread and handles the outcome on the main thread. Success is judged by
     * whether the expected path now exists, not by the unzip call returning.
     */
    private void completeGiftAnimationDownLoad(final String animationId, final String zipPath, final String url,
                                               final long downloadedSizeLong, final long fileSizeLong) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                CompressUtil.unzip(zipPath, GiftUtils.getInstance().getGiftAnimationDir(), "");
                emitter.onNext(zipPath);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any exception thrown by unzip lands here and is reported as a failure;
                        // the zip file is not deleted on this path.
                        reportGiftDownload(url, 2, throwable.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String filePath) {
                        QuLogUtils.d(TAG, filePath + " unzip success!");
                        String giftPath = getGiftAnimationFilePathByAnimationId(animationId);
                        if (giftPath != null) {
                            // Listeners receive the animation id, the extracted path and the
                            // source URL through UquCompManager.
                            UquCompManager.sendEvent(new GiftDownloadEvent(TYPE_GIFT_ANIMATION, new GiftDownLoadInfo(animationId, giftPath, url)));
                            QuLogUtils.d(TAG, "deleteFromDownLoader url:" + url);
                            // The completed callback already dropped the record while keeping the
                            // file. This call also asks for the downloaded file to be removed, and
                            // its delete callback advances the queue.
                            deleteFromDownLoader(url, true);
                            new File(zipPath).delete();
                            reportGiftDownloadSuccess(url, 1, "success", downloadedSizeLong, fileSizeLong);
                        } else {
                            QuLogUtils.d(TAG, "deleteFromDownLoader giftPath == null url:" + url);
                            reportGiftDownload(url, 2, "giftPath is null");
                        }
                    }
                });

    }

    /**
     * Returns the frame paths 0.png, 1.png and so on in order, stopping at the first missing
     * index, with the directory's entry count capping the index. For example, entries 0.png,
     * 1.png, 3.png and one other file give a cap of 4 and return 0.png and 1.png. Returns null for
     * an empty root, a missing or non-directory root, or a failed listing.
     */
    public ArrayList<String> getAnimationFileList(String animationFileRoot) {
        if (TextUtils.isEmpty(animationFileRoot)) {
            return null;
        }

        ArrayList<String> imgUrls = new ArrayList<>();
        File animation_root_file = new File(animationFileRoot);
        if (!animation_root_file.exists() || !animation_root_file.isDirectory()) {
            return null;
        }

        File[] fa = animation_root_file.listFiles();
        if (fa == null) {
            return null;
        }

        int length = animation_root_file.listFiles().length;
        for (int i = 0; i < length; i++) {
            String file_path = animationFileRoot + File.separator + i + ".png";
            File file = new File(file_path);
            if (file.exists()) {
                imgUrls.add(file_path);
            } else {
                break;
            }
        }

        return imgUrls;
    }

    /**
     * Called by GiftDownloadManager when its retry timer fires.
     */
    public void retryAutoDownload() {
        autoNextAnim();
    }

    /**
     * Callback from GiftDownloadManager once a download is allowed. It starts the archive, then
     * removes its bean from the queue so that autoNextAnim moves past it.
     */
    public void enableDownload(DownloadBean bean) {
        downLoadGiftAnim(bean.downloadUrl);
        if (!DataUtils.isEmpty(mGiftAnimAutoDownloadList))
            mGiftAnimAutoDownloadList.remove(bean);
    }
}
