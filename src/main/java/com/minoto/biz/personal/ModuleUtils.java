/*
 * Static helpers for the personal module. They look up the chat, wallet, IM and live-room APIs
 * through UquCompManager, and short-circuit like and chat calls when the uid is not positive. A
 * static list tracks host home views with their visibility, ordered so the most recently shown or
 * added view is last. getHomeView and getHostFrameLayout read that last entry, and emptying the
 * list tears down the debug watcher and notifies the application. handleHomeBundle records the
 * entry source and task type in QuLoveConfig, then routes a launch bundle to a nav URI, a room
 * from jsonParams, or a fallback room check.
 */
package com.minoto.biz.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minoto.api.api_im.IMApi;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import io.reactivex.Flowable;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人模块API
 */

public class ModuleUtils {

    private static final String TAG = "ModuleUtils";

    /**
     * Holds at most one state per view, because cacheHomeView looks a view up before adding it.
     * The last element is what getHomeView returns.
     */
    private static final LinkedList<HomeViewState> homeViewStateCache = new LinkedList<>();

    /**
     * Each getter casts the module returned by UquCompManager for the given API under IRootApi.
     */
    public static IChatApi getChatApi() {
        return (IChatApi) UquCompManager.getModule(IChatApi.class, IRootApi.class);
    }

    public static IWalletApi getWalletApi() {
        return (IWalletApi) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
    }

