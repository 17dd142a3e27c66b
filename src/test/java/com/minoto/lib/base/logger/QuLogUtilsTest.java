/*
 * Checks that with disk logging enabled, an error entry is written as a CSV line into logs_0.csv
 * in the logger's folder. The write is not awaited directly, so the test reads the file again
 * every 20 ms for up to 5 seconds until the message shows up.
 */
package com.minoto.lib.base.logger;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class QuLogUtilsTest {

    @Test
    public void diskLogWritesCsvLinesIntoTheLogFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "QLove" given here appears right after ERROR in the expected line.
        QuLogUtils.initLogger(false, true, "QLove", app);

        QuLogUtils.e("Chat", "message sent");

        File file = new File(QuLogUtils.getPkLogPath(), "logs_0.csv");
        String text = "";
        long end = System.currentTimeMillis() + 5_000;
        while (!text.contains("message sent") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        // The file's text is the failure message, so a mismatch prints what was actually written.
        assertTrue(text, text.contains(",ERROR,QLove,Chat ======> message sent"));
    }
}
