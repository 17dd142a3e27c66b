/*
 * Handles taps on notifications posted by QLovePushNotification. It recovers the wrapped message
 * from the intent, opens the message's URI through NavUtil, and reports the click with status
 * front. It then tells the push SDK which channel and task was opened.
 */
package com.minoto.biz.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.innotech.innotechpush.InnotechPushMethod;
import com.innotech.innotechpush.bean.InnotechMessage;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.push.constants.PushMsgUtils;
import com.minoto.biz.push.model.PushCustomModel;
import com.minoto.biz.push.model.PushReportModel;
import com.minoto.biz.push.model.PushWrapMessage;

public class QLoveNotificationReceiver extends BroadcastReceiver {

    /**
     * Shared with QLovePushNotification, which stores the PushWrapMessage under this key.
     */
    public static final String KEY_ARG_PUSH_MODEL = "key_arg_push_model";
    public final static String TAG = QLoveNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PushWrapMessage obj = (PushWrapMessage) intent.getSerializableExtra(KEY_ARG_PUSH_MODEL);
        // Without the wrapped message the broadcast is ignored.
        if (obj != null) {
            InnotechMessage message = obj.getMessage();
            if (message != null) {
                String uri = PushMsgUtils.getUri(message);
                // Navigation is skipped for an empty URI, but the reports below still run.
                if (context != null && !TextUtils.isEmpty(uri)) {
                    NavUtil.execute(context, uri);
                }
            }
            final PushReportModel reportModel = PushMsgUtils.getReportModel(message);
            if (reportModel != null) {
                ReportUtils.createBuild().event("push_reach_click")
                    .appendExtendInfo("type", reportModel.getType())
                    .appendExtendInfo("status", "front")
                    .report();
            }

            final PushCustomModel pushCustomModel = PushMsgUtils.getCustomModel(message);
            if (pushCustomModel != null) {
                // Uses the channel carried in the wrap, the same one passed to
                // reportTransmitPushShow when the notification was posted.
                InnotechPushMethod.reportTransmitPushJump(context, obj.getChannel(),pushCustomModel.getTaskId());
            }
        }
    }
}
