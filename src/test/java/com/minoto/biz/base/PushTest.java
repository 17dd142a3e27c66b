/*
 * A pass-through push whose custom JSON holds a link and notification text must produce exactly
 * one notification with that title. Feeding the notification's saved tap intent to
 * QLoveNotificationReceiver, with the app not in the foreground, must first start HomeActivity.
 * Once built, HomeActivity must then open WebActivity with the url carried in the link.
 */
package com.minoto.biz.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.innotech.innotechpush.InnotechPushManager;
import com.innotech.innotechpush.bean.InnotechMessage;
import com.minoto.biz.base.web.WebActivity;
import com.minoto.biz.push.receiver.QLoveNotificationReceiver;
import com.minoto.qlove.app.love.HomeActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Test
    public void passThroughMessageBuildsTheNotificationAndItsTapOpensTheLink() throws Exception {
        TestApp app = TestApp.start();

        // The args parameter is URL-encoded JSON; its url must reach WebActivity as web_view_url.
        String link = "qlove://jump.qlove.com/qlove_base/page/web_activity?args="
                + URLEncoder.encode("{\"url\":\"https://h5.example/push\"}", "UTF-8");
        InnotechMessage message = new InnotechMessage();
        message.setMessageId("m1");
        // The custom string carries the link, a task id, the notification title and content, and a
        // report type.
        message.setCustom(new JSONObject().put("uri", link).put("taskId", "t9")
                .put("notification", new JSONObject().put("title", "有人喜欢你").put("content", "快来看看"))
                .put("report", new JSONObject().put("type", "like")).toString());
        // Delivered straight to the receiver the push manager holds.
        InnotechPushManager.getInstance().getPushReciver().onReceivePassThroughMessage(app.app, message, "xiaomi");

        NotificationManager manager = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("有人喜欢你", notification.extras.getString(Notification.EXTRA_TITLE));

        // The intent saved in the notification's PendingIntent stands for the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new QLoveNotificationReceiver().onReceive(app.app, tap);
        // the app is not in the foreground: home opens first and then the link
        Intent home = shadowOf(app.app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Building home with that intent must start WebActivity with the url from args.
        HomeActivity page = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.example/push", opened.getStringExtra("web_view_url"));
    }
}
