/*
 * Turns a pass-through push message into a custom-layout system notification and reports that it
 * was shown. The public showNotification checks that the message has a notification model. The
 * cover step then either posts at once or downloads the cover on a worker thread and posts from
 * the UI thread with a scaled copy. The private overload picks a channel, builds the collapsed and
 * expanded RemoteViews, and attaches a broadcast to QLoveNotificationReceiver carrying the wrap.
 * It then posts under an id drawn from a shared counter and reports the show.
 */
package com.minoto.biz.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.innotech.innotechpush.InnotechPushManager;
import com.innotech.innotechpush.InnotechPushMethod;
import com.innotech.innotechpush.bean.InnotechMessage;
import com.innotech.innotechpush.utils.LogUtils;
import com.innotech.innotechpush.utils.ThreadUtils;
import com.norvarel.framework.core.thread.UIPoolManager;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.TimeUtil;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.push.R;
import com.minoto.biz.push.constants.PushMsgUtils;
import com.minoto.biz.push.model.PushCustomModel;
import com.minoto.biz.push.model.PushNotificationModel;
import com.minoto.biz.push.model.PushReportModel;
import com.minoto.biz.push.model.PushWrapMessage;
import com.minoto.biz.push.receiver.QLoveNotificationReceiver;
import com.minoto.lib.imageloader.ImageLoader;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class QLovePushNotification {

    /**
     * Shared by every post in the process; it starts at a random value below 9000 and advances
     * atomically, so concurrent posts draw distinct values.
     */
    private static final AtomicInteger sAkSeq = new AtomicInteger((int) (Math.random() * 9000));

    public static void showNotification(Context context, PushWrapMessage wrap) {
        if (context == null || wrap == null) {
            return;
        }
        InnotechMessage message = wrap.getMessage();
        PushNotificationModel model = PushMsgUtils.getNotificationModel(message);
        // Messages without a notification model are dropped here, before any thread work starts.
        if (model == null) {
            return;
        }
        downloadCoverThenShow(context, wrap);
    }

    private static void downloadCoverThenShow(final Context context, final PushWrapMessage wrap) {
        if (context == null || wrap == null) {
            return;
        }
        // Re-derives the model from the message; the public entry point has already seen it
        // non-null.
        final PushNotificationModel notificationModel = PushMsgUtils.getNotificationModel(wrap.getMessage());
        // With no cover URL the notification is posted straight away on the calling thread,
        // without an image.
        if (TextUtils.isEmpty(notificationModel.getCover())) {
            showNotification(context, wrap, null);
        } else {
            // The download blocks, so it runs on a worker thread, and the notification is built
            // and posted back on the UI thread.
            ThreadUtils.execute(() -> {
                final Bitmap bitmap = ImageLoader.with(context).load(notificationModel.getCover()).downloadBitmap();
                UIPoolManager.runOnUi(() -> {
                    if (bitmap != null) {
                        Bitmap temp;
                        int resize = ScreenUtil.dp2px(48);
                        // Scales to a 48dp width and keeps the aspect ratio with integer math: a
                        // 300x200 cover with 48dp = 144px becomes 144 x (200*144/300) = 144x96.
                        temp = Bitmap.createScaledBitmap(bitmap, resize, bitmap.getHeight() * resize / bitmap.getWidth(), false);
                        showNotification(context, wrap, temp);
                    } else {
                        // A failed download still posts the notification, just without a cover.
                        showNotification(context, wrap, null);
                    }
                });
            });
        }
    }

    private static final void showNotification(Context context, PushWrapMessage wrap, final Bitmap bitmap) {
        if (context == null || wrap == null || wrap.getMessage() == null) {
            return;
        }
        final InnotechMessage message = wrap.getMessage();
        PushNotificationModel model = PushMsgUtils.getNotificationModel(message);
        if (model == null) {
            return;
        }
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mManager == null) return;
        NotificationCompat.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The app's own fallback channel is registered on every post from Android O, so it
            // exists before any builder refers to it.
            NotificationChannel mChannel = new NotificationChannel("channel_innotech", "系统通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLockscreenVisibility(0x1);
            mManager.createNotificationChannel(mChannel);

            // A channel id sent in the message is used only when that channel already exists on
            // the device; a missing channel or a lookup error falls back to channel_innotech.
            if (!TextUtils.isEmpty(message.getChannel_id())) {
                try {
                    NotificationChannel channel = mManager.getNotificationChannel(message.getChannel_id());
                    if (channel != null) {
                        builder = new NotificationCompat.Builder(context, channel.getId());
                    } else {
                        builder = new NotificationCompat.Builder(context, "channel_innotech");
                    }
                } catch (Exception e) {
                    builder = new NotificationCompat.Builder(context, "channel_innotech");
                }
            } else {
                builder = new NotificationCompat.Builder(context, "channel_innotech");
            }
        } else {
            // Channels do not exist before O, so the plain builder is used, though the same
            // channel id is still set on it.
            builder = new NotificationCompat.Builder(context);
            builder.setChannelId("channel_innotech");
        }

        Intent akIntent = new Intent(context, QLoveNotificationReceiver.class);
        // The whole wrap travels as a Serializable extra and is read back under the same key in
        // QLoveNotificationReceiver.onReceive.
        akIntent.putExtra(QLoveNotificationReceiver.KEY_ARG_PUSH_MODEL, wrap);
        // Gives akId in 1000..9999, stepping on from a random start so ids in one process do not
        // repeat until 9000 notifications have been posted.
        int akId = 1000 + (sAkSeq.getAndIncrement() & Integer.MAX_VALUE) % 9000;
        // akId is both the request code here and the notification id below; with
        // FLAG_UPDATE_CURRENT, a matching PendingIntent with the same code would have its extras
        // replaced, so distinct ids keep each notification's own payload.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), akId, akIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        RemoteViews remoteViewsBig = getBigRemoteViews(context, R.layout.qlove_push_view_notification_live_big, model, bitmap);
        RemoteViews remoteViewsSmall = getSmallRemoteViews(context, R.layout.qlove_push_view_notification_live_small, model, bitmap);

        builder.setContentTitle(model.getTitle())
                .setContentText(model.getContent())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setTicker(model.getTitle())
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(InnotechPushManager.pushIcon)
                .setContent(remoteViewsSmall)
                .setCustomBigContentView(remoteViewsBig);
        // Decoding the large icon may fail; the failure is only logged and the notification is
        // still posted.
        try {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), InnotechPushManager.pushIcon));
        } catch (Exception e) {
            LogUtils.e(context, "Notification setLargeIcon bitmap exception");
        }
        // The message's sound string is parsed as a URI and applied only when present.
        if (!TextUtils.isEmpty(message.getSound())) {
            try {
                builder.setSound(Uri.parse(message.getSound()));
            } catch (Exception e) {
                LogUtils.e(context, "Notification setSound bitmap exception");
            }
        }

        // Posting with an id that is still showing replaces that notification.
        mManager.notify(akId, builder.build());

        // Show reports need the custom payload; status front marks notifications built here, while
        // QLovePushReceiver reports back for the ones the SDK displays.
        final PushCustomModel pushCustomModel = PushMsgUtils.getCustomModel(message);
        if (pushCustomModel != null) {
            PushReportModel reportModel = pushCustomModel.getReport();
            if (reportModel != null) {
                ReportUtils.createBuild().event("push_reach_show")
                    .appendExtendInfo("type", reportModel.getType())
                    .appendExtendInfo("status", "front")
                    .report();
            }
            InnotechPushMethod.reportTransmitPushShow(context, wrap.getChannel(),pushCustomModel.getTaskId());
        }
    }

    /**
     * Reuses getSmallRemoteViews on the big layout, so title, content and cover are filled the
     * same way before the icon and time are added.
     */
    private static RemoteViews getBigRemoteViews(Context context, int layoutId, PushNotificationModel model, Bitmap bitmap) {
        RemoteViews remoteViews = getSmallRemoteViews(context, layoutId, model, bitmap);
        remoteViews.setImageViewResource(R.id.iv_icon, InnotechPushManager.pushIcon);
        remoteViews.setTextViewText(R.id.tv_time, TimeUtil.getHM(new Date(System.currentTimeMillis())));
        return remoteViews;
    }

    /**
     * A null model, empty title or content, or a null bitmap leaves those views as the layout
     * defines them.
     */
    private static RemoteViews getSmallRemoteViews(Context context, int layoutId, PushNotificationModel model, Bitmap bitmap) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getTitle())) {
                remoteViews.setTextViewText(R.id.tv_title, model.getTitle());
            }
            if (!TextUtils.isEmpty(model.getContent())) {
                remoteViews.setTextViewText(R.id.tv_content, model.getContent());
            }
        }
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_cover, bitmap);
        }
        return remoteViews;
    }


}
