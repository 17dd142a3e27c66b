/*
 * Builds URLs for the app's H5 pages: getDomain picks a base URL from the current API environment,
 * getWebUrl appends a relative page path to it, and getWebUrlBuilder wraps the result in a
 * QUrlUtils builder. The string constants are those relative paths, except H5_GUARDIAN_ME_RULE,
 * which is already absolute and is served through getH5GuardianMeRule. getAgreementPath picks one
 * of three private recharge agreement paths from the app flavor flags in QuLoveConfig.
 */
package com.minoto.biz.base.web;

import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.QuLoveConfig;

import java.util.Arrays;

public class WebUtils {

    private static final String DOMAIN_PRE = "http://app-pre.example/";
    private static final String DOMAIN_QA = "http://app-qa.example/";
    private static final String DOMAIN_ONLINE = "https://app.example/";


    /**
     * Evaluated on every call, so a change of environment takes effect on the next URL built.
     * "dev", "qa" and any value in BlackTech.DEV_API map to the QA domain, and "pre" maps to the
     * pre domain; "online" and any unrecognised value map to the online domain.
     */
    private static String getDomain() {
        String env = BlackTech.getApiEnvironment();

        if ("online".equals(env)) {
            return DOMAIN_ONLINE;
        } else if ("dev".equals(env)) {
            return DOMAIN_QA;
        } else if ("qa".equals(env)) {
            return DOMAIN_QA;
        } else if (Arrays.asList(BlackTech.DEV_API).contains(env)) {
            return DOMAIN_QA;
        } else if ("pre".equals(env)) {
            return DOMAIN_PRE;
        } else {
            return DOMAIN_ONLINE;
        }
    }

    /**
     * Plain concatenation: every domain already ends in "/", so paths must not start with one;
     * under "pre", "task/index.html" becomes the pre domain followed directly by task/index.html.
     */
    public static String getWebUrl(String path) {
        return getDomain() + path;
    }

    public static QUrlUtils.Builder getWebUrlBuilder(String path) {
        return QUrlUtils.builder().setBaseUrl(getWebUrl(path));
    }

    public static final String H5_APPLY_ANCHOR = "info/apply.html";

    public static final String H5_MY_LEVEL = "grade/index.html";

    public static final String H5_BIND_TEACHER = "system/bindTeacher.html";

    public static final String H5_MY_TASK = "task/index.html";

    public static final String H5_MY_TASK_RECORD = "task/record.html";

    public static final String H5_SINGLE_GROUP = "single/index.html";

    public static final String H5_HOME_DAILY_TASK = "novice-task/firstpage.html";

    /**
     * Unlike the other paths, this one already carries its own query string, so getWebUrl returns
     * a URL with these parameters attached.
     */
    public static final String H5_LIVE_ROOM_DAILY_TASK = "novice-task/room.html?screen=0.67&dismissTouchOutSide=true&canDrag=true&hasShadowBg=false";

    public static final String H5_DAILY_TASK = "novice-task/index.html";

    public static final String H5_USER_PROFILE = "info/index.html";

    public static final String H5_USER_AGREEMENT = "new-xieyi/user.html";

    public static final String H5_PRIVACY_AGREEMENT = "new-xieyi/index.html";

    public static final String H5_USER_CONTRACT = "agreement/dxUser.html";

    public static final String H5_PRIVACY_CONTRACT = "agreement/dxPolicy.html";

    private static final String H5_RECHARGE_AGREEMENT = "agreement/recharge.html";

    private static final String H5_RECHARGE_AGREEMENT_QLS = "agreement/qlsPay.html";

    private static final String H5_RECHARGE_AGREEMENT_QXQ = "agreement/dxPay.html";

    public static final String H5_APPLY_ANCHOR_FEMALE = "recruit/index.html";

    public static final String H5_GUARDIAN_INDEX = "guardian/index.html";

    public static final String H5_GUARDIAN_ME = "guardian/mine.html";

    public static final String H5_MARK_RANK = "matchMakerList/index.html";

    public static final String H5_ROOM_GIFT_RANK = "adoreRank/index.html";

    public static final String H5_CONSUMPTION_DETAIL_RECORDS ="records/index.html";

    public static final String H5_INCOME_DETAIL_RECORDS ="records/income.html";

    public static final String H5_WITHDRAW_BANK_INFO ="bankInfo/index.html";

    public static final String H5_MY_TEAM ="system/index.html";

    public static final String H5_GUARDIAN_ME_RULE="https://docs.example/pub/prd/maQy.html";
    /**
     * Appends the current time in milliseconds as t, so each call yields a different URL, for
     * example the rule page followed by ?t=12345, and a repeated load is not matched to an earlier
     * one.
     */
    public static final String getH5GuardianMeRule(){
        return H5_GUARDIAN_ME_RULE + "?t=" + System.currentTimeMillis();
    }
    public static String getAgreementPath() {
        // The QLS check runs first, so if both flags are true the QLS path wins; the returned path
        // is relative and still needs getWebUrl to become a full URL.
        if (QuLoveConfig.get().isQLS()) {
            return WebUtils.H5_RECHARGE_AGREEMENT_QLS;
        } else if (QuLoveConfig.get().isQLoveApp()) {

            return WebUtils.H5_RECHARGE_AGREEMENT_QXQ;
        }

        return WebUtils.H5_RECHARGE_AGREEMENT;
    }


}
