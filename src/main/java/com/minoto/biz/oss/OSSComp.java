/*
 * Uploads and downloads files through a lazily built QOSSClient, splitting a local path or a CDN
 * URL into a directory and a file name before handing off. initContext has to supply a Context
 * before any transfer. Without one, ensureClient returns false: uploads then fail through the
 * callback, and downloads return without calling it.
 */
package com.minoto.biz.oss;

import android.content.Context;
import android.text.TextUtils;

import com.minoto.api.api_oss.IOSSApi;
import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class OSSComp extends BaseComp implements IOSSApi {

    private Context mContext;
    private QOSSClient mQOSSClient;

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return Collections.singletonList(IRootApi.class);
    }

    @Override
    public void initContext(Object... contexts) {
        if (contexts[0] instanceof Context) {
            mContext = (Context) contexts[0];
        }
    }

    @Override
    public void uploadFile(String fileType, String filePath, IOSSCallback callback) {
        // When no client can be built or the path is empty, the upload is reported as failed and
        // nothing is sent.
        if (!ensureClient() || TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailed("路径不存在");
            }
            return;
        }
        // For "/sdcard/a/b.jpg", fileName is "b.jpg" and path is "/sdcard/a".
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        String path = filePath.substring(0, filePath.lastIndexOf('/'));
        mQOSSClient.uploadFile(fileType, path, fileName, callback);
    }

    @Override
    public void downloadFile(String url, String localPath, IOSSCallback callback) {
        if (!ensureClient()) {
            return;
        }
        String host = mQOSSClient.getCdnHost();
        if (url.contains(host)) {
            // Skipping the host and the slash after it, "host/ugc/voice/x.amr" gives ossDir
            // "ugc/voice" and fileName "x.amr".
            String ossDir = url.substring(host.length() + 1, url.lastIndexOf("/"));
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File file = new File(String.format("%s/%s", localPath, fileName));
            // A file that already exists at localPath/fileName is returned at once, with no
            // download.
            if (file.exists()) {
                callback.onSuccess(file.getAbsolutePath());
            } else {
                mQOSSClient.downloadFile(ossDir, localPath, fileName, callback);
            }
        } else {
            // A URL that is not on the CDN host is reported as failed, with the URL and local path
            // as the message.
            callback.onFailed(url + " - " + localPath);
        }
    }

    /**
     * Builds the client at most once, and only once initContext has stored a Context; returns
     * whether a client exists.
     */
    private boolean ensureClient() {
        if (mQOSSClient == null && mContext != null) {
            mQOSSClient = new QOSSClient(mContext);
        }
        return mQOSSClient != null;
    }

}
