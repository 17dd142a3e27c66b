// Stand-in for wlfcolin's FileDownloader (org.wlf.filedownloader, not served): status callbacks.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnFileDownloadStatusListener {

    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends Exception {
        private final String type;

        public FileDownloadStatusFailReason(String type, String message, Throwable cause) {
            super(message, cause);
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public Throwable getOriginalCause() {
            Throwable t = getCause();
            while (t != null && t.getCause() != null) {
                t = t.getCause();
            }
            return t;
        }
    }
}
