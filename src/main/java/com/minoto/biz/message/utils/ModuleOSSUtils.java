/*
 * Wraps the OSS module for chat media. It uploads audio and images under fixed remote folders,
 * downloads voice files into the chat storage voice directory, and prunes old local voice files on
 * a background task. Downloads share a static set of in-flight paths, so a path that is already
 * being fetched is not requested twice. The wrapping callback clears a path's entry on success or
 * failure before it calls the caller's callback.
 */
package com.minoto.biz.message.utils;

import android.content.Context;

import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.IChatApi;
import com.minoto.biz.message.presenter.ChatStorageManager;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.task.AbsAsyncTask;
import com.minoto.lib.base.async.task.QuLoveAsyncTaskSchedulers;
import com.minoto.lib.base.logger.QuLogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * oss通用的api封装
 */
public class ModuleOSSUtils {

    private static final String TAG = "ModuleOSS";
    private static final String PATH_CHAT_AUDIO = "chat/audio";
    private static final String PATH_CHAT_IMAGE = "chat/image";

    /**
     * Holds the paths now downloading. A path is added before the request and removed only in
     * onSuccess or onFailed, so a download that reports neither keeps its path blocked.
     */
    private static Set<String> mDownloadUrl = new HashSet<>();

    private static IOSSApi getApi() {
        return (IOSSApi) UquCompManager.getModule(IOSSApi.class, IChatApi.class);
    }

    public static void uploadChatAudioFile(String file, IOSSApi.IOSSCallback callback) {
        getApi().uploadFile(PATH_CHAT_AUDIO, file, callback);
    }

    public static void uploadChatImageFile(String file, IOSSApi.IOSSCallback callback) {
        getApi().uploadFile(PATH_CHAT_IMAGE, file, callback);
    }

    public static void downloadChatAudioFile(String ossPath, IOSSApi.IOSSCallback callback) {
        // A repeat request for a path still in progress is dropped with a log line, and its
        // callback is never called.
        if (mDownloadUrl.contains(ossPath)) {
            QuLogUtils.d(TAG, String.format("%s is downloading", ossPath));
            return;
        }
        mDownloadUrl.add(ossPath);
        getApi().downloadFile(ossPath, ChatStorageManager.getInstance().getVoiceDir(),
                new IOSSApi.IOSSCallback() {
                    @Override
                    public void onSuccess(String filepath) {
                        mDownloadUrl.remove(ossPath);
                        callback.onSuccess(filepath);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        mDownloadUrl.remove(ossPath);
                        callback.onFailed(errorMsg);
                    }

                    @Override
                    public void onProgress(long byteCount, long totalSize) {
                        callback.onProgress(byteCount, totalSize);
                    }
                });
    }

    /**
     * The pruning runs inside an async task; the context is used only to locate the files
     * directory.
     */
    public static void removeOldVoiceFiles(final Context context) {
        QuLoveAsyncTaskSchedulers.asyncTask(new AbsAsyncTask() {
            @Override
            protected void doInBackground() {
                String voiceDir =
                        context.getFilesDir().getAbsolutePath() + File.separator + "voice";
                File dir = new File(voiceDir);
                if (!dir.exists()) {
                    return;
                }
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                // Keeps at most 50 files: with 53 files the three whose names sort first are
                // deleted, and with 50 or fewer nothing is.
                final int N = 50;
                if (files.length <= N) {
                    return;
                }
                // Ascending name order puts the files to delete at the front of the array, where
                // the loop below removes them.
                Arrays.sort(files, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
                for (int i = 0; i < files.length - N; i++) {
                    files[i].delete();
                }
            }
        });
    }

}
