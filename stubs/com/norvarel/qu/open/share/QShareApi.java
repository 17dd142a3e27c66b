package com.norvarel.qu.open.share;

import android.app.Activity;

import com.norvarel.qu.open.share.model.QMediaMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the maker's share kit, handing a link on to WeChat through the WeChat OpenSDK:
 * target 1 is a chat, 2 is Moments. Without WeChat on the device the share fails as the kit says.
 */
public class QShareApi {

    public static final int TARGET_WX_FRIEND_CIRCLE = 2;

    private static ShareAppidConfig config = new ShareAppidConfig.Builder().build();

    public static void init(ShareAppidConfig shareConfig) {
        config = shareConfig;
    }

    public static void sendReq(Activity activity, QMediaMessage message, QShareCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, config.wxAppid, true);
        if (!api.isWXAppInstalled()) {
            callback.shareError(message.target, new IllegalStateException("WeChat is not installed"));
            return;
        }
        WXMediaMessage media = new WXMediaMessage(new WXWebpageObject(message.mediaObject.link));
        media.title = message.mediaObject.title;
        media.description = message.mediaObject.desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = media;
        req.scene = message.target == TARGET_WX_FRIEND_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        callback.shareResult(message.target, api.sendReq(req) ? 0 : -1, null);
    }
}
