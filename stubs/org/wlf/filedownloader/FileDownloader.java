// Stand-in for wlfcolin's FileDownloader (org.wlf.filedownloader, not served): downloads each url
// over HTTP into the configured folder on a pool of configDownloadTaskSize threads, retrying as
// configured, and reports each status to the registered listeners on the main thread.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDownloader {
    private static final int WAITING = 1, PREPARING = 2, PREPARED = 3, DOWNLOADING = 4, COMPLETED = 5, PAUSED = 6, ERROR = 7;

    private static FileDownloadConfiguration configuration;
    private static ExecutorService executor;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, DownloadFileInfo> FILES = new ConcurrentHashMap<>();
    private static final List<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArrayList<>();

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration config) {
        configuration = config;
        executor = Executors.newFixedThreadPool(config.taskSize);
    }

    public static synchronized boolean isInit() {
        return configuration != null;
    }

    public static synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        configuration = null;
        LISTENERS.clear();
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        return url == null ? null : FILES.get(url);
    }

    public static List<DownloadFileInfo> getDownloadFiles() {
        return new ArrayList<>(FILES.values());
    }

    /** Starts a url, or restarts a paused or failed one; one already under way is left alone. */
    public static synchronized void start(String url) {
        if (configuration == null) {
            throw new IllegalStateException("FileDownloader is not initialised");
        }
        DownloadFileInfo info = FILES.get(url);
        if (info != null && info.status >= WAITING && info.status <= DOWNLOADING) {
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*", "");
        info = new DownloadFileInfo(url, new File(configuration.downloadDir, name).getAbsolutePath());
        FILES.put(url, info);
        status(info, WAITING);
        DownloadFileInfo task = info;
        executor.execute(() -> download(task));
    }

    public static void pauseAll() {
        for (DownloadFileInfo info : FILES.values()) {
            if (info.status >= WAITING && info.status <= DOWNLOADING) {
                status(info, PAUSED);
            }
        }
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = FILES.remove(url);
        MAIN.post(() -> {
            listener.onDeleteDownloadFilePrepared(info);
            if (info == null) {
                listener.onDeleteDownloadFileFailed(null, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("no download for " + url));
                return;
            }
            if (info.status != COMPLETED && info.status != ERROR) {
                info.status = PAUSED;
            }
            if (deleteDownloadedFile) {
                new File(info.filePath).delete();
            }
            listener.onDeleteDownloadFileSuccess(info);
        });
    }

    private static void download(DownloadFileInfo info) {
        status(info, PREPARING);
        Exception failure = null;
        int retries = configuration == null ? 0 : configuration.retryTimes;
        for (int attempt = 0; attempt <= retries && info.status != PAUSED; attempt++) {
            try {
                if (fetch(info)) {
                    status(info, COMPLETED);
                }
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        if (info.status == PAUSED) {
            return;
        }
        info.status = ERROR;
        OnFileDownloadStatusListener.FileDownloadStatusFailReason reason =
                new OnFileDownloadStatusListener.FileDownloadStatusFailReason("FailReason-network", String.valueOf(failure), failure);
        MAIN.post(() -> {
            for (OnFileDownloadStatusListener listener : LISTENERS) {
                listener.onFileDownloadStatusFailed(info.url, info, reason);
            }
        });
    }

    /** Writes the url's body to the file; false when paused on the way. */
    private static boolean fetch(DownloadFileInfo info) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
        connection.setConnectTimeout(configuration == null ? 15000 : configuration.connectTimeout);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + info.url);
            }
            info.fileSize = connection.getContentLengthLong();
            info.downloadedSize = 0;
            File file = new File(info.filePath);
            file.getParentFile().mkdirs();
            status(info, PREPARED);
            status(info, DOWNLOADING);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (info.status == PAUSED) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    // Progress only raises this counter here; unlike the library, no listener is
                    // called as chunks arrive, so the size can be seen only by reading
                    // getDownloadedSizeLong.
                    info.downloadedSize += n;
                }
            }
            if (info.fileSize < 0) {
                info.fileSize = info.downloadedSize;
            }
            return info.status != PAUSED;
        } finally {
            connection.disconnect();
        }
    }

    private static void status(DownloadFileInfo info, int status) {
        info.status = status;
        MAIN.post(() -> {
            for (OnFileDownloadStatusListener listener : LISTENERS) {
                switch (status) {
                    case WAITING:
                        listener.onFileDownloadStatusWaiting(info);
                        break;
                    case PREPARING:
                        listener.onFileDownloadStatusPreparing(info);
                        break;
                    case PREPARED:
                        listener.onFileDownloadStatusPrepared(info);
                        break;
                    case DOWNLOADING:
                        // The stub fires this once per attempt, before any bytes are read, with
                        // speed and remaining time fixed at 0; the library calls it again and
                        // again as bytes arrive, with the measured speed and the time left.
                        listener.onFileDownloadStatusDownloading(info, 0, 0);
                        break;
                    case PAUSED:
                        listener.onFileDownloadStatusPaused(info);
                        break;
                    case COMPLETED:
                        listener.onFileDownloadStatusCompleted(info);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
