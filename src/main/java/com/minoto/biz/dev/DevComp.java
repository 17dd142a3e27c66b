/*
 * Reports a trouble with an optional log excerpt. beginCollect turns on file logging and records
 * each log file's current length under its name in mLogStarts. commitTrouble reads from those
 * offsets to the end of each file and posts the text with the user id and description through
 * DevService. Offsets only apply after beginCollect has run; without it, every file is sent from
 * its start. Both methods lock on the shared map.
 */
package com.minoto.biz.dev;

import com.minoto.api.dev.IDevApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Trouble reports. beginCollect() turns on the disk log and marks where each log file ends;
 * commitTrouble() sends the description, the user and, when asked, what the log gained since then.
 */
public class DevComp extends BaseComp implements IDevApi {

    /**
     * Maps a log file's name to its length at beginCollect; it is written and read only under a
     * lock on itself.
     */
    private final Map<String, Long> mLogStarts = new HashMap<>();

    @Override
    public void initContext(Object... extras) {
    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return Collections.singletonList(IRootApi.class);
    }

    @Override
    public void beginCollect() {
        QuLogUtils.startLoggerToFile(true);
        synchronized (mLogStarts) {
            // Clearing drops offsets from an earlier collection, so files that no longer exist
            // leave no stale entries.
            mLogStarts.clear();
            for (File file : logFiles()) {
                mLogStarts.put(file.getName(), file.length());
            }
        }
    }

    @Override
    public void commitTrouble(String description, boolean uploadLog) {
        // With uploadLog false the request still carries a log field, set to the empty string.
        String log = uploadLog ? collectedLog() : "";
        RequestBody body = QuRequestUtil.newBuilder()
                .append("qid", QuAccountManager.getInstance().getLongUserId())
                .append("description", description)
                .append("log", log)
                .build();
        ApiManager.getInstance().getService(DevService.class).commitTrouble(body)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        QuLogUtils.d("DevComp", "trouble committed: " + description);
                    }
                });
    }

    /**
     * What the log files gained since beginCollect (whole files that are new since then).
     */
    private String collectedLog() {
        StringBuilder log = new StringBuilder();
        synchronized (mLogStarts) {
            for (File file : logFiles()) {
                Long start = mLogStarts.get(file.getName());
                // Example: recorded 100 with the file now 250 bytes reads bytes 100 to 249; if the
                // file shrank to 80 bytes, or was never recorded, it is read from 0.
                long from = start == null || start > file.length() ? 0 : start;
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    byte[] bytes = new byte[(int) (file.length() - from)];
                    in.seek(from);
                    in.readFully(bytes);
                    log.append(new String(bytes, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    QuLogUtils.e("DevComp", "cannot read " + file + ": " + e.getMessage());
                }
            }
        }
        return log.toString();
    }

    private static File[] logFiles() {
        String path = QuLogUtils.getPkLogPath();
        // A null path, or a listFiles result of null (not a directory or unreadable), becomes an
        // empty array, so callers can loop without null checks.
        File[] files = path == null ? null : new File(path).listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        // Sorting by path makes the excerpts appear in file-name order in the report.
        Arrays.sort(files);
        return files;
    }

    interface DevService {
        @POST("v1/dev/trouble")
        Flowable<String> commitTrouble(@Body RequestBody body);
    }
}
