/*
 * Plugin home page on top of the bridge base: onAttach binds the host proxy, onCreate allows only
 * one live instance through a static flag and starts account and gift-list refreshes, and
 * onCreateView inflates the channel layout. Later lifecycle callbacks forward to the inner channel
 * view while binding exists. Leaving by the back icon or the back key first offers at most one
 * CPC-newcomer tip and at most one deterrent popup per instance, and only finishes the activity
 * when neither is shown. onDestroy clears the static flag only if this instance set it.
 */
package com.minoto.biz.plugin.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.noober.background.BackgroundLibrary;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.biz.personal.ModuleUtils;
import com.minoto.biz.personal.dailytask.HomeDailyTaskTipsHandler;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.popup.CpcNewerEnterTipsPopView;
import com.minoto.biz.personal.popup.DeterrentPopView;
import com.minoto.biz.plugin_bridge.databinding.QloveLayoutChannelBinding;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostFragmentInterface;

public class ChannelView extends BasePluginChannelView {
    private static final String TAG = "ChannelView";
    /**
     * Static, so it is shared by all instances; it is true while an instance that got past the
     * duplicate check in onCreate is alive.
     */
    private static boolean channelViewCreated;
    private HomeDailyTaskTipsHandler mTipsHandler;
    private boolean hadShowCpcNewerEnterTips;
    private boolean hadShowDeterrentPop;
    /**
     * Records that this instance set channelViewCreated, so destroying a duplicate that was
     * finished early cannot clear the flag held by the live instance.
     */
    private boolean ownsCreatedFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance finishes its activity and stops here. If getActivity is null it falls
        // through and claims the flag as well.
        if (channelViewCreated) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
        }
        channelViewCreated = true;
        ownsCreatedFlag = true;
        Bundle arguments = getArguments();
        ModuleUtils.handleHomeBundle(getActivity(), arguments);
        if (QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().requestLatestUserInfo();
        }
        IGiftApi iGiftApi = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
        if (iGiftApi != null) {
            // Subscribed with no handlers, so the result is neither used nor waited for.
            iGiftApi.requestGiftList(true).subscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the application context rather than the inflater passed in, after
        // BackgroundLibrary is injected into that same context.
        BackgroundLibrary.inject(ApplicationUtils.getApplication());
        LayoutInflater layoutInflater = LayoutInflater.from(ApplicationUtils.getApplication());
        binding = QloveLayoutChannelBinding.inflate(layoutInflater);
        if (QuLoveConfig.get().isQLoveApp()) {
            // In the QLove app the action bar is hidden and a 22dp top padding is added in its
            // place.
            binding.actionBar.setVisibility(View.GONE);
            binding.clChannel.setPadding(0, QuViewUtils.dp2px(22), 0, 0);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding is null only if onCreateView did not inflate the layout, in which case the page
        // closes its activity.
        if (binding == null) {
            getActivity().finish();
            return;
        }
        binding.channelView.onViewCreated();
        binding.ivBack.setOnClickListener(v -> {
            // Short-circuit order: the deterrent check runs only when the CPC tip was not shown,
            // and the activity finishes only if neither popup was shown. So the first back press
            // may show a popup instead of leaving.
            if (!checkAndShowCpcNewerEnterTips() && !checkAndShowDeterrentPop()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        if (QuLoveConfig.get().isQLS()) {
            binding.tvTitle.setText("相亲交友");
        }
        checkVisible("onViewCreated");
        QuSpUtils.putObjectData("showThisTime", true);

        // 监听返回事件
        binding.channelView.setFocusable(true);
        // The view must be focusable in touch mode to receive key events at all.
        binding.channelView.setFocusableInTouchMode(true);
        binding.channelView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the ACTION_UP of the back key, and only when a popup was shown
                // just now. Otherwise it returns false, so the back key is handled as usual.
                return event != null && KeyEvent.ACTION_UP == event.getAction()
                        && KeyEvent.KEYCODE_BACK == event.getKeyCode()
                        && (checkAndShowCpcNewerEnterTips() || checkAndShowDeterrentPop());
            }
        });
        // Created here because it needs the inflated task-tips view; onResume checks it for null.
        mTipsHandler = new HomeDailyTaskTipsHandler(binding.viewTaskTips);
    }

    private void showCpcNewerEnterTips() {
        Context context = ApplicationUtils.getApplication();
        if (null == context) {
            return;
        }
        // The popup is attached to the channel view's parent rather than the window, and neither
        // an outside touch nor the back key dismisses it.
        new UPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setDecorView((ViewGroup) binding.channelView.getParent())
                .asCustom(new CpcNewerEnterTipsPopView(context))
                .showPopup();
        hadShowCpcNewerEnterTips = true;
    }

    private boolean checkAndShowCpcNewerEnterTips() {
        // Once the tip has been shown on this instance, later back presses skip it.
        if (hadShowCpcNewerEnterTips) {
            return false;
        }

        if (QuLoveConfig.get().isEnterFromCpc()) {
            // The counter is persisted in shared preferences, so the limit holds across pages.
            // Example: a stored 2 becomes 3 and the tip shows; the next page reads 3, fails the
            // check and returns false.
            int showCount = QuSpUtils.getSharedIntData("key_qlove_deterrent_show_count", 0);
            if (showCount < 3) {
                QuSpUtils.setSharedIntData("key_qlove_deterrent_show_count", showCount + 1);
                showCpcNewerEnterTips();
                return true;
            }
        }
        return false;
    }

    private boolean checkAndShowDeterrentPop() {
        if (hadShowDeterrentPop) {
            return false;
        }
        // Whether the deterrent popup is due is decided by the start manager.
        if (ApplicationUtils.getStartManager().shouldShowDeterrentPop()) {
            showDeterrentPop();
            return true;
        }
        return false;
    }

    private void showDeterrentPop() {
        // Set before queueing, so a second back press cannot queue another popup while this one
        // waits to display.
        hadShowDeterrentPop = true;
        // Queued through GlobalPopupManager with priority 1000 instead of shown directly; the
        // manager calls showPopup.
        GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
            @Override
            public int getPriority() {
                return 1000;
            }

            @Override
            protected BasePopupView showPopup() {
                Context context = ApplicationUtils.getApplication();
                if (null == context) {
                    // Returning null when there is no application context means no popup view is
                    // produced.
                    return null;
                }
                return new UPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .setDecorView((ViewGroup) binding.channelView.getParent())
                        .asCustom(new DeterrentPopView(context)
                                .setRoomItemData(binding.channelView.getFirstRoomItemData())
                                .setLeaveListener(() -> {
                                    if (ChannelView.this.getActivity() != null) {
                                        ChannelView.this.getActivity().finish();
                                    }
                                    return null;
                                }))
                        .showPopup();
            }
        });
    }

    /**
     * Set in onCreateView and null before it, which is why most callbacks check it first.
     */
    QloveLayoutChannelBinding binding;

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The inner channel view is torn down before the base callback runs.
            binding.channelView.onDestroyView();
        }
        super.onDestroyView();
        checkVisible("onDestroyView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(String host, Context context) {
        super.onAttach(host, context);
        // Looks up the host-fragment proxy registered under the key the host passed in. Every
        // forwarding getter in the base class depends on this assignment, including the
        // getActivity call on the next line.
        iplCallHostFragmentInterface = CallHandle.ins().callHandler(IQlovePluginCallHostFragmentInterface.class, host);
        UploadImageManager.getInstance().setHostActivity(iplCallHostFragmentInterface.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.channelView.onResume();
            IChatApi chatApi = UquCompManager.getModule(IChatApi.class, IRootApi.class);
            if (chatApi != null) {
                // The chat entrance is shown in its container again on each resume.
                chatApi.showChatEntrance(binding.flMsgContainer);
            }
        }
        checkVisible("onResume");
        if (mTipsHandler != null) {
            mTipsHandler.handle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            binding.channelView.onPause();
        }
        checkVisible("onPause");
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.channelView.onDestroy();
        }
        checkVisible("onDestroy");
        super.onDestroy();
        // Only the instance that set the static flag clears it, so a later ChannelView can be
        // created again.
        if (ownsCreatedFlag) {
            channelViewCreated = false;
            ownsCreatedFlag = false;
        }
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible("onHiddenChanged");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible("setUserVisibleHint");
    }

    private void checkVisible(String callerMethod) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the started state to the app; onStop sends the matching stopped call.
        ApplicationUtils.getApp().onPluginHomeStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationUtils.getApp().onPluginHomeStopped();
    }

    /**
     * Calls made before the layout is inflated are ignored.
     */
    public void showTitleBar(boolean show) {
        if (binding != null) {
            binding.actionBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        if (binding != null) {
            binding.tvTitle.setText(title);
        }
    }
}
