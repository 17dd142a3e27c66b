/*
 * Bottom popup showing a gift panel with two pages, regular gifts and backpack gifts, each a
 * four-column grid. initGiftDialogParams must be called before the popup configures its views,
 * because configViews binds the layout and then initView reads giftDialogParams for the light-mode
 * flag and the receivers. initView creates a GiftDialogPresenter, which fills the lists through
 * setGiftList and setBackpackGiftList, pushes balance and friend-tip updates, and receives
 * selections from both adapters. On dismiss the presenter is unsubscribed and dropped, and a
 * GiftDialogStatusEvent announces the open and closed state. A first-recharge tip is requested on
 * show, and a recharge click closes the dialog while that tip is visible.
 */
package com.minoto.gift.dialog;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.R;
import com.minoto.api.databinding.QloveGiftDialogPanelBinding;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.gift.common.bean.GiftReceivers;
import com.minoto.api.gift.common.event.GiftDialogStatusEvent;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.common.bean.GiftBean;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.multistatus.ViewState;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

public class GiftDialog extends BottomPopupView implements QuLifecycleView {

    private QloveGiftDialogPanelBinding binding;
    /**
     * After each setGiftList this points at the adapter's own data list, so it follows what the
     * grid shows.
     */
    private List<GiftBean> giftBeans = new ArrayList<>();
    /**
     * After each setBackpackGiftList this points at the backpack adapter's own data list.
     */
    private List<GiftBean> mBackpackGiftBeans = new ArrayList<>();
    private GiftListAdapter giftListAdapter;
    private GiftListAdapter mBackpackGiftListAdapter;
    private GiftViewPagerAdapter mViewPagerAdapter;
    private GiftDialogPresenter presenter;
    private GiftDialogParams giftDialogParams;
    private boolean mLightMode;
    /**
     * Supplied by the view pager callback when the backpack page is built and null until then;
     * setBackpackGiftList needs it set.
     */
    private MultipleStatusLayout mStatusLayout;
    /**
     * Set once the wallet module delivers the first-recharge tip view; while non-null,
     * checkAndShowFirstDiscount does nothing, and its visibility decides whether a recharge click
     * dismisses the dialog.
     */
    private View mDiscountTips;


    public GiftDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the popup's views are configured, since initTabView and initData read
     * these params.
     */
    public void initGiftDialogParams(GiftDialogParams giftDialogParams) {
        this.giftDialogParams = giftDialogParams;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_gift_dialog_panel;
    }

    @Override
    public void configViews() {
        super.configViews();
        // Binds the already inflated giftPanel view; initView needs binding, so it must run after
        // this.
        binding = QloveGiftDialogPanelBinding.bind(findViewById(R.id.giftPanel));
        initView();
    }


    /**
     * Returns false when no receivers were passed; otherwise compares qid with the anchor qid held
     * by the receivers from the dialog params.
     */
    public boolean checkAnchorQid(long qid) {
        if (giftDialogParams.giftReceivers == null){
            return false;
        }
        return giftDialogParams.giftReceivers.anchorQid == qid;
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Unsubscribing stops bus callbacks to this presenter, and nulling it makes later
        // selections from the adapters do nothing.
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
        // Pairs with the true event posted from initView, so listeners see the panel close.
        UquCompManager.sendEvent(new GiftDialogStatusEvent(2, false));
    }

    private void initView() {
        // The presenter is created and registered on the bus before any data is requested, so bus
        // events during loading reach it.
        presenter = new GiftDialogPresenter(this);
        presenter.subscribe();
        initTabView();
        // Posted so the open event goes out after the current layout pass; it carries 100dp
        // converted to pixels.
        post(() -> UquCompManager.sendEvent(new GiftDialogStatusEvent(2, true, ScreenUtil.dp2px(getContext(), 100.0F))));
        initData();
    }

