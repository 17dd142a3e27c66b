/*
 * Extracts parts of a push message from its custom payload, a JSON string parsed into
 * PushCustomModel. Every getter reparses the payload through getCustomModel, so reading the URI,
 * notification and report parses it three times.
 */
package com.minoto.biz.push.constants;

import android.text.TextUtils;

import com.innotech.innotechpush.bean.InnotechMessage;
import com.norvarel.framework.core.utils.JSONUtils;
import com.minoto.biz.push.model.PushCustomModel;
import com.minoto.biz.push.model.PushNotificationModel;
import com.minoto.biz.push.model.PushReportModel;

public class PushMsgUtils {

    public static final PushCustomModel getCustomModel(InnotechMessage innotechMessage) {
        PushCustomModel pushCustomModel = null;
        if (innotechMessage != null) {
            String custom = innotechMessage.getCustom();
            // A null message or a null or empty payload yields null without parsing.
            pushCustomModel = custom == null || TextUtils.isEmpty(custom) ? null : JSONUtils.toObj(custom, PushCustomModel.class);
        }
        return pushCustomModel;
    }

    public static final String getUri(InnotechMessage innotechMessage) {
        PushCustomModel customModel = getCustomModel(innotechMessage);
        // Returns an empty string, not null, when there is no model; a null URI inside a model
        // passes through unchanged.
        return customModel != null ? customModel.getUri() : "";
    }

    public static final PushNotificationModel getNotificationModel(InnotechMessage innotechMessage) {
        PushCustomModel customModel = getCustomModel(innotechMessage);
        return customModel != null ? customModel.getNotification() : null;
    }

    public static final PushReportModel getReportModel(InnotechMessage innotechMessage) {
        PushCustomModel customModel = getCustomModel(innotechMessage);
        return customModel != null ? customModel.getReport() : null;
    }
}
