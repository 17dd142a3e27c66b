/*
 * Chooses the backend API environment name, stores it in shared preferences and reports which
 * environment is active. Every getter reads the stored name on each call and falls back to a
 * default taken from the debug flag. A set or init call therefore changes every later check
 * without a restart.
 */
package com.minoto.biz.base;

import com.minoto.biz.base.utils.QuSpUtils;

public class BlackTech {
    private static final String API_ENVIRONMENT_PREFS = "api_environment_prefs";

    public static final String API_ENV_QA = "qa";
    public static final String API_ENV_DEV = "dev";
    public static final String API_ENV_PRE = "pre";
    public static final String API_ENV_ONLINE = "online";

    public static final String API_ENV_106 = "106";
    public static final String API_ENV_107 = "107";
    public static final String API_ENV_108 = "108";
    public static final String API_ENV_109 = "109";
    public static final String API_ENV_110 = "110";
    public static final String API_ENV_111 = "111";
    public static final String API_ENV_112 = "112";
    public static final String API_ENV_113 = "113";
    public static final String API_ENV_74 = "74";
    public static final String API_ENV_157 = "157";
    public static final String API_ENV_156 = "156";

    /**
     * Numbered environment names grouped together; isApiFeature counts each of them as a feature
     * environment, since none is online, pre or qa.
     */
    public static final String[] DEV_API = {
            API_ENV_106,
            API_ENV_107,
            API_ENV_108,
            API_ENV_109,
            API_ENV_110,
            API_ENV_111,
            API_ENV_112,
            API_ENV_113,
            API_ENV_74,
            API_ENV_157,
            API_ENV_156
    };

    /**
     * 调试阶段和使用环境变量
     */
    public static String getApiEnvironment(){
        // Default when nothing is stored: qa if QuLoveConfig reports debug, online otherwise.
        return QuSpUtils.getSharedStringData(API_ENVIRONMENT_PREFS, QuLoveConfig.get().isDebug() ? API_ENV_QA : API_ENV_ONLINE);
    }

    public static void setApiEnvironment(String env){
        QuSpUtils.setSharedStringData(API_ENVIRONMENT_PREFS, env);
    }

    public static void initApiEnvironment(){
        // Overwrites any stored choice with the flavor, which starts as online unless it has been
        // reassigned.
        setApiEnvironment(QuLoveConfig.X_FLAVOR);
    }

    public static Boolean isApiOnline(){
        return getApiEnvironment().equals(API_ENV_ONLINE);
    }

    public static Boolean isApiPre(){
        return getApiEnvironment().equals(API_ENV_PRE);
    }

    public static boolean isApiFeature() {
        String apiEnv = getApiEnvironment();
        // Any name other than online, pre or qa counts as a feature environment, for example dev
        // or 108.
        return !API_ENV_ONLINE.equals(apiEnv) && !API_ENV_PRE.equals(apiEnv) && !API_ENV_QA.equals(apiEnv);
    }
}
