/*
 * Starts AdaptConfigMgr the way the app does and checks that it fetches its config once for the
 * android platform, stores a flag in shared preferences, and then serves the show encode
 * parameters and the beauty and HD levels.
 */
package com.dravarix.qttlivevideo.device_adapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import server.ServerStandIn;
import server.TestServer;

/**
 * The device's adapt config, fetched at app start from the media config service of the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptConfigMgrTest {

    @Test
    public void configFetchedAtStartIsCachedOnceAndReadAsEncodeParameters() throws Exception {
        ServerStandIn server = TestServer.get();
        server.media.requests.clear();

        Application app = RuntimeEnvironment.getApplication();
        // destrorySelf drops any manager left from before, so getInstance builds a new one that
        // must fetch again.
        AdaptConfigMgr.getInstance().destrorySelf();
        AdaptConfigMgr mgr = AdaptConfigMgr.getInstance();
        // QuLoveApp.initLiveRtc
        mgr.initWhitListCache("", app);

        // The fetch runs in the background. Polls up to five seconds for the show params, then
        // waits 300 ms more so a second request would be caught.
        long end = System.currentTimeMillis() + 5000;
        while (mgr.getVideoEncParam(Keys.ENC_PARAM_TYPE_.ENC_PARAM_TYPE_SHOW) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // Exactly one request, carrying android.
        assertEquals(Collections.singletonList("android"), server.media.requests);
        VideoEncParams show = mgr.getVideoEncParam(Keys.ENC_PARAM_TYPE_.ENC_PARAM_TYPE_SHOW);
        assertNotNull(show);
        assertTrue(show.getEnableStatus());
        assertEquals(368, show.mWidth);
        assertEquals(640, show.mHeight);
        assertEquals(800, show.mBitrate_kbps);
        assertEquals(1000, show.mBweMaxBitRate);
        assertTrue(mgr.SupportBeauty());
        assertEquals(2, mgr.SupportHDLevel());
        // Reads 1 from these preference keys after the fetch; 0 is the value when the key is
        // missing.
        assertEquals(1, app.getSharedPreferences("inkeKeyForCache", 0).getInt("inkeKeyForHardcode", 0));
    }
}
