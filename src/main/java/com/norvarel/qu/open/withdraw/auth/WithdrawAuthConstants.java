/*
 * Holds the request codes, storage keys and endpoint URLs that the withdraw-auth request code
 * uses. The host-derived URLs and MMKV_KEY_ID are static finals, so they are computed once, when
 * the class is first initialized. Whatever WithdrawAuthConfig reports for debug mode and native id
 * at that moment stays fixed, and a later provider change does not alter them.
 */
package com.norvarel.qu.open.withdraw.auth;

import com.norvarel.qu.open.withdraw.auth.utils.WithdrawAuthConfig;

public class WithdrawAuthConstants {
    private static final String HOST_DEV = "http://openapi-dev.example";
    private static final String HOST_PRD = "https://openapi.example";

    private static final String AUTH_HOST_DEV = "http://auth-dev.example";
    private static final String AUTH_HOST_PRD = "https://auth.example";

    /** --------------常量---------------*/
    public static final int CODE_ACCESS_TOKEN_INVALID = 5001;

    public static final String KEY_TOKEN = "token";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_WX_APP_ID = "wx_app_id";//指定微信appId

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String MMKV_KEY_ID = "mid_withdraw_auth_" + WithdrawAuthConfig.getNativeId();


    /**
     * Ends up as the debug or production auth host followed by "/qapptoken", unless the system
     * property is set. In that case both this URL and the withdraw URLs below share that one host.
     */
    public static final String URL_GET_QAPPTOKEN = getAuthHost() + "/qapptoken";

    public static final String URL_GET_WECHAT_PARAM = getHost() + "/withdraw/weixinVoucher";
    public static final String URL_GET_ALIPAY_PARAM = getHost() + "/withdraw/alipayVoucher";
    public static final String URL_BIND_ALIPAY = getHost() + "/withdraw/alipayBindUserID";
    public static final String URL_BIND_WECHAT = getHost() + "/withdraw/weixinBindUserID";

    /** The "qlove.withdraw.auth.host" setting points both hosts at another server (the server stand-in). */
    private static final String HOST_PROPERTY = "qlove.withdraw.auth.host";

    private static String getHost() {
        // System.getProperty returns the fallback only when the property is absent.
        return System.getProperty(HOST_PROPERTY, WithdrawAuthConfig.isDebug() ? HOST_DEV : HOST_PRD);
    }

    private static String getAuthHost() {
        return System.getProperty(HOST_PROPERTY, WithdrawAuthConfig.isDebug() ? AUTH_HOST_DEV : AUTH_HOST_PRD);
    }
}
