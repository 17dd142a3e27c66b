/*
 * Services the plugin asks of the host: configuration and debug state, login and phone-binding
 * state, account ids and tokens, navigation, login, sharing and web pages, host pre-resolution,
 * and encoding. toBindWx and toBindAlipay report their outcome through the IAuthCallback they are
 * given, with isBind passed on to the host.
 */
package com.valrotor.live.sdkbridge.qlove;

import android.app.Activity;
import android.content.Context;

import com.valrotor.live.sdkbridge.IAuthCallback;

import java.util.ArrayList;

/**
 * 爱心插件调用宿主。The methods of BasePluginCallHostInterface but lookupIp, which the host does
 * not answer.
 */
public interface IQlovePluginCallHostInterface {

    String getWechatAppId();

    String getFlavor();

    boolean isDebug();

    String getTk();

    boolean hasLogin();

    boolean hasBindPhone();

    String getMemberId();

    String getToken();

    boolean isPluginLoaded(String host);

    void navigation(Context context, String url);

    void toLogin(Context context);

    void toBindPhone(Context context);

    void share(Context context, int shareType, String title, String content, String shareUrl, String shareImgUrl);

    void routerToWebView(Context context, String url);

    String getTuid();

    void setPreResolveHosts(ArrayList<String> hosts);

    byte[] innoEncode(String key1, String key2);

    String getPlatform();

    String getOaid();

    void toBindWx(Context context, IAuthCallback callback, boolean isBind);

    void toBindAlipay(Activity activity, IAuthCallback callback, boolean isBind);
}
