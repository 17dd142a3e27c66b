/*
 * Receives push SDK callbacks. Once the device gets its guid, it binds the logged-in user's id as
 * the alias. Pass-through messages are handed to QLovePushNotification to be drawn by the app,
 * while notifications the SDK shows itself are reported here on arrival and on click with status
 * back. Every message callback ends by logging the message's custom payload and id.
 */
package com.minoto.biz.push.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.innotech.innotechpush.InnotechPushMethod;
import com.innotech.innotechpush.bean.InnotechMessage;
import com.innotech.innotechpush.callback.RequestCallback;
import com.innotech.innotechpush.receiver.PushReciver;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.push.constants.PushMsgUtils;
import com.minoto.biz.push.model.PushCustomModel;
import com.minoto.biz.push.model.PushReportModel;
import com.minoto.biz.push.model.PushWrapMessage;
import com.minoto.biz.push.notification.QLovePushNotification;
import com.minoto.lib.base.logger.QuLogUtils;

public class QLovePushReceiver extends PushReciver {

    @Override
    public void onReceiveGuid(Context context, String guid) {
        QuLogUtils.d("push_register", guid);
        // Alias binding follows each guid delivery; being static, registerAlias can also be called
        // from outside this receiver.
        registerAlias(context);
    }

    /**
     * 设置自定义别名
     *
     * @param context 上下文
     */
    public static void registerAlias(final Context context) {
        if (context == null) {
            return;
        }
        // Nothing is sent unless a user is logged in; the alias is that account's user id.
        if (QuAccountManager.getInstance().isLogin()) {
            QuLogUtils.e("innotech_push", "setAlias");
            final String alias = QuAccountManager.getInstance().getUserId();

            // Both callbacks only log, and a failed alias is not retried here.
            InnotechPushMethod.setAlias(context, alias, new RequestCallback() {
                @Override
                public void onSuccess(String s) {
                    QuLogUtils.e("Innotech_Push", "setAlias onSuccess: " + alias);
                }

                @Override
                public void onFail(String s) {
                    QuLogUtils.e("Innotech_Push", "setAlias onFail: " + s);
                }
            });
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, InnotechMessage message, String channel) {
        // The channel is wrapped with the message so it reaches the show and jump reports.
        QLovePushNotification.showNotification(context, new PushWrapMessage(message, channel));
        log("pass", message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, InnotechMessage message, String channel) {
        // Navigation and the report depend on the custom payload; without it only the log runs.
        final PushCustomModel pushCustomModel = PushMsgUtils.getCustomModel(message);
        if (pushCustomModel != null) {
            // The URI is read from the custom model, whereas QLoveNotificationReceiver gets it
            // through PushMsgUtils.getUri.
            String uri = pushCustomModel.getUri();
            if (!TextUtils.isEmpty(uri)) {
                NavUtil.execute(context, uri);
            }
            final PushReportModel reportModel = pushCustomModel.getReport();
            if (reportModel != null) {
                ReportUtils.createBuild().event("push_reach_click")
                        .appendExtendInfo("type", reportModel.getType())
                        .appendExtendInfo("status", "back")
                        .report();
            }
        }
        log("click", message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, InnotechMessage message, String channel) {
        // Arrival counts as a show, reported with status back to set it apart from notifications
        // QLovePushNotification builds.
        final PushCustomModel pushCustomModel = PushMsgUtils.getCustomModel(message);
        if (pushCustomModel != null) {
            final PushReportModel reportModel = pushCustomModel.getReport();
            if (reportModel != null) {
                ReportUtils.createBuild().event("push_reach_show")
                    .appendExtendInfo("type", reportModel.getType())
                    .appendExtendInfo("status", "back")
                    .report();
            }
        }
        log("arrive", message);
    }

    private void log(String event, InnotechMessage message) {
        if (message != null) {
            String custom = message.getCustom();
            String msgId = message.getMessageId();
            // Logged at error level under one tag per event, such as innotech_push_click; a null
            // message logs nothing.
            Log.e("innotech_push_" + event, "custom:" + custom + "\nmsgId:" + msgId);
        }
    }
}
