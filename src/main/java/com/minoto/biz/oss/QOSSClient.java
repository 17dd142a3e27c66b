/*
 * Wraps the Aliyun OSS Android SDK client for one bucket. Uploads place a local file under a root
 * directory chosen by API environment and report a CDN URL; downloads fetch an object into a local
 * directory. Completion results, upload progress and read or write failures are posted to the main
 * thread through mHandler. Credentials come from the app's own STS endpoint and are cached in
 * LocalOSSCredentialProvider. A failed upload clears that cache, so the next request fetches a
 * fresh token.
 */
package com.minoto.biz.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.biz.base.BlackTech;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.http.GET;
import retrofit2.http.Path;

public class QOSSClient {

    private Context mContext;

    /**
     * Prefix of every URL an upload reports; OSSComp also uses it to recognise and parse download
     * URLs.
     */
    private static final String CDN_HOST = "http://static-cdn.example";

    /**
     * The OSS endpoint: the qlove.oss.endpoint setting, else Aliyun's Beijing region.
     */
    private static final String ENDPOINT = System.getProperty("qlove.oss.endpoint", "http://oss-cn-beijing.aliyuncs.com");
    private static final String ROOT_DIR_DEBUG = "debug-ugc";
    private static final String ROOT_DIR_ONLINE = "ugc";

    /**
     * ROOT_CHAT and CHAT_VOICE are computed once, when the object is built, from this initial
     * value. They keep the "ugc" prefix even when createClient later switches ROOT_DIR.
     */
    private String ROOT_DIR = ROOT_DIR_ONLINE;
    private String ROOT_CHAT = ROOT_DIR + File.separator + "chat";
    private String CHAT_VOICE = ROOT_CHAT + File.separator + "voice";

    private OSSClient mOSS;
    private String mBucket = "minoto-qlove";
    private LocalOSSCredentialProvider mCredentialProvider;


    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public QOSSClient(Context context) {
        mContext = context;
        createClient();
    }

    private void createClient() {
        // Pre-release and online API environments upload under "ugc"; every other environment uses
        // "debug-ugc".
        if (BlackTech.isApiPre() || BlackTech.isApiOnline()) {
            ROOT_DIR = ROOT_DIR_ONLINE;
        } else {
            ROOT_DIR = ROOT_DIR_DEBUG;
        }
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        configuration.setSocketTimeout(15 * 1000); // socket超时，15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        mCredentialProvider = new LocalOSSCredentialProvider();
        // Keeps the SDK's file logging off external storage.
        OSSLogToFileUtils.getInstance().setUseSdCard(false);
        mOSS = new OSSClient(mContext, ENDPOINT, mCredentialProvider, configuration);
    }

