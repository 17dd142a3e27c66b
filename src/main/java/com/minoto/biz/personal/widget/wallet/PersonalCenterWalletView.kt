/*
 * Wallet card for the personal center that shows the balance, today's income and a first-top-up
 * hint, and opens the wallet page when tapped. The init block inflates the binding and wires both
 * tiles to toWalletActivity, which navigates by ARouter path and reports a click event. Callers
 * start both network requests through refreshData, and each request writes into the binding when
 * its result arrives.
 */
package com.minoto.biz.personal.widget.wallet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.minoto.api.wallet.IWalletApi
import com.minoto.api.wallet.bean.TopUpDiscountBean
import com.minoto.biz.base.account.QuAccountManager
import com.minoto.biz.base.subscriber.HttpSubscriber
import com.minoto.biz.base.utils.QLoveUtils
import com.minoto.biz.personal.databinding.QlovePersonalViewPersonalWalletBinding
import com.minoto.biz.personal.report.PersonalReport
import com.minoto.compmanager.IRootApi
import com.minoto.compmanager.UquCompManager
import io.reactivex.functions.Consumer

class PersonalCenterWalletView : FrameLayout {

    private lateinit var mBinding: QlovePersonalViewPersonalWalletBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // Runs after the super call of whichever constructor is used, so mBinding is set before
        // any listener or refresh touches it.
        mBinding = QlovePersonalViewPersonalWalletBinding.inflate(LayoutInflater.from(this.context), this, true)
        mBinding.clRose.setOnClickListener {
            toWalletActivity(0)
        }
        mBinding.clEarning.setOnClickListener {
            toWalletActivity(1)
        }
    }


    /**
     * tab: 0 余额，1 收益
     */
    internal fun toWalletActivity(tab: Int) {
        ARouter.getInstance()
            .build("/qlove_wallet/page/wallet_activity")
            .withInt("qlove_index", tab)
            .navigation()
        // Tab 0 reports balance_click; any other value, including 1, reports profit_click.
        PersonalReport.reportEvent("mine", if (tab == 0) "balance_click" else "profit_click")
    }

    /**
     * 刷新红娘钻数据、每日盈利数据和首充特惠提示
     */
    fun refreshData() {
        requestWalletAccount()
        refreshRechargeDiscount()
    }


    /**
     * 刷新红娘钻数据和每日盈利数据
     */
    private fun requestWalletAccount() {
        val instance = QuAccountManager.getInstance()
        // When logged out the request is skipped, so the balance and income texts keep whatever
        // they already showed.
        if (!instance.isLogin) return
        (UquCompManager.getModule(
            IWalletApi::class.java,
            IRootApi::class.java
        ) as IWalletApi?)?.requestWalletData()
            ?.subscribe(Consumer { data ->
                data?.let {
                    // The total is converted to Double and formatted by formatNum, while today's
                    // income is shown as its raw string.
                    mBinding.tvRoseBalance.text = QLoveUtils.formatNum(it.totalAmount.toDouble())
                    mBinding.tvDailyEarningNum.text = it.todayIncome.toString()

                }
            })
    }

    private fun refreshRechargeDiscount() {
        (UquCompManager.getModule(
            IWalletApi::class.java,
            IRootApi::class.java
        ) as? IWalletApi)?.topUpInfo?.subscribe(object : HttpSubscriber<TopUpDiscountBean>() {
            override fun onNext(topUpDiscountBean: TopUpDiscountBean?) {
                if (topUpDiscountBean != null) {
                    // Uses the built-in first-top-up label when the config or its tips is null,
                    // and hides the hint once the user has topped up before.
                    mBinding.tvRechargeDiscountTips.text = topUpDiscountBean.firstTopUpConfig?.tips ?: "首充特惠"
                    mBinding.tvRechargeDiscountTips.visibility = if (topUpDiscountBean.isTopUpBefore) View.GONE else View.VISIBLE
                } else {
                    // A null result hides the hint instead of leaving earlier text on screen.
                    mBinding.tvRechargeDiscountTips.visibility = View.GONE
                }
            }
        })
    }
}
