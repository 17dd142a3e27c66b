package com.dravarix.qttlivevideo.device_adapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's adapt config, fetched at app start from the media config host. The server
 * stand-in has no media config service yet, so a small loopback server answers here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptConfigMgrTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("qlove.mediaconfig.url");
    }

    @Test
    public void configFetchedAtStartIsCachedOnceAndReadAsEncodeParameters() throws Exception {
        List<String> posts = new CopyOnWriteArrayList<>();
        String config = "{\"code\":0,\"msg\":\"ok\",\"push_parameters\":{\"extra\":{\"hd_push\":2,\"hardcode\":1,"
                + "\"magic\":0,\"beauty\":1,\"link\":1,\"st_effect\":0,\"st_beauty\":0,"
                + "\"show\":{\"width\":368,\"height\":640,\"fps\":15,\"bitrate_kbps\":800,\"iIntervalSec\":2,"
                + "\"bweInitBitRate\":600,\"bweMinBitRate\":300,\"bweMaxBitRate\":1000}}}}";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/service/media/requestGlobalConfig", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                posts.add(body.toString("UTF-8"));
            }
            byte[] bytes = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("qlove.mediaconfig.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/api/service/media/requestGlobalConfig");

        Application app = RuntimeEnvironment.getApplication();
        AdaptConfigMgr.getInstance().destrorySelf();
        AdaptConfigMgr mgr = AdaptConfigMgr.getInstance();
        // QuLoveApp.initLiveRtc
        mgr.initWhitListCache("", app);

        long end = System.currentTimeMillis() + 5000;
        while (mgr.getVideoEncParam(Keys.ENC_PARAM_TYPE_.ENC_PARAM_TYPE_SHOW) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertEquals(1, posts.size());
        assertTrue(posts.get(0).contains("\"os\":\"android\""));

        VideoEncParams show = mgr.getVideoEncParam(Keys.ENC_PARAM_TYPE_.ENC_PARAM_TYPE_SHOW);
        assertNotNull(show);
        assertTrue(show.getEnableStatus());
        assertEquals(368, show.mWidth);
        assertEquals(640, show.mHeight);
        assertEquals(800, show.mBitrate_kbps);
        assertEquals(1000, show.mBweMaxBitRate);
        assertTrue(mgr.SupportBeauty());
        assertEquals(2, mgr.SupportHDLevel());
        assertEquals(1, app.getSharedPreferences("inkeKeyForCache", 0).getInt("inkeKeyForHardcode", 0));
    }
}
