/*
 * Shows the settings menu as a list and turns taps on its items into actions: logout and
 * unregister confirmations, navigation to other pages, and opening notification settings. On view
 * creation it builds a PersonalSettingPresenter, whose initData calls back initView with the menu
 * list, and that is where the adapter is created. Item actions are picked by each item's numeric
 * type, which must match the types the presenter assigns. Whenever the fragment is both resumed
 * and visible to the user, only the notification row is rebound.
 */
package com.minoto.biz.personal.ui.setting

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.minoto.biz.base.account.QuAccountManager
import com.minoto.biz.base.popup.QuCommonPopup
import com.minoto.biz.base.report.ReportUtils
import com.minoto.biz.base.subscriber.HttpSubscriber
import com.minoto.biz.base.ui.fragment.BaseFragment
import com.minoto.biz.base.utils.permission.GoNotificationSettingUtil
import com.minoto.biz.base.web.WebUtils
import com.minoto.biz.personal.adapter.BasePersonalCenterAdapter
import com.minoto.biz.personal.adapter.PersonalSettingAdapter
import com.minoto.biz.personal.databinding.QlovePersonalLayoutFragmentSettingBinding
import com.minoto.biz.personal.http.PersonService
import com.minoto.biz.personal.widget.menu.SimpleMenuItem
import com.minoto.lib.base.lifecycle.QuScheduler
import com.minoto.lib.http.manager.ApiManager

class PersonalSettingFragment : BaseFragment(), IPersonalSettingView {

    /**
     * Created in onViewCreated, so nothing may reach it before the view exists.
     */
    private lateinit var mPresenter: PersonalSettingPresenter

    /**
     * Assigned only in initRecyclerView; refreshData reads it, so initView must have run before
     * the fragment resumes or becomes visible.
     */
    private lateinit var mAdapter: BasePersonalCenterAdapter

    private lateinit var mBinding: QlovePersonalLayoutFragmentSettingBinding

