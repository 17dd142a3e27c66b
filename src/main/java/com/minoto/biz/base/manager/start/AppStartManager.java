/*
 * Keeps the app start config as a JSON object. init loads the last cached string from shared
 * preferences, then requests a fresh copy; a successful response replaces both the in-memory
 * object and the cache. Until the response arrives, readers see the cached config. The home tab,
 * room-entry and deterrent-pop decisions compare channel lists in the config with
 * QuLoveConfig.getEnterPluginFrom(), and use fixed defaults when there is no config.
 */
package com.minoto.biz.base.manager.start;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.manager.ManagerType;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartManager implements IAppStartManager {

    /**
     * Stays null until a cached or fetched string parses as a JSON object.
     */
    private JSONObject mStartConfig;

    @Override
    public boolean init(Context context) {
        String configString = QuSpUtils.getSharedStringData("key_qlove_app_start");
        try {
            // A cached string that is not valid JSON leaves mStartConfig unchanged, and the fetch
            // still runs.
            mStartConfig = new JSONObject(configString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestStartConfig();
        // Returns true whether or not a config was loaded.
        return true;
    }

    @Override
    public ManagerType getManagerType() {
        return ManagerType.kStartManager;
    }

    @Override
    public void unInit() {

    }

    // 获取启动配置
    private void requestStartConfig() {
        QuLogUtils.e("requestStartConfig");
        // Only onNext updates the config; a failed request keeps the cached one and passes the
        // error to HttpSubscriber's handling.
        ApiManager.getInstance().getService(BizBaseService.class).requestStartConfig()
            .compose(QuScheduler.composeThread())
            .subscribe(new HttpSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    updateStartConfig(s);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
    }

    @Override
    public List<String> getHomeTabIndex() {
        List<String> fragmentIndexs = new ArrayList<>();
        try {
            if (mStartConfig != null) {
                JSONObject jsonObject = mStartConfig.getJSONObject("indexChannel");
                // The tab with the smaller or equal indexChannel value comes first. For example,
                // room 2 and user 1 give user then room, and a tie keeps room first.
                if (jsonObject.getInt("room") <= jsonObject.getInt("user")) {
                    fragmentIndexs.add("room");
                    fragmentIndexs.add("user");
                } else {
                    fragmentIndexs.add("user");
                    fragmentIndexs.add("room");
                }
            }
            // With no config, the order defaults to room then user.
            if (fragmentIndexs.isEmpty()) {
                fragmentIndexs.add("room");
                fragmentIndexs.add("user");
            }
        } catch (Exception e) {
            // A missing indexChannel or room/user key throws before anything is added, so this
            // path returns an empty list instead of the default order.
            return fragmentIndexs;
        }
        return fragmentIndexs;
    }

    @Override
    public boolean isEnterRoom() {
        // 无配置或缺少渠道列表时默认进房
        boolean isEnterRoom = true;
        try {
            if (mStartConfig != null) {
                JSONArray array = mStartConfig.getJSONArray("enterRoomChannels");
                // Once the list exists, the default becomes false. For example, channels ["a","b"]
                // with channel "c" give false.
                isEnterRoom = false;
                String channel = QuLoveConfig.getEnterPluginFrom();
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not a String makes the cast throw, and the catch returns
                    // the value reached so far.
                    if (TextUtils.equals(channel, (String) array.get(i))) {
                        isEnterRoom = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return isEnterRoom;
        }
        return isEnterRoom;
    }

    // 指定channel弹窗拦截用户离开
    @Override
    public boolean shouldShowDeterrentPop() {
        boolean shouldShow = false;
        try {
            if (mStartConfig != null) {
                JSONArray array = mStartConfig.getJSONArray("deterrentPopChannels");
                // A list holding only "0" shows the pop for every channel; otherwise only the
                // listed channels get it.
                if (array.length() == 1 && ("0".equals(array.get(0).toString()))) {
                    shouldShow = true;
                } else {
                    String channel = QuLoveConfig.getEnterPluginFrom();
                    for (int i = 0; i < array.length(); i++) {
                        if (TextUtils.equals(channel, (String) array.get(i))) {
                            shouldShow = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // A missing config, a missing list or a failed read leaves the result false.
        return shouldShow;
    }

    private void updateStartConfig(String config) {
        // A null response is ignored. The raw string is cached even when it fails to parse, while
        // the in-memory config keeps its earlier value.
        if (config != null) {
            try {
                mStartConfig = new JSONObject(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            QuSpUtils.setSharedStringData("key_qlove_app_start", config);
        }
    }

    @Override
    public <T> T getValue(String key, Class<T> cls) {
        try {
            // Turns the stored JSON value back into a string and lets Gson map it to cls. A null
            // config, a missing key or a failed conversion returns null.
            String gsonString = mStartConfig.get(key).toString();
            return GsonUtils.fromJson(gsonString, cls);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getStringValue(String key) {
        // The one-argument getters delegate with defaults of null, 0 and 0.
        return getStringValue(key, null);
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        return JsonUtils.getString(mStartConfig, key, defaultValue);
    }

    @Override
    public long getLongValue(String key) {
        return getLongValue(key, 0);
    }

    @Override
    public long getLongValue(String key, long defaultValue) {
        return JsonUtils.getLong(mStartConfig, key, defaultValue);
    }

    @Override
    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    @Override
    public int getIntValue(String key, int defaultValue) {
        return JsonUtils.getInt(mStartConfig, key, defaultValue);
    }

    @Override
    public boolean getBooleanValue(String key) {
        // Unlike the other one-argument getters, this calls JsonUtils' own one-argument overload
        // instead of passing an explicit default.
        return JsonUtils.getBoolean(mStartConfig, key);
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return JsonUtils.getBoolean(mStartConfig, key, defaultValue);
    }
}
