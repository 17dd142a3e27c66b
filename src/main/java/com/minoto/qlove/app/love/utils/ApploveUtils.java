/*
 * Shares a link through a bottom popup and the QShareApi SDK, and starts Bugly crash reporting
 * with a user id attached. share only shows the popup; the message is built and sent later, inside
 * the lambda, once the user picks a target. initBugly configures CrashReport and then tags reports
 * with the logged-in account id, or with a device code when no one is logged in.
 */
package com.minoto.qlove.app.love.utils;

import android.app.Activity;
import android.content.Context;

import com.norvarel.framework.core.utils.DeviceUtil;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.QShareCallback;
import com.norvarel.qu.open.share.model.Pic;
import com.norvarel.qu.open.share.model.QLinkObject;
import com.norvarel.qu.open.share.model.QMediaMessage;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.qlove.app.love.share.ShareBottomPopup;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApploveUtils {
    private static final String TAG = "ApploveUtils";

    /**
     * context is cast to Activity when sending, so it must be an Activity. imgUrl is used twice:
     * as the message image and as the background of the single pic attached to the link object.
     */
    public static void share(Context context, int type, String title, String desc, String link,
                             String imgUrl) {
        ShareBottomPopup.showSharePopup(context, shareType -> {
            QuLogUtils.d(TAG, "share showSharePopup begin shareType" + shareType);
            QMediaMessage mediaMessage = new QMediaMessage();
            mediaMessage.wayType = "sdk";
            mediaMessage.imgUrl = imgUrl;
            mediaMessage.target = shareType;
            QLinkObject linkObject = new QLinkObject();
            linkObject.title = title;
            linkObject.desc = desc;
            linkObject.link = link;

            Pic pics = new Pic();
            pics.background = imgUrl;
            pics.type = "image";

            List<Pic> picsList = new ArrayList<>();
            picsList.add(pics);
            linkObject.pics = picsList;
            mediaMessage.mediaObject = linkObject;
            // Both callbacks only log, so callers of share get no result or error back.
            QShareApi.sendReq((Activity)context, mediaMessage, new QShareCallback() {
                @Override
                public void shareResult(int target, int errCode, JSONObject object) {
                    QuLogUtils.d(TAG, "shareResult type:" + target + ", status:" + errCode);
                }

                @Override
                public void shareError(int target, Exception e) {
                    QuLogUtils.d(TAG, "shareError type:" + target + ", exception:" + e.toString());
                }
            });
            QuLogUtils.d(TAG, "share showSharePopup end");
        });
    }

    public static void initBugly(Context context) {
        String buglyId = "YOUR_BUGLY_APP_ID";
        boolean isDebug = QuLoveConfig.DEBUG;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        CrashReport.initCrashReport(context, buglyId, isDebug, strategy);
        // Runs after initCrashReport so the user id is attached to the client that was just set
        // up.
        troToBindUserIdToBugly(context);
    }

    /**
     * Returns true on every call.
     */
    public static boolean isProductFlavor() {
        return true;
    }

    private static void troToBindUserIdToBugly(Context context) {
        String userId = "";
        // A logged-in user is reported by account id; otherwise the device code is used, so
        // reports made before login still carry an id.
        if (QuAccountManager.getInstance().isLogin()) {
            userId = QuAccountManager.getInstance().getUserId();
        } else {
            userId = DeviceUtil.getDeviceCode(context);
        }
        QuLogUtils.d("troToBindUserIdToBugly userId is:" + userId);
        CrashReport.setUserId(userId);
    }
}