    public void uploadFile(String fileType, String localPath, String fileName, IOSSApi.IOSSCallback callback) {
        // With ROOT_DIR "ugc", fileType "image" and fileName "a.jpg", the object key is
        // "ugc/image/a.jpg" and the source is localPath + "/a.jpg".
        String ossPath = String.format("%s/%s/%s", ROOT_DIR, fileType, fileName);
        String filePath = String.format("%s/%s", localPath, fileName);
        PutObjectRequest putObject = new PutObjectRequest(mBucket, ossPath, filePath);
        // Progress is posted to the main thread and dropped when the callback is null.
        putObject.setProgressCallback((request, currentSize, totalSize) -> mHandler.post(() -> {
            if (callback != null) {
                callback.onProgress(currentSize, totalSize);
            }
        }));
        mOSS.asyncPutObject(putObject, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mHandler.post(() -> {
                    if (callback != null) {
                        // The reported URL is CDN_HOST + "/" + ossPath, the form
                        // OSSComp.downloadFile parses back into a directory and a name.
                        callback.onSuccess(String.format("%s/%s", CDN_HOST, ossPath));
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException e, ServiceException serviceException) {
                // Joins the client exception's message (empty when absent) with the service
                // exception's string form, which is "null" when there is none.
                String error = (e == null ? "" : e.getMessage()) + " - " + serviceException;
                mHandler.post(() -> {
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                });
                // Clearing the cached token makes the next getValidFederationToken call request
                // new STS credentials.
                mCredentialProvider.clearCacheToken();
                QuLogUtils.d("OSS", String.format("ClientException %s, ServiceException %s", e, serviceException));
            }
        });
    }

    public void downloadFile(String ossDir, String localDir, String fileName, IOSSApi.IOSSCallback callback) {
        // The object key is ossDir/fileName.
        GetObjectRequest get = new GetObjectRequest(mBucket, String.format("%s/%s", ossDir, fileName));
        // Unlike upload progress, download progress is not posted through mHandler; it runs on
        // whatever thread the SDK invokes the listener on.
        get.setProgressListener((request, currentSize, totalSize) -> {
            if (callback != null) {
                callback.onProgress(currentSize, totalSize);
            }
        });
        mOSS.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // Creates the target directory if needed, then reads the whole body into memory in
                // a buffer sized from the content length.
                File file = new File(localDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = String.format("%s/%s", localDir, fileName);
                long length = result.getContentLength();
                byte[] buffer = new byte[(int) length];
                int readCount = 0;
                boolean readFailed = false;
                // A single read may return fewer bytes, so reading repeats until the buffer is
                // full, or the stream ends or fails early.
                while (readCount < length) {
                    try {
                        int read = result.getObjectContent().read(buffer, readCount, (int) (length - readCount));
                        // A negative read means the stream ended; the loop stops without marking a
                        // failure.
                        if (read < 0) {
                            break;
                        }
                        readCount += read;
                    } catch (Exception e) {
                        OSSLog.logInfo(e.toString());
                        // The failure is posted and readFailed is set, so the stream is still
                        // closed below before returning.
                        postFailed(callback, e.toString());
                        readFailed = true;
                        break;
                    }
                }
                try {
                    // Runs after both a full read and a failed read; close errors are only logged.
                    result.getObjectContent().close();
                } catch (Exception e) {
                    OSSLog.logInfo(e.toString());
                }
                if (readFailed) {
                    return;
                }
                // Write errors are logged and reported as a failure instead of a success.
                try (FileOutputStream fout = new FileOutputStream(path)) {
                    fout.write(buffer);
                } catch (Exception e) {
                    OSSLog.logInfo(e.toString());
                    postFailed(callback, e.toString());
                    return;
                }
                // Success reports the local path localDir/fileName.
                mHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                });
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException e, ServiceException serviceException) {
                // Same message format as for uploads, but here the cached token is kept.
                String error = (e == null ? "" : e.getMessage()) + " - " + serviceException;
                mHandler.post(() -> {
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                });
            }
        });
    }

    public String getCdnHost() {
        return CDN_HOST;
    }

    /**
     * Posts a failure message to the main thread; ignored when the callback is null.
     */
    private void postFailed(IOSSApi.IOSSCallback callback, String error) {
        mHandler.post(() -> {
            if (callback != null) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * Caches one STS token and fetches a new one when none is cached or the cached one is near
     * expiry.
     */
    public static class LocalOSSCredentialProvider extends OSSFederationCredentialProvider {
        private volatile OSSFederationToken mCachedToken;

        @Override
        public synchronized OSSFederationToken getValidFederationToken() throws ClientException {
            // Expiration is in seconds. A token expiring at 10000 s is renewed once the
            // skew-corrected clock passes 9700 s, five minutes early. Being synchronized,
            // concurrent callers share a single fetch.
            if (mCachedToken == null || DateUtil.getFixedSkewedTimeMillis() / 1000 > mCachedToken.getExpiration() - 5 * 60) {
                if (mCachedToken != null) {
                    OSSLog.logDebug("token expired! current time: " + (DateUtil.getFixedSkewedTimeMillis() / 1000) +
                            " token expired: " + mCachedToken.getExpiration());
                }
                mCachedToken = this.getFederationToken();
            }
            return mCachedToken;
        }

        public void clearCacheToken() {
            // The volatile write is seen by the next getValidFederationToken call, which then
            // refetches.
            mCachedToken = null;
        }

        @Override
        public OSSFederationToken getFederationToken() throws ClientException {
            // Blocks the calling thread on the Retrofit call, requesting 900. expireTime is parsed
            // as milliseconds and divided by 1000 to get the seconds the SDK compares against. A
            // failed request or an unparsable value surfaces as an exception from this call.
            return ApiManager.getInstance().getService(OSSService.class).getFederationCredential(900)
                    .map(it -> new OSSFederationToken(it.getAccessKeyId(), it.getAccessKeySecret(), it.getSecurityToken(),
                            Long.parseLong(it.getExpireTime()) / 1000)).blockingSingle();
        }
    }

    /**
     * Retrofit endpoint for STS credentials; the path segment carries the requested lifetime
     * value.
     */
    interface OSSService {
        @GET("/v1/oss/sts/{expiredTime}")
        Flowable<OSSToken> getFederationCredential(@Path("expiredTime") int time);
    }

}
