/*
 * Checks the OSS module's upload and download against the server, and checks that reports reach
 * the server's event list with common fields added. Each test starts the app first. Upload and
 * download both report through one callback helper that writes into an AtomicReference, and the
 * test waits until it is set. The report test finds its event by name among everything the server
 * has received.
 */
package com.minoto.biz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.oss.OSSComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OssAndReportTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    /**
     * Success stores the url or path. Failure stores "failed: " plus the code, so a failure still
     * ends the wait and shows up in the assertion message.
     */
    private static IOSSApi.IOSSCallback callback(AtomicReference<String> result) {
        return new IOSSApi.IOSSCallback() {
            @Override
            public void onSuccess(String localPath) {
                result.set(localPath);
            }

            @Override
            public void onFailed(String errorCode) {
                result.set("failed: " + errorCode);
            }

            @Override
            public void onProgress(long readByte, long totalByte) {
            }
        };
    }

    @Test
    public void ossUploadsWithAServerTokenAndTheFileComesBack() throws Exception {
        TestApp app = TestApp.start();
        // The OSS module is looked up through the component manager by its API interface.
        OSSComp oss = UquCompManager.getModule(IOSSApi.class, IRootApi.class);

        File voice = new File(app.app.getCacheDir(), "hello.amr");
        Files.write(voice.toPath(), "voice-bytes".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> url = new AtomicReference<>();
        // Uploads under voice; the expected url is the CDN host, then ugc/voice, then the file
        // name.
        oss.uploadFile("voice", voice.getAbsolutePath(), callback(url));
        TestApp.await(() -> url.get() != null);
        assertEquals("http://static-cdn.example/ugc/voice/hello.amr", url.get());

        File dir = new File(app.app.getCacheDir(), "download");
        AtomicReference<String> path = new AtomicReference<>();
        // Downloads the returned url into the download dir; the file at the returned path must
        // hold the bytes that were uploaded.
        oss.downloadFile(url.get(), dir.getAbsolutePath(), callback(path));
        TestApp.await(() -> path.get() != null);
        assertEquals("voice-bytes", new String(Files.readAllBytes(new File(path.get()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void reportsReachTheTrackerWithTheCommonFields() {
        TestApp.start();
        // One event with page home and an extra field room=88.
        ReportUtils.createBuild().page("home").event("room_enter_click").appendExtendInfo("room", "88").isDelay(false).report();
        // Other reports may arrive as well, so the test waits for this event name and then picks
        // that event.
        TestApp.await(() -> TestApp.server().biz.events.stream().anyMatch(e -> "room_enter_click".equals(e.get("event").getAsString())));
        JsonObject event = TestApp.server().biz.events.stream().filter(e -> "room_enter_click".equals(e.get("event").getAsString())).findFirst().get();
        assertEquals("home", event.get("page").getAsString());
        JsonObject info = event.getAsJsonObject("extendInfo");
        assertEquals("88", info.get("room").getAsString());
        // Besides the caller's room field, extendInfo must carry the plugin version and a
        // user_gender key, and the event must carry the app name.
        assertEquals("0.22.0", info.get("PluginVersion").getAsString());
        assertTrue(info.has("user_gender"));
        assertEquals("qlovesdk", event.get("app").getAsString());
    }
}
