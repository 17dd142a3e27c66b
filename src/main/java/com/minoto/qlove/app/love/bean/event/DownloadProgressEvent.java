/*
 * A download event that carries either the finished flag and file Uri, or total and current
 * progress; each constructor fills only one of these groups.
 */
package com.minoto.qlove.app.love.bean.event;

import android.net.Uri;

public class DownloadProgressEvent {
    public Uri uri;

    public boolean isFinish;

    public long total;
    public long current;


    public DownloadProgressEvent(boolean isFinish,Uri uri) {
        this.isFinish = isFinish;
        this.uri = uri;
    }

    public DownloadProgressEvent(long total,
                                 long current) {
        this.total = total;
        this.current = current;
    }
}
