/*
 * A centered popup that offers daily top-up tiers and sends the user on to recharge. bindData
 * stores the scene type and config list, and configViews later reads both, so bindData has to be
 * called first; a null list fails when it is sorted. configViews binds the views, records the
 * daily timestamp, fills a two-column grid with at most four tiers and reports a show event. The
 * confirm button either starts login or, for a logged-in user, routes by scene type. That route is
 * either the wallet page or a RechargePopup. It then reports the confirm click and dismisses.
 */
package com.minoto.biz.wallet.popup;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.adapter.RechargeAdapter;
import com.minoto.biz.wallet.bean.RechargeItem;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutPopDailyRechargeBinding;
import com.minoto.biz.wallet.ui.rechargediscount.TopUpDiscountHandler;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.CenterPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 每日首冲
 */
public class DailyRechargeDiscountPopup extends CenterPopupView implements View.OnClickListener {

    private QloveWalletLayoutPopDailyRechargeBinding mBinding;
    /**
     * Only decides the route in jump: FEED opens the wallet page, and any other value, null
     * included, opens a RechargePopup.
     */
    private TopUpSceneType mSceneType;
    /**
     * The caller's list object itself; initRecycleView sorts it in place, so the caller sees the
     * new order too.
     */
    private List<TopUpDiscountBean.DailyTopUpConfig> mDailyTopUpConfigs;

    private RechargeAdapter mAdapter;

    public static final String URL_ICON = "http://cdn.example/icon/qlove_wallet_ic_daily_recharge_bottom_2.png";
    public static final String URL_BG = "https://cdn.example/image/wallet_ic_daily_recharge_bg.png";

    public DailyRechargeDiscountPopup(Context context) {
        super(context);
    }

    /**
     * Only stores references and builds no views, so calling it after configViews has run changes
     * nothing on screen.
     */
    public void bindData(TopUpSceneType type, List<TopUpDiscountBean.DailyTopUpConfig> dailyTopUpConfigs) {
        mSceneType = type;
        mDailyTopUpConfigs = dailyTopUpConfigs;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_daily_recharge;
    }

    @Override
    public void configViews() {
        super.configViews();
        mBinding = QloveWalletLayoutPopDailyRechargeBinding.bind(findViewById(R.id.rootView));
        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivIconBottom.setImage(URL_ICON);
        mBinding.ivBg.setImage(URL_BG);
        mBinding.tvRechargeNow.setOnClickListener(this);
        mBinding.tvCardTitle.getPaint().setFakeBoldText(true);
        // Runs while the content is built, before the grid is filled and the show event is
        // reported.
        TopUpDiscountHandler.saveDailyTimeStamp();
        initRecycleView();

        ReportUtils.createBuild()
                .event("card_show")
                .appendExtendInfo("type", "daily_recharge")
                .report();

    }

    private void initRecycleView() {

        // Sorting happens before conversion, so the four kept tiers are the first four in the
        // config's compareTo order, not in server order.
        Collections.sort(mDailyTopUpConfigs);

        mAdapter = new RechargeAdapter(convertBean(mDailyTopUpConfigs));
        mAdapter.setFromDailyRecharge(true);
        mBinding.recyclerView.setAdapter(mAdapter);
        // 1dp on every side of every cell gives 2dp between neighbouring cells and 1dp at the
        // outer edges.
        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = ScreenUtil.dp2px(1);
                outRect.set(space, space, space, space);
            }
        });
        // Two columns, so the at most four items convertBean returns fill a 2x2 grid.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    /**
     * Turns the sorted configs into adapter items, keeping only the first four; an empty list
     * gives an empty grid.
     */
    private List<RechargeItem> convertBean(List<TopUpDiscountBean.DailyTopUpConfig> dailyTopUpConfigs) {
        List<RechargeItem> rechargeItems = new ArrayList<>();

        for (TopUpDiscountBean.DailyTopUpConfig config : dailyTopUpConfigs) {
            // The check comes before adding, so the loop stops after exactly four items, and any
            // further configs are dropped.
            if (rechargeItems.size() == 4) {
                break;
            }
            // The position is 1-based and taken from the current size, so items are numbered 1 to
            // 4 in sorted order.
            RechargeItem rechargeItem = new RechargeItem(rechargeItems.size() + 1);
            rechargeItem.setCurrency(config.getRoseAmount());
            // The label is the rose amount divided by ten, followed by 元; for example, 60 roses
            // show as 6 yuan.
            rechargeItem.setMoneyStr(config.getRoseAmount() / 10 + "元");
            rechargeItem.setGivingDesc(config.getRoseGivingDesc());
            // Marked as having a gift for every tier, even when the gift description is empty.
            rechargeItem.setHasGiving(true);
            rechargeItems.add(rechargeItem);
        }

        return rechargeItems;
    }

    @Override
    public void onClick(View v) {
        // Close dismisses first and then reports a cancel click; no route is taken.
        if (v == mBinding.ivClose) {
            dismiss();
            ReportUtils.createBuild()
                    .event("card_click")
                    .appendExtendInfo("type", "daily_recharge")
                    .appendExtendInfo("status", "cancel")
                    .report();
        } else if (v == mBinding.tvRechargeNow) {
            jump();
        }
    }

    private void jump() {
        // A logged-out user is sent to login and the popup stays open, with no confirm report
        // sent.
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
            return;
        }
        if (mSceneType == TopUpSceneType.FEED) {
            ARouter.getInstance().build("/qlove_wallet/page/wallet_activity").navigation();
            // After opening the wallet page, all global popups are cleared so none stay on top of
            // it.
            GlobalPopupManager.getInstance().clearAllPopupDlg();
        } else {
            RechargePopupConfig config = new RechargePopupConfig()
                    .setContext(getContext()).setTitle("充值优惠")
                    .setShowBalance(true)
                    .setAutoDismiss(false)
                    .setRechargeReason(3);
            // The new RechargePopup is shown with a shadowed background while this popup is still
            // open; the dismiss at the end of jump closes only this one.
            new UPopup.Builder(config.getContext()).hasShadowBg(true)
                    .asCustom(new RechargePopup(config))
                    .showPopup();
        }
        // The confirm report is sent on both routes, but only once login has passed.
        ReportUtils.createBuild()
                .event("card_click")
                .appendExtendInfo("type", "daily_recharge")
                .appendExtendInfo("status", "confirm")
                .report();
        dismiss();
    }
}