    /**
     * Builds both adapters, the view pager and the tab strip; the pager adapter calls back to set
     * up each page's RecyclerView, so both adapters must exist before setAdapter.
     */
    private void initTabView() {
        // fromModule 1 selects light mode. The list colours, the tab colors, the empty text color
        // and the report page all follow it.
        mLightMode = giftDialogParams.fromModule == 1;
        giftListAdapter = new GiftListAdapter(giftBeans, mLightMode);
        mBackpackGiftListAdapter = new GiftListAdapter(mBackpackGiftBeans, mLightMode);
        mBackpackGiftListAdapter.setBackpackGift(true);
        mViewPagerAdapter = new GiftViewPagerAdapter(Arrays.asList("经典礼物", "背包礼物"));
        mViewPagerAdapter.setCallback(new GiftViewPagerAdapter.OnInitRecyclerViewCallback() {
            @Override
            public void initOriginGift(RecyclerView giftListRecycler) {
                initGiftRecyclerView(giftListRecycler);
            }

            @Override
            public void initBackpackGift(MultipleStatusLayout statusLayout, RecyclerView mBackpackGiftListRecyclerView) {
                // The status layout arrives with the backpack page and must be stored before
                // initStatusLayout configures its empty view.
                mStatusLayout = statusLayout;
                initStatusLayout();
                initBackpackGiftRecyclerView(mBackpackGiftListRecyclerView);
            }
        });
        binding.viewPager.setAdapter(mViewPagerAdapter);
        // Only page selection matters here: it restyles the tabs, and the scroll callbacks stay
        // empty.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.smartTabLayout.setViewPager(binding.viewPager);

        // Rounded 17dp track behind the tabs, with its fill colour chosen by light mode.
        DrawableCreator.Builder smartTabLayoutBuilder = new DrawableCreator.Builder();
        smartTabLayoutBuilder.setSolidColor(mLightMode ? 0xFFF5F5F5 : 0x26FFFFFF)
                .setCornersRadius(ScreenUtil.dip2px(17.0F));
        binding.smartTabLayout.setBackground(smartTabLayoutBuilder.build());
        binding.smartTabLayout.setSelectedIndicatorColors(mLightMode ? 0xFFFFFFFF : 0x33FFFFFF);
        // Styles the first tab as selected at start, because onPageSelected does not fire for the
        // initial page.
        changeTabTitle(0);
    }