    public static IMApi getIMApi() {
        return (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
    }

    public static ILiveRoomApi getLiveRoomApi() {
        return (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
    }

    /**
     * 喜欢与不喜欢
     * @param uid   用户id
     * @param isLike    喜欢则传入true；不喜欢传入false
     * @return  是否“喜欢”了； true: 喜欢了; false: 不喜欢
     */
    public static Flowable<Boolean> like(long uid, boolean isLike) {
        // A uid of zero or less yields false without calling the chat API.
        if (uid <= 0) {
            return Flowable.just(false);
        }
        return getChatApi().favorite(uid, isLike);
    }

    /**
     * 跳转 聊天页
     * @param uid   用户id
     */
    public static void openChat(Context context, long uid) {
        // A uid of zero or less opens nothing.
        if (uid <= 0) {
            return;
        }
        ChatObject chatObject = new ChatObject(uid);
        getChatApi().openChat(context, chatObject);
    }

    /**
     * 是否喜欢用户
     * @param uid   用户id
     * @return  是否“已喜欢”；true: 已喜欢; false: 不喜欢
     */
    public static Flowable<Boolean> hasLiked(long uid) {
        if (uid <= 0) {
            return Flowable.just(false);
        }
        return getChatApi().isFavorite(uid);
    }

    /**
     * Pairs a home view with the visibility last reported for it through cacheHomeView.
     */
    private static class HomeViewState {
        private View homeView;
        private boolean visible;

        public HomeViewState(View homeView, boolean visible) {
            this.homeView = homeView;
            this.visible = visible;
        }

        @Override
        public String toString() {
            return "HomeViewState{" +
                    "homeView=" + homeView +
                    ", visible=" + visible +
                    '}';
        }

        @Override
        public int hashCode() {
            // Adds this state's own identity hash to the view's identity hash.
            return super.hashCode() + System.identityHashCode(this.homeView);
        }

        @Override
        public boolean equals(Object obj) {
            // Parsed as (same class and same view instance) || identity equality.
            // LinkedList.remove relies on this, so it removes the first state holding that view.
            return (obj instanceof HomeViewState) && ((HomeViewState) obj).homeView == this.homeView || super.equals(obj);
        }
    }

    /**
     * Linear search by view identity; returns null when the view is not cached.
     */
    private static HomeViewState findHomeViewState(View view) {
        for (HomeViewState state : homeViewStateCache) {
            if (state.homeView == view) {
                return state;
            }
        }
        return null;
    }

    /**
     * A view that is not cached counts as not visible.
     */
    public static boolean isHomeViewVisible(View view) {
        HomeViewState homeViewState = findHomeViewState(view);
        return homeViewState != null && homeViewState.visible;
    }

    public static void printHomeViewCache() {
        QuLogUtils.d("HomeView", "------------ start ------------");
        for (HomeViewState state : homeViewStateCache) {
            QuLogUtils.d("HomeView", state.toString());
        }
        QuLogUtils.d("HomeView", "------------ end ------------");
    }

    /**
     * 缓存 homeView 及其可见状态；变为可见时移到缓存末尾
     */
    public static void cacheHomeView(View homeView, boolean visible) {
        // Null views are ignored. A new view is appended with the given visibility. A known view
        // has its flag updated and, only when becoming visible, is moved to the end: with [A, B],
        // cacheHomeView(A, true) gives [B, A], while hiding a view keeps its position.
        if (homeView != null) {
            HomeViewState homeViewState = findHomeViewState(homeView);
            if (homeViewState == null) {
                homeViewState = new HomeViewState(homeView, visible);
                homeViewStateCache.add(homeViewState);
            } else {
                homeViewState.visible = visible;
                if (visible) {
                    // 移动 homeViewState 到最后一个
                    homeViewStateCache.remove(homeViewState);
                    homeViewStateCache.add(homeViewState);
                }
            }
            // Called on every cache update, but addDebugWatcher registers only when no watcher
            // exists yet.
            addDebugWatcher();
        }
    }

    public static void removeHomeView(View homeView) {
        if (homeView != null) {
            HomeViewState homeViewState = findHomeViewState(homeView);
            if (homeViewState != null) {
                homeViewStateCache.remove(homeViewState);
            }
        }
        // Runs whatever homeView was passed, so each call made while the cache is empty notifies
        // onPluginHomeExit again.
        if (homeViewStateCache.isEmpty()) {
            removeDebugWatcher();
            ApplicationUtils.getApp().onPluginHomeExit();
        }
    }

    /**
     * 返回缓存中最后一个 homeView
     */
    public static View getHomeView() {
        if (!homeViewStateCache.isEmpty()) {
            // Entries are non-null in practice, since cacheHomeView only adds newly created
            // states.
            HomeViewState homeViewState = homeViewStateCache.getLast();
            if (homeViewState != null) {
                return homeViewState.homeView;
            }
        }
        return null;
    }

    /**
     * Does nothing when the live-room module lookup returns null.
     */
    public static void setLivingNeedPause(boolean pause) {
        ILiveRoomApi liveRoomApi = getLiveRoomApi();
        if (liveRoomApi != null) {
            liveRoomApi.setLivingNeedPause(pause);
        }
    }

    /**
     * Non-null from the first cached view until the cache is emptied through removeHomeView.
     */
    private static IDebugWatcher debugWatcher;
    private static void addDebugWatcher() {
        if (debugWatcher != null) {
            return;
        }
        // 先清空 监听器
        removeDebugWatcher();
        // When the watchdog fires, the watcher logs every cached state, using the given key as the
        // log tag.
        debugWatcher = key -> {
            for (HomeViewState state : homeViewStateCache) {
                QuLogUtils.d(key, state.toString());
            }
        };
        DebugWatchdog.getInstance().addWatcher(debugWatcher);
    }
    private static void removeDebugWatcher() {
        if (debugWatcher != null) {
            DebugWatchdog.getInstance().removeWatcher(debugWatcher);
            debugWatcher = null;
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////
    //
    //                    加入房间相关
    //
    /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 处理 主直播间 加入房间
     * @param bundle 获取入房间的数据，目前有两种
     */
    public static void handleHomeBundle(Activity activity, Bundle bundle) {
        QuLogUtils.e(TAG, "handleHomeBundle");
        if (bundle == null) {
            return;
        }
        // Outside the QLove app, the bundle's "type" (default -1) is stored as the plugin entry
        // source.
        if (!QuLoveConfig.get().isQLoveApp()) {
            int type = bundle.getInt("type", -1);
            QuLoveConfig.setEnterPluginFrom(type);
        }
        int taskType;
        // Only QLS reads taskType from the bundle, defaulting to 2; every other app uses 0.
        if (QuLoveConfig.get().isQLS()) {
            taskType = bundle.getInt("taskType", 2); // 默认获取2
        } else {
            taskType = 0;                           // 其他默认为0
        }
        QuLoveConfig.setTaskType(taskType);
        Log.e(TAG, "onCreated enterPluginFrom:" + QuLoveConfig.getEnterPluginFrom() + ", taskType:" + taskType);

        // Stays false unless a nav URI was executed or a valid qid was found; in that case the
        // fallback room check runs.
        boolean processed = false;
        // A nav URI takes precedence over jsonParams when both are present.
        if (bundle.containsKey("nav_arg_uri_key")) {
            NavUtil.execute(activity, bundle.getString("nav_arg_uri_key"));
            QuLogUtils.e(TAG, "NAV_ARG_URI_KEY " + bundle.getString("nav_arg_uri_key"));
            processed = true;
        } else if (bundle.containsKey("jsonParams")) {
            try {
                String json = bundle.getString("jsonParams", "");
                JSONObject jsonObject = new JSONObject(json);
                long qid = jsonObject.optLong("qid", 0);
                String playUrl = jsonObject.optString("playUrl", "");
                // A missing or non-positive qid, like malformed JSON caught below, leaves
                // processed false.
                if (qid > 0) {
                    enterRoomByHost(qid, playUrl);
                    processed = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!processed) {
            checkToEnterRoom();
        }
    }

    /**
     * 进入房间
     * @note Host主动拉起的
     */
    private static void enterRoomByHost(long qid, String playUrl) {
        QuLogUtils.d(TAG, "enterRoomByHost " + qid);
        ILiveRoomApi liveRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        if (liveRoomApi != null) {
            liveRoomApi.goToLiveRoom(qid);
        }
    }

    private static void checkToEnterRoom() {
        QuLogUtils.d(TAG, "checkToEnterRoom");
        // Enters a room only when the start manager reports the enter-room flag.
        if (ApplicationUtils.getStartManager().isEnterRoom()) {
            QuLogUtils.d(TAG, "checkToEnterRoom enterRoom=1");
            ILiveRoomApi liveRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            if (liveRoomApi != null) {
                liveRoomApi.tryToEnterRoom();
            }
        }
    }

    public static ViewGroup getHostFrameLayout() {
        // Starts from the last cached home view.
        ViewGroup homeView = (ViewGroup) getHomeView();
        return findFrameLayout(homeView);
    }

    /**
     * Climbs parent links until it reaches a FrameLayout, returning the starting view itself when
     * it already is one; reaching a null parent returns null.
     */
    private static ViewGroup findFrameLayout(ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        if (!(parent instanceof FrameLayout)) {
            parent = findFrameLayout((ViewGroup) parent.getParent());
        }
        return parent;
    }

}