    override fun inflateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // The inflater is asserted non-null, so a null one throws here.
        mBinding = QlovePersonalLayoutFragmentSettingBinding.inflate(inflater!!)
        return mBinding.root
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // initData builds the menu and calls back initView, which sets up the list and mAdapter.
        mPresenter = PersonalSettingPresenter(this)
        mPresenter.initData()
        // Back finishes the whole hosting activity rather than popping this fragment.
        mBinding.back.setOnClickListener {
            activity?.finish()
        }
    }

    override fun initView(list: List<SimpleMenuItem>?) {
        initRecyclerView(list)
    }

    private fun initRecyclerView(list: List<SimpleMenuItem>?) {
        // A new adapter replaces any previous one each time the presenter delivers a list, and a
        // null list is passed to it unchanged.
        mAdapter = PersonalSettingAdapter(list)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // The tapped position is looked up in the adapter; a null item skips every action.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            item?.run {
                // menu item types as created by PersonalSettingPresenter
                when (type) {
                    // Any type not listed here is ignored.
                    11 -> {
                        showLogoutPop()
                    }
                    12 -> {
                        toPrivacyPage()
                    }
                    13 -> {
                        toContactUsPage()
                    }
                    14 -> {
                        clickNotificationItem()
                    }
                    8 -> {
                        toFeedbackActivity()
                    }
                    15 -> {
                        showUnregisterPop()
                    }
                }
            }
        }

    }

    private fun showUnregisterPop() {
        // The buttons are swapped: the cancel button reads unregister and the OK button is the
        // safe choice, so onOK does nothing.
        QuCommonPopup.newBuilder()
                .setTitle("账号注销")
                .setContent("您的账号将被永久删除，同时还有以下影响：\n\n" +
                        "1. 注销后该手机号和微信号无法再次注册和绑定\n" +
                        "2. 账户所有资产将被清零\n" +
                        "3. 账户对应的好友关系链将永久清除")
                .setContentGravity(Gravity.START)
                .setCancelTxt("注销")
                .setOKTxt("再想一想")
                .setOnListener(object : QuCommonPopup.OnListener {
                    override fun onCheckChanged(popup: QuCommonPopup, isChecked: Boolean) {
                    }

                    override fun onOK(popup: QuCommonPopup, isChecked: Boolean) {

                    }

                    // the cancel button is the "unregister" action
                    override fun onCancel(popup: QuCommonPopup, fromButton: Boolean) {
                        // Only a cancel that fromButton marks as a button press sends the request;
                        // any other cancel does nothing.
                        if (fromButton) {
                            unregister()
                        }
                    }

                }).show(context)
    }

    /**
     * Sends the unregister request, dropping the subscription at ON_DESTROY. Only a successful
     * onNext logs out locally and opens the home page; failures go to HttpSubscriber's own
     * handling without logging out here.
     */
    private fun unregister() {
        ApiManager.getInstance().getService(PersonService::class.java)
                .unregister()
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(QuScheduler.composeThread())
                .subscribe(object : HttpSubscriber<String>() {
                    // The response string itself is not used.
                    override fun onNext(t: String?) {
                        QuAccountManager.getInstance().logout()
                        ARouter.getInstance().build("/app_love/page/homeactivity")
                                .navigation()
                    }
                })
    }

    private fun toPrivacyPage() {
        // Opens the in-app browser on the policy URL from WebUtils, with a title bar shown.
        ARouter.getInstance().build("/qlove_base/page/browser_activity")
                .withString("web_view_url", WebUtils.getWebUrl("agreement/dxPolicy.html"))
                .withBoolean("has_title_bar", true)
                .navigation()
    }

    private fun toContactUsPage() {
        ARouter.getInstance().build("/qlove_liveroom/page/contactus")
                .navigation()
    }

    private fun toFeedbackActivity() {
        ARouter.getInstance().build("/qlove_liveroom/page/userfeecbackactivity")
                .navigation()
    }

    /**
     * Opens notification settings, then reports the click with the permission state read in the
     * same call, as on or off.
     */
    private fun clickNotificationItem() {
        GoNotificationSettingUtil.go(activity)
        ReportUtils.createBuild().event("push_authority_click")
                .appendExtendInfo("type", "set")
                .appendExtendInfo("status", if (GoNotificationSettingUtil.isOpenAuthority(context)) "on" else "off").report()
    }

    /**
     * OK reports, logs out and goes home; cancel only reports.
     */
    private fun showLogoutPop() {
        QuCommonPopup.newBuilder().setTitle("确定退出当前账户吗？")
                .setOnListener(object : QuCommonPopup.OnListener {
                    override fun onCheckChanged(popup: QuCommonPopup, isChecked: Boolean) {

                    }

                    override fun onOK(popup: QuCommonPopup, isChecked: Boolean) {
                        ReportUtils.createBuild().event("signout_yes_click").report()
                        QuAccountManager.getInstance().logout()
                        ARouter.getInstance().build("/app_love/page/homeactivity")
                                .navigation()
                    }

                    override fun onCancel(popup: QuCommonPopup, fromButton: Boolean) {
                        ReportUtils.createBuild().event("signout_no_click").report()
                    }
                }).show(context)
        // Exposure and click events are both reported when the popup is shown, whatever the user
        // then picks.
        ReportUtils.createBuild().event("signout_exposure").report()
        ReportUtils.createBuild().event("signout_click").report()
    }

    override fun onResume() {
        super.onResume()
        // setUserVisibleHint checks the opposite condition, so whichever of resuming or becoming
        // visible happens last triggers the refresh; for example, a hint of true while paused
        // waits for this onResume.
        if (userVisibleHint) {
            refreshData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            refreshData()
        }
    }

    // refreshes the notification menu item
    private fun refreshData() {
        // Only the row at the index the adapter returns for type 14 is rebound, not the whole
        // list.
        mAdapter.notifyItemChanged(mAdapter.getMenuIndex(14))
    }

    override fun onViewDestroyed() {

    }
}
