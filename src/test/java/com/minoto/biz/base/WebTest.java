/*
 * Drives the app's web pages and their JavaScript bridge under Robolectric, against the shared
 * test server. Each test starts the app and opens its home page, so routed links have a foreground
 * to open from. open() routes a path with a URL, takes the intent the router fired and builds the
 * matching page from it. call() reaches the bridge object the web view registered under
 * "_dsbridge", the same entry a page's script uses, and webView() finds the web view inside a page
 * or popup. tearDown dismisses what a test left showing, since the dialog manager's list outlives
 * the test.
 */
package com.minoto.biz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.web.BrowserActivity;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.biz.base.web.WebActivity;
import com.minoto.biz.base.web.dialog.QuWebCenterPop;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.lib.ui.utils.ButtonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * The server must exist before the app starts, because the app reads the server from its
     * settings at start.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private TestApp app;

    @Before
    public void setUp() {
        // start() builds a fresh app state whenever Robolectric hands this test a new application,
        // so each test begins with no one signed in.
        app = TestApp.start();
        // links open their pages while the app is in the foreground
        TestApp.home();
    }

    /** Calls the bridge the way a page's script does: window._dsbridge.call(method, args). */
    private static JSONObject call(QuLoveWebView webView, String method, Object arg) throws Exception {
        // Robolectric's shadow keeps every interface added through addJavascriptInterface, so the
        // bridge is fetched by the name the page's script calls.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // Reflection reaches call(String, String) on whatever class the bridge object is.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // The argument goes in as {"data": arg}; a null arg leaves "data" out, as org.json drops
        // null puts. The answer string is parsed, so callers read "data" or "code" from it.
        return new JSONObject((String) call.invoke(bridge, method, new JSONObject().put("data", arg).toString()));
    }

    private BrowserActivity open(String path, String url, boolean titleBar) {
        ARouter.getInstance().build(path).withString("web_view_url", url)
                .withBoolean("has_title_bar", titleBar).withString("title", "活动").navigation(app.app);
        // The router starts the page through the application, and getNextStartedActivity takes
        // that intent off the shadow's queue, so each open() consumes one started intent.
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        // A path ending in "web_activity" builds WebActivity, any other builds BrowserActivity;
        // "/qlove_base/page/browser_activity" gives BrowserActivity.
        Class<? extends BrowserActivity> page = path.endsWith("web_activity") ? WebActivity.class : BrowserActivity.class;
        // The lifecycle runs through create and start only, which is enough for the web view to
        // load its URL and the title bar to be set.
        return Robolectric.buildActivity(page, intent).create().start().get();
    }

    @After
    public void tearDown() {
        TestApp.dismissPopups();
    }

    @Test
    public void browserLoadsThePageAndTheBridgeAnswersThePage() throws Exception {
        Accounts.User user = TestApp.signIn("2001");
        QuAccountManager.getInstance().onQttLogin(user.memberId, user.token);
        BrowserActivity activity = open("/qlove_base/page/browser_activity", "https://h5.example/act", true);
        QuLoveWebView webView = webView(activity.findViewById(com.minoto.biz.base.R.id.webviewactivity));
        assertEquals("https://h5.example/act", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(com.minoto.biz.base.R.id.titleBar).getVisibility());

        // The signed-in member "2001" comes back from getUserId as the number 2001.
        assertEquals(2001L, call(webView, "getUserId", null).getLong("data"));
        // The request head arrives as a JSON string inside "data", so it is parsed a second time
        // to read the token the server issued.
        assertEquals(user.token, new JSONObject(call(webView, "UquCommonJsBridge.getRequestHead", null).getString("data")).getString("token"));
        JSONObject event = new JSONObject().put("event", "h5_share_click").put("extendInfo", new JSONObject().put("from", "page"));
        assertTrue(call(webView, "report", event).getBoolean("data"));
        // extendInfo is optional: an event without it is reported too.
        assertTrue(call(webView, "report", new JSONObject().put("event", "h5_page_show")).getBoolean("data"));
        // The page's events wait in the tracker's batch (queued from another thread); an immediate
        // report sends the batch, so one is made until the page's event has gone with it.
        TestApp.await(() -> {
            // Each poll sends an immediate report, which carries the waiting batch with it; the
            // loop ends once the server has recorded h5_share_click.
            ReportUtils.createBuild().event("h5_page_leave").isDelay(false).report();
            return TestApp.server().biz.events.stream().anyMatch(e -> "h5_share_click".equals(e.get("event").getAsString()));
        });
        // A method the bridge does not know answers with code -1 rather than throwing.
        assertEquals(-1, call(webView, "noSuchMethod", null).getInt("code"));

        String link = "qlove://jump.qlove.com/qlove_base/page/web_activity?args=" + URLEncoder.encode("{\"url\":\"https://h5.example/next\"}", "UTF-8");
        // Robolectric's clock starts again each test; another button's last click keeps the
        // bridge's fast-click guard from taking an earlier test's time.
        ButtonUtils.isFastDoubleClick(0, 0);
        // The link's args parameter is URL-encoded JSON naming the next page's URL.
        call(webView, "openPageWithSchema", link);
        // The URL from args ends up as the new page's web_view_url extra.
        assertEquals("https://h5.example/next", shadowOf(activity).getNextStartedActivity().getStringExtra("web_view_url"));

        call(webView, "closeWebView", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webActivityWithoutTitleBarAndThePopupsShowThePage() {
        // has_title_bar false hides the title bar entirely (GONE, not INVISIBLE).
        BrowserActivity activity = open("/qlove_base/page/web_activity", "https://h5.example/full", false);
        assertEquals(View.GONE, activity.findViewById(com.minoto.biz.base.R.id.titleBar).getVisibility());

        QuWebDialog dialog = QuWebDialog.showDialog(activity, "https://h5.example/sheet");
        // The dialog builds its web view after showing, so the lookup is polled until it is there.
        TestApp.await(() -> webView(dialog) != null);
        QuLoveWebView sheet = webView(dialog);
        // A URL with no query gains "?halfScreen=1".
        assertEquals("https://h5.example/sheet?halfScreen=1", shadowOf(sheet).getLastLoadedUrl());

        QuWebCenterPop pop = QuWebCenterPop.showDialog(activity, "https://h5.example/notice?a=1", null);
        TestApp.await(() -> webView(pop) != null);
        // A URL that already has a query gains "&halfScreen=1" instead: "...notice?a=1" becomes
        // "...notice?a=1&halfScreen=1".
        assertEquals("https://h5.example/notice?a=1&halfScreen=1", shadowOf(webView(pop)).getLastLoadedUrl());
    }

    /**
     * Depth-first search of the view tree that returns the first web view found, or null when
     * there is none.
     */
    public static QuLoveWebView webView(View view) {
        if (view instanceof QuLoveWebView) {
            return (QuLoveWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QuLoveWebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
