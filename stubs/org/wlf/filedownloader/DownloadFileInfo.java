// Stand-in for wlfcolin's FileDownloader (org.wlf.filedownloader, not served): one download's record.
package org.wlf.filedownloader;

public class DownloadFileInfo {
    final String url;
    final String filePath;
    volatile int status;
    volatile long downloadedSize;
    volatile long fileSize;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** 1 waiting, 2 preparing, 3 prepared, 4 downloading, 5 completed, 6 paused, 7 error. */
    public int getStatus() {
        return status;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public long getFileSizeLong() {
        return fileSize;
    }
}
