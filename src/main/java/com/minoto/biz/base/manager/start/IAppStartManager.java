/*
 * Contract for the start-config manager, built on the BaseManager lifecycle. It decides from
 * channels what the home screen does and offers typed lookups of config keys.
 */
package com.minoto.biz.base.manager.start;

import com.minoto.biz.base.manager.BaseManager;

import java.util.List;

public interface IAppStartManager extends BaseManager {

    /**
     * Interface fields are implicitly public static final, so these key strings are shared
     * constants for the getters below.
     */
    String APP_STORE_REVIEW_SWITCH = "appUnregisterAccount"; // app store审核开关一
    String APP_STORE_REVIEW_SWITCH_ONLY_VIVO = "appReviewOnlyVivo"; // app store审核开关二

    /**
     * Tab names in display order, "room" and "user" in AppStartManager.
     */
    List<String> getHomeTabIndex();

    boolean isEnterRoom();

    boolean shouldShowDeterrentPop();

    <T> T getValue(String key, Class<T> cls);

    String getStringValue(String key);

    String getStringValue(String key, String defaultValue);

    long getLongValue(String key);

    long getLongValue(String key, long defaultValue);

    int getIntValue(String key);

    int getIntValue(String key, int defaultValue);

    boolean getBooleanValue(String key);

    boolean getBooleanValue(String key, boolean defaultValue);
}
