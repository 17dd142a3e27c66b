package com.minoto.lib.base.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Disk writing for the CSV logger (the logger library's own handler is not public).
 */
public class QuDiskLogStrategy {

    /**
     * Appends each message's text to folder/logs_N.csv on its looper's thread, starting the next N
     * once a file has reached maxBytes.
     */
    public static class WriteHandler extends Handler {

        private final String folder;
        private final int maxBytes;

        public WriteHandler(Looper looper, String folder, int maxBytes) {
            super(looper);
            this.folder = folder;
            this.maxBytes = maxBytes;
        }

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            Writer writer = null;
            try {
                writer = new FileWriter(logFile(), true);
                writer.append(content);
                writer.flush();
            } catch (IOException e) {
                // A line that can't be written is dropped; logging must not break the app.
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private File logFile() {
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int index = 0;
            File file = new File(dir, "logs_0.csv");
            while (file.exists() && file.length() >= maxBytes) {
                index++;
                file = new File(dir, "logs_" + index + ".csv");
            }
            return file;
        }
    }
}