    /**
     * Builds the backpack empty view in code: an image centred in a full-size RelativeLayout with
     * a caption below it whose colour follows light mode, then registers it as the status layout's
     * EMPTY view.
     */
    private void initStatusLayout() {
        RelativeLayout layout = new RelativeLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        layout.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(getContext());
        // The image needs an id so the caption can be placed BELOW it.
        imageView.setId(R.id.qlove_gift_empty_image);
        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.qlove_base_ic_empty_empty));
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLayoutParams);
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        textLayoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textLayoutParams);
        textView.setText("空空如也");
        if (mLightMode) {
            textView.setTextColor(0xFFBFBFBF);
        } else {
            textView.setTextColor(0xFFFFFFFF);
        }
        layout.addView(imageView);
        layout.addView(textView);
        // state 3 is the empty state
        mStatusLayout.setViewForState(layout, ViewState.EMPTY, false);
    }

    /**
     * Restyles every tab in the strip: the tab at position gets strong text and a rounded 17dp
     * background, the rest a dimmer text colour and no background. Tabs are found through the
     * parent of the tab at position and each child is cast to TextView, so every tab must be a
     * TextView. Example: position 1 with two tabs leaves tab 0 plain and highlights tab 1.
     */
    private void changeTabTitle(int position) {
        ViewGroup tabContainer = (ViewGroup) binding.smartTabLayout.getTabAt(position).getParent();
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView child = (TextView) tabContainer.getChildAt(i);
            if (mLightMode) {
                child.setTextColor(position == i ? 0xFF000000 : 0xFF9D9D9D);
                Drawable drawable = null;
                if (position == i) {
                    drawable = new DrawableCreator.Builder().setCornersRadius(ScreenUtil.dp2px(17.0F)).setSolidColor(0xFFFFFFFF).build();
                }
                child.setBackground(drawable);
            } else {
                child.setTextColor(position == i ? 0xFFFFFFFF : 0xCCFFFFFF);
                Drawable drawable = null;
                if (position == i) {
                    drawable = new DrawableCreator.Builder().setCornersRadius(ScreenUtil.dp2px(17.0F)).setSolidColor(0x33FFFFFF).build();
                }
                child.setBackground(drawable);
            }
        }
    }

    /**
     * Selections from the regular grid always reach the presenter as non-backpack, whatever flag
     * the adapter passes; the null check covers clicks after dismiss.
     */
    private void initGiftRecyclerView(RecyclerView giftListRecycler) {
        giftListAdapter.setOnGiftSelectedListener(new GiftListAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(GiftInfoVo giftInfoVo, boolean backpack) {
                if (presenter != null) {
                    presenter.onGiftSelected(giftInfoVo, false);
                }
            }
        });
        giftListRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftListRecycler.setAdapter(giftListAdapter);
        // Gives the adapter the current list so the page shows data even if it loaded before the
        // page was built.
        giftListAdapter.setNewData(giftBeans);
    }

    /**
     * Works like the regular grid, but selections are passed as backpack, each click is reported
     * with the gift sn, and building the page reports a card_show event.
     */
    private void initBackpackGiftRecyclerView(RecyclerView mBackpackGiftListRecyclerView) {
        mBackpackGiftListAdapter.setOnGiftSelectedListener(new GiftListAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(GiftInfoVo giftInfoVo, boolean fromBackpack) {
                if (presenter != null) {
                    presenter.onGiftSelected(giftInfoVo, true);
                }
                ReportUtils.createBuild().event("card_click")
                        .appendExtendInfo("type", "gift_package")
                        .appendExtendInfo("status", giftInfoVo.sn)
                        .page(getReportPage())
                        .report();
            }
        });
        mBackpackGiftListRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBackpackGiftListRecyclerView.setAdapter(mBackpackGiftListAdapter);
        mBackpackGiftListAdapter.setNewData(mBackpackGiftBeans);
        ReportUtils.createBuild().event("card_show")
                .appendExtendInfo("type", "gift_package")
                .page(getReportPage())
                .report();
    }

    /**
     * Every report from this dialog uses this page name, so light-mode panels are reported as IM.
     */
    private String getReportPage() {
        return mLightMode ? "IM" : "date_room";
    }

    /**
     * Called by the presenter with the selected receiver's inviteFriend flag.
     */
    public void updateFriendTipsStatus(boolean show) {
        binding.tvMakeFriend.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Called from the presenter's recharge handler; the dialog closes only while the
     * first-recharge tip is showing, otherwise it stays open.
     */
    public void onClickRecharge() {
        if (mDiscountTips != null && mDiscountTips.getVisibility() == VISIBLE) {
            dismiss();
        }
    }

    /**
     * Does nothing without params. Otherwise it hands the receivers to the presenter and the top
     * view, applies light styling when fromModule is 1, and installs the listener before
     * requesting data so any selection sees it.
     */
    private void initData() {
        if (giftDialogParams == null) {
            return;
        }
        setGiftReceivers(giftDialogParams.giftReceivers);
        if (giftDialogParams.fromModule == 1) {
            binding.bottomView.setLightMode();
            binding.topview.setLightMode();
            binding.line.setVisibility(View.VISIBLE);
            binding.bottomDivider.setVisibility(View.VISIBLE);
            DrawableCreator.Builder builder = new DrawableCreator.Builder();
            builder.setSolidColor(ContextCompat.getColor(getContext(), R.color.lib_ui_white))
                    .setCornersRadius(0.0F, 0.0F, ScreenUtil.dip2px(getContext(), 20.0F), ScreenUtil.dip2px(getContext(), 20.0F));
            binding.llContent.setBackground(builder.build());
        }
        presenter.setListener(giftDialogParams.listner);
        presenter.requestInitData();
    }

    @Override
    protected void onShow() {
        super.onShow();
        checkAndShowFirstDiscount();
    }

    /**
     * Asks the wallet module to show the first-recharge tip in the firstDiscountTips stub; while
     * mDiscountTips is still null, a later call requests it again.
     */
    public void checkAndShowFirstDiscount() {
        if (mDiscountTips == null) {
            IWalletApi walletApi = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
            walletApi.showRechargeTipsView((ViewStub) findViewById(R.id.firstDiscountTips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip closes the panel first, then opens the first-recharge pay
                    // popup and reports the click.
                    dismiss();
                    walletApi.showFirstRechargePayPopup(getContext());
                    ReportUtils.createBuild().event("banner_recharge_click")
                            .page(getReportPage())
                            .report();
                }
            }).subscribe(new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Storing the view stops further requests and lets onClickRecharge check its
                    // visibility.
                    mDiscountTips = view;
                    ReportUtils.createBuild().event("banner_recharge_show")
                            .page(getReportPage())
                            .report();
                }
            });
        }
    }

    /**
     * Receivers and the from code go to the presenter for sending, and the top view shows the
     * users according to showSingle.
     */
    private void setGiftReceivers(GiftReceivers giftReceivers) {
        if (presenter != null) {
            presenter.setGiftReceivers(giftReceivers, giftDialogParams.from);
        }
        binding.topview.setUsers(giftReceivers, giftDialogParams.showSingle);
    }

    /**
     * resetData replaces the adapter contents; the field is then pointed at the adapter's list.
     */
    public void setGiftList(List<GiftInfoVo> gifts) {
        giftListAdapter.resetData(gifts);
        giftBeans = giftListAdapter.getData();
    }

    /**
     * A null list becomes empty so the status layout switches to EMPTY, while a non-empty list
     * shows CONTENT; mStatusLayout must already be set by the backpack page callback.
     */
    public void setBackpackGiftList(List<GiftInfoVo> gift) {
        if (gift == null) {
            gift = new ArrayList<>();
        }
        mBackpackGiftListAdapter.resetData(gift);
        mBackpackGiftBeans = mBackpackGiftListAdapter.getData();
        // state 3 shows the empty view, state 0 the content
        if (mBackpackGiftBeans == null || mBackpackGiftBeans.isEmpty()) {
            mStatusLayout.setViewState(ViewState.EMPTY);
        } else {
            mStatusLayout.setViewState(ViewState.CONTENT);
        }
    }

    public void setRemainingValue(long value) {
        binding.bottomView.setRemainingValue(value);
    }

    /**
     * No lifecycle binding is provided here, and emitLifecycleEvent below ignores events.
     */
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return null;
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {

    }
}
