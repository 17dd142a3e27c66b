/*
 * A centered popup for a user's first-ever top-up. It shows the spending threshold and a
 * horizontal list of the gifts that come with it. bindData has to run before configViews, which
 * reads the config for the tip text and the gift list and would fail on a null config. Showing
 * records the first-top-up timestamp and reports a show event. Confirm either sends a logged-out
 * user to login or routes by scene type, then reports and dismisses.
 */
package com.minoto.biz.wallet.popup;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.adapter.FirstRechargeAdapter;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutPopFirstRechargeBinding;
import com.minoto.biz.wallet.ui.rechargediscount.TopUpDiscountHandler;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.uq.uilib.popup.impl.CenterPopupView;

import java.util.Collections;

/**
 * 用户首次（整体）充值面板
 */
public class FirstRechargeDiscountPopup extends CenterPopupView implements View.OnClickListener {

    private QloveWalletLayoutPopFirstRechargeBinding mBinding;

    /**
     * Holds the threshold amount and gift list; initRecycleView sorts that gift list in place
     * inside this object.
     */
    private TopUpDiscountBean.FirstTopUpConfig mFirstTopUpConfig;
    /**
     * Only FEED is checked in jump; any other value, null included, asks the wallet module for the
     * payment popup.
     */
    private TopUpSceneType mSceneType;

    private FirstRechargeAdapter mAdapter;
    public static final String URL_ICON = "https://cdn.example/icon/base_ic_first_recharge_discount.png";

    public FirstRechargeDiscountPopup(Context context) {
        super(context);
    }


    /**
     * Only stores the values; views read them later in configViews.
     */
    public void bindData(TopUpSceneType type, TopUpDiscountBean.FirstTopUpConfig firstTopUpConfig) {
        mSceneType = type;
        mFirstTopUpConfig = firstTopUpConfig;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_first_recharge;
    }


    @Override
    public void configViews() {
        super.configViews();
        mBinding = QloveWalletLayoutPopFirstRechargeBinding.bind(findViewById(R.id.rootView));
        mBinding.ivTopIcon.setImage(URL_ICON);
        mBinding.ivClose.setOnClickListener(this);
        mBinding.tvRechargeNow.setOnClickListener(this);

        // SpanUtils styles the segment appended last, so only the third segment gets the yellow
        // colour and 16dp size. The threshold is cast to int and so truncated, e.g. 6.9 shows as
        // 6.
        SpanUtils.with(mBinding.tvRechargeTips)
                .append(String.format("充值%d元", (int) mFirstTopUpConfig.getTopUpCostLimit()))
                .append("即可获得价值")
                .append("超值")
                .setForegroundColor(0xffffdc25)
                .setFontSize(ScreenUtil.dip2px(16))
                .append("礼包").create();

        initRecycleView();

        // The timestamp is saved after the list is built and before the show event is reported.
        TopUpDiscountHandler.saveFirstTimeStamp();
        ReportUtils.createBuild()
                .event("card_show")
                .appendExtendInfo("type", "first_time_recharge")
                .report();
    }

    private void initRecycleView() {

        // The sorted list is the same object passed to the adapter, so items appear in the gift
        // type's compareTo order.
        Collections.sort(mFirstTopUpConfig.getGiftGiving());

        mAdapter = new FirstRechargeAdapter(mFirstTopUpConfig.getGiftGiving());
        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only items after the first get an 8dp left offset, giving gaps between gifts
                // with none before the first.
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = ScreenUtil.dp2px(8);
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        // Horizontal, so gifts lie in one scrolling row.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onClick(View v) {
        // Close dismisses and reports cancel without starting any route.
        if (v == mBinding.ivClose) {
            dismiss();
            ReportUtils.createBuild()
                    .event("card_click")
                    .appendExtendInfo("type", "first_time_recharge")
                    .appendExtendInfo("status", "cancel")
                    .report();
        } else if (v == mBinding.tvRechargeNow) {
            jump();
        }
    }

    private void jump() {
        // A logged-out user only starts login; the popup stays open and nothing is reported.
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
            return;
        }
        if (mSceneType == TopUpSceneType.FEED) {
            ARouter.getInstance().build("/qlove_wallet/page/wallet_activity").navigation();
            // Clearing all global popups keeps none left over the wallet page.
            GlobalPopupManager.getInstance().clearAllPopupDlg();
        } else {
            // The wallet module is looked up at click time; if none is found, no payment popup
            // appears, yet the confirm report and dismiss still run.
            IWalletApi service = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
            if (service != null) {
                service.showFirstRechargePayPopup(getContext());
            }
        }
        // The confirm report is sent on both routes once login has passed.
        ReportUtils.createBuild()
                .event("card_click")
                .appendExtendInfo("type", "first_time_recharge")
                .appendExtendInfo("status", "confirm")
                .report();
        dismiss();
    }


}
