/*
 * Declares the object-storage component's upload and download calls, each reporting through
 * IOSSCallback: success with a local path, failure with a string code, and byte progress.
 */
package com.minoto.api.api_oss;

import com.minoto.compmanager.IUquCompApi;

public interface IOSSApi extends IUquCompApi {
    //使用回调（Callback）函数
    void uploadFile(String endpoint, String bucketLocalFilename, IOSSCallback iossCallback);

    void downloadFile(String objectKey, String filePath, final IOSSCallback iossCallback);


    interface IOSSCallback {
        void onSuccess(String localPath);

        void onFailed(String errorCode);

        void onProgress(long readByte, long totalByte);
    }
}
