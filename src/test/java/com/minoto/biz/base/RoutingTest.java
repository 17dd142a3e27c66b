/*
 * Checks routing. The common activity must host the fragment named by its extras. A qlove link
 * must open its page with the args JSON as extras, both through NavUtil and through RouteActivity.
 * Other links, even ones with qlove in their path, must go out as ACTION_VIEW. setUp starts the
 * app and brings up home before each test.
 */
package com.minoto.biz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.activity.QuCommonActivity;
import com.minoto.biz.base.route.RouteActivity;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.web.QuWebFragment;
import com.minoto.biz.base.web.WebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private TestApp app;

    @Before
    public void setUp() {
        app = TestApp.start();
        // links open their pages while the app is in the foreground
        TestApp.home();
    }

    /**
     * Takes the next activity the application started and removes it, so successive calls see
     * successive starts.
     */
    private Intent nextStarted() {
        return shadowOf(app.app).getNextStartedActivity();
    }

    @Test
    public void commonActivityHostsTheRoutedFragment() throws Exception {
        Bundle args = new Bundle();
        args.putString("web_view_url", "https://h5.example/task");
        // The common activity receives the fragment path and its bundle as extras, and must place
        // that fragment in android.R.id.content with the bundle's url.
        ARouter.getInstance().build("/qlove_base/page/common_activity")
                .withString("qlove_fragment_path", "/qlove_base/page/web_fragment")
                .withBundle("qlove_fragment_bundle", args)
                .navigation(app.app);
        Intent intent = nextStarted();
        assertEquals(QuCommonActivity.class.getName(), intent.getComponent().getClassName());

        // Only created and started; the fragment must already be attached by then.
        QuCommonActivity activity = Robolectric.buildActivity(QuCommonActivity.class, intent).create().start().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof QuWebFragment);
        assertEquals("https://h5.example/task", ((QuWebFragment) fragment).navUrl);
    }

    @Test
    public void qloveLinksReachTheirPageWithArgsAndOtherLinksOpenWithView() throws Exception {
        String link = "qlove://jump.qlove.com/qlove_base/page/web_activity?args="
                + URLEncoder.encode("{\"url\":\"https://h5.example/page\"}", "UTF-8");
        // execute returns true when it handles the link; a qlove link starts the page at its path,
        // with the fields of args as extras.
        assertTrue(NavUtil.execute(app.app, link));
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.example/page", intent.getStringExtra("web_view_url"));

        // The same link handed to the app from outside goes through RouteActivity.
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        // RouteActivity forwards the link and finishes at once.
        assertTrue(route.isFinishing());
        assertEquals("https://h5.example/page", nextStarted().getStringExtra("web_view_url"));

        // A non-qlove link is started from the route activity as ACTION_VIEW with the link as its
        // data.
        assertTrue(NavUtil.execute(route, "https://www.example.com/a"));
        intent = shadowOf(route).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/a", intent.getDataString());

        // A web link that only names qlove in its path is not a qlove link.
        assertTrue(NavUtil.execute(route, "https://www.example.com/qlove/a"));
        // Opened as a plain web link, like the one before it.
        assertEquals("https://www.example.com/qlove/a", shadowOf(route).getNextStartedActivity().getDataString());
    }
}
