/*
 * Downloads an APK with the system DownloadManager, reports its progress on the bus and opens the
 * package installer when it finishes. A caller starts the service with startService and passes the
 * URL in the extras. onStart then queues the request in startDownVersion and starts a two-second
 * polling timer in listenerDownloadProgress. Progress and completion go out on the same bus tag as
 * DownloadProgressEvent, carrying either byte counts or a finished flag with the file Uri.
 * DownLoadBroadcast detects completion for the queued id, installs and stops the service, and
 * onDestroy then releases the receiver and the timer.
 */
package com.minoto.qlove.app.love.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.bean.event.DownloadProgressEvent;
import com.minoto.qlove.app.love.constants.ApploveConstants;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class DownLoadService extends Service {
    public static String SERVICE_ACTION = "com.minoto.qlove.app.love.service.DownLoadService";
    String TAG = "DownLoadService";

    /**
     * Starts the service by action and package, with the URL stored under KEY_DOWNLOAD_URL where
     * onStart reads it back. A null or empty URL reaches startDownVersion and gets -1 without
     * queueing anything.
     */
    public static void startService(Context context, String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction(SERVICE_ACTION);
        intent.setPackage("com.minoto.qlove");
        Bundle bundle = new Bundle();
        bundle.putString(ApploveConstants.KEY_DOWNLOAD_URL, downloadUrl);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Uses the same action and package as startService so that the stop intent resolves to the
     * same component.
     */
    public static void stopService(Context context) {
        Intent intent = new Intent();
        intent.setAction(SERVICE_ACTION);
        intent.setPackage("com.minoto.qlove");
        context.stopService(intent);
    }

    /**
     * Created again in each registerBroadcast call, and set to null after it is unregistered.
     */
    DownLoadBroadcast mDownBroadCast;
    private String mDownLoadUrl;
    /**
     * Assigned only inside startDownVersion. The receiver ignores every event while it is null.
     */
    DownloadManager mDownManager;
    /**
     * Id returned by enqueue. The receiver compares incoming ids against it, so only this
     * service's own download leads to an install.
     */
    private long downloadId;
    /**
     * Polling timer for progress. Null whenever no poll is running.
     */
    private RxTimer checkDownloadTimer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // Start requests without extras are ignored, so a restart with a null intent does nothing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDownLoadUrl = bundle.getString(ApploveConstants.KEY_DOWNLOAD_URL);
                // Must run before listenerDownloadProgress, because it is the step that assigns
                // mDownManager, which is passed on the next line.
                downloadId = startDownVersion(mDownLoadUrl);
                listenerDownloadProgress(mDownManager, downloadId);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    /**
     * Deletes the file whose path install stored under sp_down_path, but only if that path names
     * an existing regular file.
     */
    private void removeOldApk() {
        String path = QuSpUtils.getSharedStringData("sp_down_path");
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Returns the queued id, or -1 for an empty URL. If any step throws, the exception is dropped
     * and the field keeps its earlier value, which is 0 before any enqueue.
     */
    public long startDownVersion(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            try {
                // The receiver is registered before enqueue, so a download that finishes quickly
                // is still seen.
                registerBroadcast();

                removeOldApk();

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                // Allows both mobile data and Wi-Fi, so the download starts on either network.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setShowRunningNotification(true);
                request.setVisibleInDownloadsUi(true);
                // Makes sure the public Downloads directory exists before it is used as the
                // destination.
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Every download is written to the same fixed file name in the public Downloads
                // directory.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "lianxiu-app-release.apk");
                String appName = getString(R.string.app_name);
                request.setTitle(appName);
                request.setDescription("来自" + appName);
                // The package MIME type lets the system treat the finished file as an installable
                // app.
                request.setMimeType("application/vnd.android.package-archive");
                mDownManager = (DownloadManager) getSystemService(Service.DOWNLOAD_SERVICE);
                downloadId = mDownManager.enqueue(request);
            } catch (Exception e) {
            }
            return downloadId;
        }

        return -1;
    }

    /**
     * Both completion and notification clicks are handled by the same branch of DownLoadBroadcast.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mDownBroadCast = new DownLoadBroadcast();
        registerReceiver(mDownBroadCast, filter);
    }

    /**
     * The null check and the reset let this run more than once without unregistering the receiver
     * twice.
     */
    private void unregisterBroadcast() {
        if (mDownBroadCast != null) {
            unregisterReceiver(mDownBroadCast);
            mDownBroadCast = null;
        }
    }


    /**
     * Reached after the receiver calls stopSelf or after stopService, and releases the receiver
     * and the polling timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        cancelDownloadTimer();
    }


    /**
     * Handles DownloadManager broadcasts for this service's download. It posts a finished event,
     * starts the installer and then stops the service.
     */
    private class DownLoadBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    // A value of -1 means the id extra was missing, and a null manager means
                    // nothing was queued. Both cases are skipped.
                    if (downloadId == id && id != -1 && mDownManager != null) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        // Reads the same extra again with a default of 0. Because the check above
                        // already matched, this value equals downloadId.
                        long enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                        query.setFilterById(enqueueId);
                        Cursor downloadCursor = downloadManager.query(query);
                        // An empty cursor skips the install but still stops the service below.
                        if (downloadCursor.moveToFirst()) {
                            String path = downloadCursor.getString(
                                    downloadCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            try {
                                Uri lastUri = Uri.parse(path);
                                // The finished event carries the Uri so that NewUpdateDialog can
                                // also offer an install button.
                                DownloadProgressEvent progressEvent = new DownloadProgressEvent(true, lastUri);
                                BusUtils.post("TAG_APPLOVE_DOWNLOAD_PROGRESS", progressEvent);
                                install(lastUri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Stops the service once the event is handled, which leads to onDestroy.
                        DownLoadService.this.stopSelf();
                    }
                    break;
            }
        }
    }

    /**
     * From Android N, file URIs cannot be passed to other apps, so the path is wrapped in a
     * FileProvider content Uri with read permission granted. Older versions pass the file Uri
     * directly. NEW_TASK is required because the activity starts from a Service context. The path
     * is saved afterwards so removeOldApk can delete the file before the next download.
     */
    private void install(Uri lastUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String path = getPath(lastUri);
            Context context = getBaseContext();
            Uri photoUri = FileProvider.getUriForFile(context, "com.minoto.qlove.FileProvider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(lastUri, "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        String path = lastUri.getPath();
        QuSpUtils.setSharedStringData("sp_down_path", path);
    }

    /**
     * Turns a file Uri into an absolute path through java.net.URI. Returns null when the string is
     * not a valid URI.
     */
    private String getPath(Uri uri) {
        try {
            return new File(new URI(uri.toString())).getAbsolutePath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Polls every two seconds. Each tick reads the row for downloadId, logs the sizes and posts a
     * progress event, and polling stops once the downloaded size equals the total.
     */
    private void listenerDownloadProgress(final DownloadManager downloadManager, long downloadId) {
        cancelDownloadTimer();
        checkDownloadTimer = RxTimer.intervalSecond(2, l -> {
            // The first tick, number 0, is skipped, so the first query runs about two seconds
            // after polling starts.
            if (l == 0) {
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            String lastTotalSize = "";
            String lastDownSize = "";
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    lastDownSize = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    lastTotalSize = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    QuLogUtils.w(String.format("total=%1s, downloadSize=%2s", lastTotalSize + "", lastDownSize + ""));
                    try {
                        long total = Long.parseLong(lastTotalSize);
                        long current = Long.parseLong(lastDownSize);
                        DownloadProgressEvent progressEvent = new DownloadProgressEvent(total, current);
                        BusUtils.post("TAG_APPLOVE_DOWNLOAD_PROGRESS", progressEvent);
                    } catch (NumberFormatException e) {
                        // null or "" is empty.
                    }
                }
                cursor.close();
            }

            // The sizes are compared as strings. For example, total "5000" and downloaded "5000"
            // end the timer. With no cursor or no rows, both sizes stay "" and also match, so
            // polling ends too.
            if (lastTotalSize != null && lastTotalSize.equals(lastDownSize)) {
                cancelDownloadTimer();
            }
        });
    }

    /**
     * Public and repeatable. After the first call the field is null and later calls do nothing.
     */
    public void cancelDownloadTimer() {
        if (checkDownloadTimer != null) {
            checkDownloadTimer.cancel();
            checkDownloadTimer = null;
        }
    }

}
