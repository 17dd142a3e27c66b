/*
 * Calls the host makes into a plugin: account login and logout, app start-up, payment results,
 * where the plugin was entered from, creating the entry fragment, and reporting the plugin
 * version.
 */
package com.valrotor.live.sdkbridge.core;

/**
 * 宿主调用插件公共接口
 */
public interface BaseHostCallPluginInterface {

    /**
     * 登录到直播
     */
    void loginToLive(String userId, String token);

    void initAccount();

    void loginOut();

    void initAppOnCreate();

    /**
     * 微信支付结果
     */
    void handleWechatPay(int code);

    void setEnterPluginFrom(int enterFrom);

    /**
     * 创建入口 fragment，返回其在 CallHandle 中的 key
     */
    String createEntryFragment();

    void implicitAgreement(String url);

    String getPluginVersion();
}
