package com.valrotor.live.sdkbridge.core;

import android.app.Activity;
import android.content.Context;

import com.valrotor.live.sdkbridge.IAuthCallback;

import java.util.ArrayList;

/**
 * 插件调用宿主公共接口
 */
public interface BasePluginCallHostInterface {

    /**
     * When these methods are reached through CallHandle, the host object needs public methods with
     * matching names and parameter types.
     */
    void navigation(Context context, String url);

    /**
     * 判断插件是否已加载
     *
     * @param host
     * @return
     */
    boolean isPluginLoaded(String host);

    /**
     * 输出host对应的IP
     *
     * @param host
     * @return
     */
    String lookupIp(String host);

    /**
     * 预解析列表
     *
     * @param hosts
     */
    void setPreResolveHosts(ArrayList<String> hosts);

    /**
     * 路由到WebView
     *
     * @param context
     * @param url
     */
    void routerToWebView(Context context, String url);

    /**
     * 判断是否是Debug模式
     *
     * @return
     */
    boolean isDebug();


    /**
     * Separate from getTk. A host implementation must supply both, and callers should not treat
     * them as the same value.
     */
    String getToken();

    /**
     * 判断是否已登录
     *
     * @return
     */
    boolean hasLogin();

    /**
     * 绑定微信
     *
     * @param activity
     * @param callback
     */
    void toBindWx(Context activity, IAuthCallback callback, boolean isBind);


    /**
     * 加密函数
     *
     * @param key1
     * @param key2
     * @return
     */
    byte[] innoEncode(String key1, String key2);

    /**
     * 绑定手机号
     */
    void toBindPhone(Context context);

    /**
     * 登录
     *
     * @param context
     */
    void toLogin(Context context);


    /**
     * 是否已绑定手机号
     *
     * @return
     */
    boolean hasBindPhone();

    /**
     * 进行社区分享，如果靠代码实现，在各业务模块调用时，代码会有重复问题（都有要实现分享相关功能），所以需要分享放到宿主实现
     *
     * @param context
     * @param shareType
     * @param title
     * @param content
     * @param shareUrl
     * @param ShareImgUrl
     */
    void share(Context context, int shareType, String title, String content, String shareUrl, String ShareImgUrl);


    /**
     * 获取membe id
     */
    String getMemberId();

    /**
     * 获取 platform  1 ios 2 Android
     */
    String getPlatform();


    /**
     * 获取 设备unique 的 id，获取不到返回""
     */
    String getOaid();

    /**
     * 获取tuid
     */
    String getTuid();

    /**
     * 获取区分版本的 flavor 如 qltt qlove
     */
    String getFlavor();

    /**
     * 获取微信 app id
     */
    String getWechatAppId();

    /**
     * 获取 quservice tk
     */
    String getTk();

    /**
     * 绑定支付宝
     */
    void toBindAlipay(Activity context, IAuthCallback callback, boolean isBind);

}
