/*
 * Routes a path plus a JSON argument string to a screen or an action. jump() looks up the trimmed
 * path. A matching jumper copies JSON fields into an ARouter postcard and opens it. A command path
 * runs a local action (recharge popup, phone binding, avatar picker), and the avatar picker
 * reports back through an IJumpCallback. Any other path is navigated with the raw args as one
 * extra. The single instance fills both lookup tables once in its constructor.
 */
package com.minoto.biz.base.route;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.R;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.route.utils.RouterUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;
import com.lanmerio.api_liveroom.bean.RoomRouteBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class QuJumpers {
    public static final String TAG = QuJumpers.class.getSimpleName();
    private static final String JUMP_SRC = "from";

    private interface IQuJumper {
        /**
         * 组装postcard
         * @param postcard
         * @param dataObj
         * @throws JSONException
         */
        void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException;

        /**
         * 开启跳转页面
         * @param postcard
         * @param context
         */
        void go(Postcard postcard, Context context);
    }

    /**
     * The holder defers building the single instance until get() is first called. JVM class
     * initialization makes that happen once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static QuJumpers INSTANCE = new QuJumpers();
    }

    public static QuJumpers get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Filled only in the constructor. Keys must equal the trimmed path exactly.
     */
    private HashMap<String, IQuJumper> mSupportedJumpers = new HashMap<>();

    // http协议对应的图层跳转路由地址，需要额外处理
    private Set<String> cmdPathSet = new HashSet<>();

    private QuJumpers() {
        // The home jumper is chosen once, when the instance is built, from isQLoveApp.
        mSupportedJumpers.put("/app_love/page/homeactivity", QuLoveConfig.get().isQLoveApp()?new AppHomeJumper():new PluginHomeJumper());
        mSupportedJumpers.put("/qlove_liveroom/page/liveactivity", new LiveJumper());
        mSupportedJumpers.put("/qlove_personal/page/personal_homepage_activity", new PersonalJumper());
        mSupportedJumpers.put("/qlove_msg/page/chat/ctivity", new ChatJumper());
        mSupportedJumpers.put("/qlove_wallet/page/wallet_activity", new WalletJumper());
        mSupportedJumpers.put("/qlove_base/page/web_activity", new WebViewJumper());
        mSupportedJumpers.put("/qlove_base/page/web_fragment", new WebFragmentJumper());

        // cmd
        cmdPathSet.add("/qlove/cmd/wallet_recharge_dialog");
        cmdPathSet.add("/qlove/cmd/binging_phone_number");
        cmdPathSet.add("/qlove/cmd/show_avatar_selector_popup");
    }

    public boolean jump(Context context, String path, String args, IJumpCallback callback) {
        try {
            QuLogUtils.e("QuJumpers", "jump " + path + ", " +args);
            // path 兼容了http 协议，且host只为单个参数时，为PATH
            // 例如：exec.qlove.com/app_love/page/homeactivity
            path = RouterUtils.trimTail(path);
            IQuJumper jumper = mSupportedJumpers.get(path);
            if (jumper != null) {
                // A null postcard ends the jump with false.
                Postcard postcard = ARouter.getInstance().build(path);
                if (postcard == null) {
                    return false;
                }
                // buildPostCard runs only for non-empty args. With no args, the page opens without
                // extras, and jumpers never receive a null object from here.
                if (!TextUtils.isEmpty(args)) {
                    // Malformed JSON, or a required field missing in buildPostCard (for example,
                    // no qid for the live room), throws into the catch below. jump then returns
                    // false without navigating.
                    JSONObject jsonObject = new JSONObject(args);
                    setJumpSrc(jsonObject);
                    jumper.buildPostCard(postcard, jsonObject);
                }
                jumper.go(postcard, context);
                return true;
            }

            // Command and fallback paths both return true once dispatched, even when the command
            // finds no module to run it.
            if (cmdPathSet.contains(path)) {
                jumpCmd(path, args, callback);
            } else {
                // A path with no jumper and no command is still navigated. args is passed unparsed
                // under NAV_ARG_ROUTE_KEY for the target to read.
                ARouter.getInstance().build(path)
                    .withString(RouterArgConstant.NAV_ARG_ROUTE_KEY, args)
                    .navigation(context);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "jump fail:" + path);
        }
        return false;
    }

    /**
     * 设置 jump 跳转进入的地方
     * @param jsonObject
     */
    private void setJumpSrc(JSONObject jsonObject) {
        // Only a plugin host records the source. A missing "from" field gives an empty string from
        // optString, which replaces the stored value. ReportUtils sends this value as
        // EnterPluginFrom with each event.
        if(!QuLoveConfig.get().isQLoveApp()){
            String jumpSrc = jsonObject.optString(JUMP_SRC);
            QuLogUtils.e("QuJumpers", "setJumpSrc " + jumpSrc);
            QuLoveConfig.setEnterPluginFrom(jumpSrc);
        }
    }

    private void jumpCmd(String path, String args, final IJumpCallback callback) {
        if ("/qlove/cmd/wallet_recharge_dialog".equals(path)) {
            IWalletApi walletApi = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
            if (walletApi != null) {
                // Opens the recharge popup on the current top activity with empty title and
                // subtitle, reason 3 and the balance shown. Nothing happens if the wallet module
                // is absent.
                walletApi.showRechargePopup(
                            new RechargePopupConfig()
                                .setContext(ApplicationUtils.getApp().getTopActivity())
                                .setTitle("")
                                .setSubtitle("")
                                .setRechargeReason(3)
                                .setShowBalance(true));
            }
        } else if("/qlove/cmd/binging_phone_number".equals(path)) {
            // When no activity is on top, the application context is used instead.
            Context topActivity = ApplicationUtils.getTaskTop();
            if (topActivity == null) {
                topActivity = ApplicationUtils.getApplication();
            }
            // The host is reached through CallHandle. Without a registered host interface, the
            // command does nothing.
            IQlovePluginCallHostInterface hostInterface = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
            if (hostInterface != null) {
                hostInterface.toBindPhone(topActivity);
            }
        } else if ("/qlove/cmd/show_avatar_selector_popup".equals(path)) {

            final Activity topActivity = ApplicationUtils.getTaskTop();
            IPersonalApi personalApi = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
            if(personalApi != null) {
                // The selector's result is wrapped in a JumpResponse: code 0 with the image URL on
                // success, or the failure code and message on failure. A null callback discards
                // it.
                personalApi.showAvatarSelectorPopup(topActivity, new IPersonalApi.IPhotoSelectorCallback() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        JumpResponse<String> response = new JumpResponse<String>();
                        response.setCode(0);
                        response.setData(imgUrl);
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        JumpResponse<String> response = new JumpResponse<String>();
                        response.setCode(code);
                        response.setMsg(msg);
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        }
    }

    /**
     * 基础类
     */
    private static abstract class AbsJumper implements IQuJumper {
        /**
         * Default opening for jumpers that only fill extras: a plain ARouter navigation from the
         * given context.
         */
        @Override
        public void go(Postcard postcard, Context context) {
            if (postcard != null && context != null) {
                postcard.navigation(context);
            }
        }
    }

    static class AppHomeJumper extends AbsJumper {

        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            if (dataObj != null) {
                // A missing tab is passed as an empty string under qlove_tab.
                String page = dataObj.optString("tab", "");
                postcard.withString("qlove_tab", page);
            }
        }
    }

    static class PluginHomeJumper extends AbsJumper {

        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            if (dataObj != null) {
                String page = dataObj.optString("tab", "");
                postcard.withString("qlove_tab", page);
            }
        }

        @Override
        public void go(Postcard postcard, Context context) {
            // The postcard is not navigated here. Instead, the top activity is finished and
            // removed from the app's tracking, repeating until getTopActivity returns null.
            if (postcard != null && context != null) {
                Activity activity = null;
                while((activity = ApplicationUtils.getApp().getTopActivity()) != null) {
                    activity.finish();
                    ApplicationUtils.getApp().exitFromTask(activity);
                }
            }
        }
    }

    static class LiveJumper extends AbsJumper {

        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            RoomRouteBean roomRouteBean = new RoomRouteBean();
            // qid is required and must be numeric. getLong throws when it is absent, which makes
            // jump return false.
            roomRouteBean.anchorQid = dataObj.getLong("qid");
            roomRouteBean.resetData = false;
            // qid
            postcard.withSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY", roomRouteBean);
            // applyDating is passed only when the JSON has it, so otherwise the extra is absent
            // for the live room.
            if (dataObj.has("applyDating")) {
                postcard.withBoolean("applyDating", dataObj.optBoolean("applyDating"));
            }
        }
    }

    static class PersonalJumper extends AbsJumper {

        /**
         * qid is required, as for the live room. bundle_key_from is always 6 here and in
         * ChatJumper.
         */
        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            // qid
            postcard.withLong("qid", dataObj.getLong("qid"))
                    .withInt("bundle_key_from", 6);
        }
    }

    static class ChatJumper extends AbsJumper {

        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            // qid
            postcard.withSerializable("message_chat_params", new ChatObject(dataObj.getLong("qid")))
                    .withInt("bundle_key_from", 6);
        }
    }

    static class WalletJumper extends AbsJumper {

        /**
         * index is optional and defaults to 0.
         */
        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            // index
            postcard.withInt("qlove_index", dataObj.optInt("index", 0));
        }
    }

    static class WebViewJumper extends AbsJumper {

        /**
         * url is required; getString throws when it is missing.
         */
        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            // url
            postcard.withString("web_view_url", dataObj.getString("url"));
        }
    }

    static class WebFragmentJumper extends AbsJumper {

        WebFragmentJumper() {
            super();
        }

        @Override
        public void buildPostCard(Postcard postcard, JSONObject dataObj) throws JSONException {
            // url
            postcard.withString("web_view_url", dataObj.getString("url"));
            // Each display flag is copied only when present, so the fragment keeps its own
            // defaults for the rest.
            if (dataObj.has("screen")) {
                postcard.withDouble("screen", dataObj.optDouble("screen"));
            }
            if (dataObj.has("canDrag")) {
                postcard.withBoolean("canDrag", dataObj.optBoolean("canDrag"));
            }
            if (dataObj.has("dismissTouchOutSide")) {
                postcard.withBoolean("dismissTouchOutSide", dataObj.optBoolean("dismissTouchOutSide"));
            }
            if (dataObj.has("hasShadowBg")) {
                postcard.withBoolean("hasShadowBg", dataObj.optBoolean("hasShadowBg"));
            }
        }

        @Override
        public void go(Postcard postcard, Context context) {
            if (postcard == null || context == null) {
                QuLogUtils.e(TAG, "jump to web fragment fail.the postcard or context is null");
                return;
            }

            // For a fragment route, ARouter's navigation returns a fragment instance instead of
            // starting an activity. Any other result is ignored.
            Object fragment = postcard.navigation(context);
            if (fragment != null) {
                if (fragment instanceof Fragment) {
                    tryShowFragment(context, (Fragment) fragment);
                }
            }
        }

        private void tryShowFragment(Context context, Fragment fragment) {
            // A fragment can be attached only through a FragmentActivity's manager. Other contexts
            // end silently.
            if (!(context instanceof FragmentActivity) || fragment == null) {
                return;
            }

            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // A fragment that is already added is removed in the same transaction before being
            // added again.
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }

            // The dedicated container is used when the current layout has one. Otherwise the
            // fragment goes into the activity's root content view.
            View containerView = ((FragmentActivity) context).findViewById(R.id.qlove_web_fragment_container_id);
            if (containerView != null) {
                transaction.add(R.id.qlove_web_fragment_container_id, fragment);
            } else {
                transaction.add(android.R.id.content, fragment);
            }
            // commitAllowingStateLoss lets the fragment be shown even after the activity saved its
            // state, where commit would throw. The change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
