/*
 * Shows a bottom sheet for buying the in-app currency. On each show it fetches recharge tiers and
 * discount info, and lets the user pick a tier or type a custom amount. Selection, the deduction
 * switch and balance changes all lead to updateRechargeButtonText, which recomputes mRealPayMoney
 * and chooses between the two cash buttons and the gold-only button. A pay button sets mPayMethod
 * and calls doRecharge, which creates an order and hands it to PayService with this popup as
 * listener. The pay callbacks forward to the caller's listener and remember the successful method,
 * and onDismiss detaches both listeners.
 */
package com.minoto.biz.wallet.popup;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.QGroup;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.config.OnPayListener;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.account.WalletViewModel;
import com.minoto.biz.wallet.adapter.RechargeAdapter;
import com.minoto.biz.wallet.bean.OrderBean;
import com.minoto.biz.wallet.bean.RechargeItem;
import com.minoto.biz.wallet.bean.RechargeListData;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.pay.PayService;
import com.minoto.biz.wallet.report.WalletReport;
import com.minoto.biz.wallet.widget.QuFirstRechargeTipsView;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.multistatus.ViewState;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * des	:  充值
 */
public class RechargePopup extends BottomPopupView implements OnPayListener {

    private Context mContext;
    private CharSequence mTitle, mSubtitle;
    private boolean mBalanceShow;
    /**
     * When true, a successful payment closes the popup.
     */
    private boolean mAutoDismiss;
    /**
     * Caller's listener; each pay callback is forwarded to it when it is non-null.
     */
    private OnPayListener mOutListener;
    /**
     * Sent with the show report in onShow.
     */
    private int mRechargeReason;

    private MultipleStatusLayout mStatusLayout;
    private TextView mTitleTextView, mSubtitleTextView;
    private TextView mBalanceTextView;
    private RecyclerView mRecyclerView;
    private View mDividerLine;
    private TextView mDeductionTextView;
    private Switch mDeductionSwitch;
    private TextView mLeftPayMethodView, mRightPayMethodView;
    private QGroup mAliAndWechatGroup;
    private TextView mGoldPayMethodView;
    private TextView mRechargeAgreementTextView;

    /**
     * Backing list shared with mAdapter; after each successful load its last entry is the
     * custom-amount item with id -1.
     */
    private List<RechargeItem> mRechargeItemList = new ArrayList<>();
    private RechargeAdapter mAdapter;
    private long mDeductionGoldAmount; // 可抵扣金额 单位为金币
    private BigDecimal mRealPayMoney; // 实际支付人民币
    /**
     * mHasRequestRechargeList becomes true after the first non-empty list; together with
     * mHasInitSwitchStatus it lets updateGoldBalance switch deduction on automatically only once.
     */
    private boolean mHasRequestRechargeList, mHasInitSwitchStatus;
    private QuFirstRechargeTipsView mFirstRechargeTipsView;
    /**
     * Latest discount response, kept so that a later list load can apply its daily config.
     */
    private TopUpDiscountBean mTopUpDiscountBean;

    private WalletViewModel mWalletViewModel;
    /**
     * Last balance seen; the observer compares new data against it to skip redundant UI updates.
     */
    private AccountBalanceData mAccountBalanceData;
    private Observer<AccountBalanceData> accountBalanceDataObserver;

    private RechargeItem mSelectedRechargeItem;
    /**
     * Index in mRechargeItemList of the highlighted item; it starts at 0, so the first tier is
     * preselected after loading.
     */
    private int mSelectedPosition;
    private boolean mUseGoldDeduction;
    /**
     * Method code sent with the order, set by a pay button just before doRecharge.
     */
    private String mPayMethod;
    /**
     * True when Alipay occupies the right button, which happens when the remembered method was an
     * Alipay one.
     */
    private boolean isAliInRight;

    /**
     * Copies the options from the config into fields that configViews and the pay callbacks read
     * later.
     */
    public RechargePopup(RechargePopupConfig config) {
        super(config.getContext());
        mContext = config.getContext();
        mTitle = config.getTitle();
        mSubtitle = config.getSubtitle();
        mBalanceShow = config.isShowBalance();
        mAutoDismiss = config.isAutoDismiss();
        mOutListener = config.getOnPayListener();
        mRechargeReason = config.getRechargeReason();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_recharge_popup;
    }

    /**
     * Binds views, then sets up each section; initTopHeader must run before initViewModel because
     * the observer compares against the mAccountBalanceData it loads, and mAdapter must exist
     * before the discount and list callbacks that onShow triggers.
     */
    @Override
    public void configViews() {
        super.configViews();
        mFirstRechargeTipsView = findViewById(R.id.view_first_tips);
        mTitleTextView = findViewById(R.id.tvTitle);
        mSubtitleTextView = findViewById(R.id.tvSubtitle);
        mBalanceTextView = findViewById(R.id.tvBalance);
        mDividerLine = findViewById(R.id.viewDivider);
        mRecyclerView = findViewById(R.id.recyclerView);

        mDeductionTextView = findViewById(R.id.tvDeduction);
        mDeductionSwitch = findViewById(R.id.switchDeduction);

        mLeftPayMethodView = findViewById(R.id.viewLeftPayMethod);
        mRightPayMethodView = findViewById(R.id.viewRightPayMethod);
        mGoldPayMethodView = findViewById(R.id.viewGoldRecharge);
        mAliAndWechatGroup = findViewById(R.id.groupWechatAndAliPay);
        mRechargeAgreementTextView = findViewById(R.id.tvRechargeAgreement);

        mStatusLayout = findViewById(R.id.statusLayout);

        initFirstTips();
        initTopHeader();
        initStatusLayout();
        initRecyclerView();
        initDeduction();
        initPayMethod();
        initAgreement();
        initViewModel();
    }

    /**
     * Tapping the first-recharge banner closes this popup and opens the dedicated first-recharge
     * popup through the wallet module.
     */
    private void initFirstTips() {
        mFirstRechargeTipsView.setOnClickListener(v -> {
            dismiss();
            IWalletApi walletApi =
                    (IWalletApi) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
            walletApi.showFirstRechargePayPopup(getContext());
        });
    }

    /**
     * A null response leaves the current discount state unchanged.
     */
    private void getDiscountInfo() {
        WalletModel.getTopUpDiscountInfo()
                .subscribe(
                        new HttpSubscriber<TopUpDiscountBean>() {
                            @Override
                            public void onNext(TopUpDiscountBean data) {
                                if (data != null) {
                                    handleDiscount(data);
                                }
                            }
                        });
    }

    /**
     * The bean is stored for later list loads. The daily config is also applied to items already
     * in the adapter.
     */
    private void handleDiscount(TopUpDiscountBean data) {
        this.mTopUpDiscountBean = data;
        // The banner gets the first-top-up cost limit and is visible only when the bean reports
        // that the first discount applies.
        if (data.getFirstTopUpConfig() != null) {
            mFirstRechargeTipsView.bindData(data.getFirstTopUpConfig().getTopUpCostLimit());
            mFirstRechargeTipsView.setVisibility(data.canShowFirstDiscount() ? VISIBLE : GONE);
        }
        // 处理每日首充配置
        if (data.getDailyTopUpConfig() != null && !data.getDailyTopUpConfig().isEmpty()) {
            // Rebuilds from the adapter's current items, which covers the case where the list
            // loaded before this response; a null result keeps the current items.
            List<RechargeItem> list =
                    RechargeAdapter.buildDiscountData(
                            mAdapter.getData(), data.getDailyTopUpConfig());
            if (list != null) {
                mAdapter.setNewData(list);
            }
        }
    }

    /**
     * Both requests are independent and may finish in either order, which is why both
     * handleDiscount and the list callback merge the daily config.
     */
    @Override
    protected void onShow() {
        super.onShow();
        getDiscountInfo();
        requestRechargeList();
        if (mWalletViewModel != null) {
            mWalletViewModel.requestWalletAccount();
        }
        WalletReport.reportRechargePopupShow(mRechargeReason);
    }

    private void initTopHeader() {
        ((ConstraintLayout.LayoutParams) mDividerLine.getLayoutParams()).topMargin =
                ScreenUtil.dp2px(TextUtils.isEmpty(mSubtitle) ? 64 : 80);
        // An empty title falls back to the default recharge label.
        mTitle = TextUtils.isEmpty(mTitle) ? "充值" : mTitle;
        mTitleTextView.setText(mTitle);
        mSubtitleTextView.setText(mSubtitle);
        mSubtitleTextView.setVisibility(TextUtils.isEmpty(mSubtitle) ? GONE : VISIBLE);

        // Seeds the baseline that the observer in initViewModel compares against, and shows the
        // cached total at once.
        mAccountBalanceData = WalletAccountManager.getInstance().getBalanceData();
        refreshAccountBalance(mAccountBalanceData.getTotalAmount());
    }

    /**
     * @param balance 余额, 单位为玫瑰
     */
    private void refreshAccountBalance(long balance) {
        // The text is formatted only when the balance is shown, but visibility is applied either
        // way so a hidden balance stays gone.
        if (mBalanceShow) {
            mBalanceTextView.setText(String.format(Locale.getDefault(), "余额：%d玫瑰", balance));
        }
        mBalanceTextView.setVisibility(mBalanceShow ? VISIBLE : GONE);
    }

    /**
     * Supplies the ERROR, EMPTY and LOADING views; tapping the error or empty text switches to
     * loading and retries the list request.
     */
    private void initStatusLayout() {
        TextView errorTextView = new TextView(mContext);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        errorTextView.setLayoutParams(layoutParams);
        errorTextView.setText("加载错误，点击重新加载");
        errorTextView.setOnClickListener(
                v -> {
                    mStatusLayout.setViewState(ViewState.LOADING);
                    requestRechargeList();
                });
        mStatusLayout.setViewForState(errorTextView, ViewState.ERROR, false);
        TextView emptyTextView = new TextView(mContext);
        // Reuses the centered wrap-content params built for the error view.
        emptyTextView.setLayoutParams(layoutParams);
        emptyTextView.setText("空数据，服务器出了点小问题");
        emptyTextView.setOnClickListener(
                v -> {
                    mStatusLayout.setViewState(ViewState.LOADING);
                    requestRechargeList();
                });
        mStatusLayout.setViewForState(emptyTextView, ViewState.EMPTY, false);
        ProgressBar progressBar = new ProgressBar(mContext);
        int progressBarWidth = ScreenUtil.dp2px(24);
        // The spinner gets its own fixed 24dp square params.
        layoutParams = new FrameLayout.LayoutParams(progressBarWidth, progressBarWidth);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        mStatusLayout.setViewForState(progressBar, ViewState.LOADING, true);
    }

    private void initRecyclerView() {
        // Three columns; each item gets 6dp on every side, so neighbouring items end up 12dp
        // apart.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(
                            Rect outRect,
                            View view,
                            RecyclerView parent,
                            RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int space = ScreenUtil.dip2px(6);
                        outRect.left = space;
                        outRect.right = space;
                        outRect.top = space;
                        outRect.bottom = space;
                    }
                });
        mAdapter = new RechargeAdapter(mRechargeItemList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    // Deselects the previous item and selects the new one, notifying both
                    // positions so that only they rebind.
                    mRechargeItemList.get(mSelectedPosition).setSelected(false);
                    mAdapter.notifyItemChanged(mSelectedPosition);

                    mSelectedPosition = position;
                    RechargeItem rechargeItem = mRechargeItemList.get(position);
                    rechargeItem.setSelected(true);
                    mAdapter.notifyItemChanged(mSelectedPosition);
                    mSelectedRechargeItem = rechargeItem;
                    // Recomputes deduction and price for the new item before any custom input is
                    // typed.
                    updateRechargeButtonText();

                    // The custom item is the -1 entry appended at the end of the list.
                    if (rechargeItem.getId() == -1) {
                        // 自定义填价，弹出键盘填后更新金额显示
                        WalletReport.reportRechargeInputShow(true);
                        new UPopup.Builder(getContext())
                                .autoOpenSoftInput(true)
                                .asCustom(
                                        new RechargeInputPop(getContext())
                                                .setInputChangedListener(
                                                        s -> {
                                                            // Empty input counts as zero. Typing 12.5 sets money
                                                            // 12.5, label 12.5元 and currency 125, because
                                                            // currency is yuan times ten truncated to int. An
                                                            // empty field gives currency 0, which doRecharge
                                                            // rejects.
                                                            if (ObjectUtils.isEmpty(s)) {
                                                                s = "0";
                                                            }
                                                            rechargeItem.setMoney(Double.parseDouble(s));
                                                            rechargeItem.setMoneyStr(Double.parseDouble(s) + "元");
                                                            rechargeItem.setCurrency((int) (Double.parseDouble(s) * 10));
                                                            // The custom item is last, so only the final
                                                            // position is rebound.
                                                            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                                                            updateRechargeButtonText();
                                                        }))
                                .showPopup();
                    }
                });
    }

    private void initDeduction() {
        // Initial text with the cached gold balance and the 100-gold minimum; updateGoldBalance
        // rewrites it whenever prices are recomputed.
        mDeductionTextView.setText(
                getContext()
                        .getString(
                                R.string.qlove_wallet_recharge_gold_tips,
                                WalletAccountManager.getInstance().getGoldBalance(),
                                100));
        // Toggling deduction recomputes the price and may swap the cash buttons for the gold-only
        // button.
        mDeductionSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    mUseGoldDeduction = isChecked;
                    updateRechargeButtonText();
                });
    }

    private void initPayMethod() {
        // Places the last successful method on the right. A gold-only success, which is also the
        // default, falls back to the last tapped cash method, and that defaults to WeChat.
        String lastSuccessPayMethod =
                QuSpUtils.getSharedStringData("key_qlove_wallet_recharge_last_success_paymethod", "GOLDPAY");
        if ("GOLDPAY".equals(lastSuccessPayMethod)) {
            lastSuccessPayMethod =
                    QuSpUtils.getSharedStringData(
                            "key_qlove_wallet_recharge_last_selected_paymethod", "WECHATPAY");
        }
        // Any other stored value leaves isAliInRight false, which puts WeChat on the right.
        switch (lastSuccessPayMethod) {
            case "ALIPAY":
            case "ALIGOLDPAY":
                isAliInRight = true;
                break;
            case "WECHATPAY":
            case "WECHATGOLDPAY":
                isAliInRight = false;
                break;
        }
        // In both layouts leftDrawable pairs with the WeChat label and rightDrawable with the
        // Alipay label, whichever side each ends up on.
        Drawable leftDrawable =
                new DrawableCreator.Builder()
                        .setSolidColor(0xFF61BA46)
                        .setCornersRadius(ScreenUtil.dip2px(6))
                        .build();
        Drawable rightDrawable =
                new DrawableCreator.Builder()
                        .setSolidColor(0xFF07A0F8)
                        .setCornersRadius(ScreenUtil.dip2px(6))
                        .build();
        mLeftPayMethodView.setBackground(isAliInRight ? leftDrawable : rightDrawable);
        mRightPayMethodView.setBackground(isAliInRight ? rightDrawable : leftDrawable);
        // mRealPayMoney is still null here, so both labels show ¥0.00 until a price is computed.
        mLeftPayMethodView.setText(getPayButtonText(!isAliInRight));
        mRightPayMethodView.setText(getPayButtonText(isAliInRight));
        mAliAndWechatGroup.setVisibility(VISIBLE);
        mGoldPayMethodView.setVisibility(GONE);

        View.OnClickListener listener =
                view -> {
                    // Works out the tapped method from the current layout: WeChat is on the left
                    // when Alipay is on the right, and the reverse.
                    boolean isWechat =
                            (isAliInRight && view == mLeftPayMethodView)
                                    || (!isAliInRight && view == mRightPayMethodView);
                    if (isWechat) {
                        // Remembers the tapped cash method, which initPayMethod reads when the
                        // last success was gold-only; with deduction on, the combined gold code is
                        // sent instead.
                        QuSpUtils.setSharedStringData("key_qlove_wallet_recharge_last_selected_paymethod", "WECHATPAY");
                        QLoveToast.showUglyToast("吊起微信支付");
                        mPayMethod = mUseGoldDeduction ? "WECHATGOLDPAY" : "WECHATPAY";
                    } else {
                        QuSpUtils.setSharedStringData("key_qlove_wallet_recharge_last_selected_paymethod", "ALIPAY");
                        QLoveToast.showUglyToast("吊起支付宝");
                        mPayMethod = mUseGoldDeduction ? "ALIGOLDPAY" : "ALIPAY";
                    }
                    doRecharge();
                };
        mLeftPayMethodView.setOnClickListener(listener);
        mRightPayMethodView.setOnClickListener(listener);
        // This button is visible only when the deduction covers the whole price.
        mGoldPayMethodView.setOnClickListener(
                view -> {
                    QLoveToast.showUglyToast("全额金币抵扣");
                    mPayMethod = "GOLDPAY";
                    doRecharge();
                });
    }

    private void initAgreement() {
        // A grey lead-in is followed by the highlighted agreement title; tapping anywhere on the
        // text opens the agreement URL through the browser route.
        SpanUtils.with(mRechargeAgreementTextView)
                .append("进行充值表示您已阅读并同意")
                .setForegroundColor(0xFF999999)
                .append("《用户充值协议》")
                .setForegroundColor(0xFFFD583F)
                .create();
        mRechargeAgreementTextView.setOnClickListener(
                v -> {
                    String url = WebUtils.getWebUrlBuilder(WebUtils.getAgreementPath()).build();
                    ARouter.getInstance()
                            .build("/qlove_base/page/browser_activity")
                            .withString("web_view_url", url)
                            .withBoolean("has_title_bar", true)
                            .withString("title", "充值协议")
                            .navigation(mContext);
                });
    }

    /**
     * Live balance updates need a LifecycleOwner context; without one no observer is registered.
     */
    private void initViewModel() {
        WalletModule walletModule =
                (WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        mWalletViewModel = walletModule.getWalletViewModel();
        // Drops an observer left by an earlier configViews call so updates are not delivered
        // twice.
        removeAccountBalanceDataObserver();
        if (mContext instanceof LifecycleOwner) {
            accountBalanceDataObserver =
                    accountBalanceData -> {
                        if (accountBalanceData == null) {
                            return;
                        }
                        // Each part is refreshed only when it differs from the last data seen, and
                        // then the new data becomes the baseline.
                        if (accountBalanceData.getTotalAmount() != mAccountBalanceData.getTotalAmount()) {
                            refreshAccountBalance(accountBalanceData.getTotalAmount());
                        }
                        if (accountBalanceData.getGoldBalance() != mAccountBalanceData.getGoldBalance()) {
                            // A gold change alters the deduction amount, so the price and buttons
                            // are recomputed.
                            updateRechargeButtonText();
                        }
                        mAccountBalanceData = accountBalanceData;
                    };
            mWalletViewModel
                    .getBalanceLiveData()
                    .observe((LifecycleOwner) mContext, accountBalanceDataObserver);
        }
    }

    /**
     * Nulling the field makes repeated calls no-ops until a new observer is registered.
     */
    private void removeAccountBalanceDataObserver() {
        if (mWalletViewModel != null && accountBalanceDataObserver != null) {
            mWalletViewModel.getBalanceLiveData().removeObserver(accountBalanceDataObserver);
            accountBalanceDataObserver = null;
        }
    }

    @Override
    protected void onDismiss() {
        // Detaching PayService's listener stops pay results from reaching a closed popup.
        removeAccountBalanceDataObserver();
        PayService.getInstance().setOnPayListener(null);
        super.onDismiss();
    }

    /**
     * updateGoldBalance first sets mDeductionGoldAmount for the selected item. Then, with
     * deduction on and at least 100 gold, gold/10000 rounded half-up to cents is subtracted from
     * the price. Price 6.00 with 12345 gold gives 12300 gold, 1.23 off, and 4.77 to pay. Price
     * 1.00 with 50000 gold caps at 10000 and pays 0.00, so the gold-only button replaces the cash
     * pair.
     */
    private void updateRechargeButtonText() {
        updateGoldBalance();
        if (mSelectedRechargeItem == null) {
            return;
        }
        mRealPayMoney = BigDecimal.valueOf(mSelectedRechargeItem.getMoney());
        BigDecimal deductionGoldMoney = BigDecimal.ZERO;
        if (mUseGoldDeduction && mDeductionGoldAmount >= 100) {
            deductionGoldMoney =
                    BigDecimal.valueOf(mDeductionGoldAmount)
                            .divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
        }
        mRealPayMoney = mRealPayMoney.subtract(deductionGoldMoney);
        // Labels are refreshed in both branches so that the amounts match the new mRealPayMoney
        // even while they are hidden.
        if (mUseGoldDeduction && mRealPayMoney.compareTo(BigDecimal.ZERO) <= 0) {
            mLeftPayMethodView.setText(getPayButtonText(!isAliInRight));
            mRightPayMethodView.setText(getPayButtonText(isAliInRight));
            mAliAndWechatGroup.setVisibility(GONE);
            mGoldPayMethodView.setVisibility(VISIBLE);
        } else {
            mLeftPayMethodView.setText(getPayButtonText(!isAliInRight));
            mRightPayMethodView.setText(getPayButtonText(isAliInRight));
            mAliAndWechatGroup.setVisibility(VISIBLE);
            mGoldPayMethodView.setVisibility(GONE);
        }
    }

    /**
     * Builds a two-line label: the brand icon and name, then the current amount to two decimals,
     * with a null amount shown as 0.00.
     */
    private SpannableStringBuilder getPayButtonText(boolean isAliPay) {
        return SpanUtils.with(null)
                .appendImage(
                        isAliPay ? R.drawable.qlove_wallet_ic_ali : R.drawable.qlove_wallet_ic_wechat,
                        2)
                .appendLine(isAliPay ? " 支付宝" : " 微信支付")
                .setVerticalAlign(2)
                .append(String.format(Locale.getDefault(), "(¥%.2f)", mRealPayMoney == null ? BigDecimal.ZERO : mRealPayMoney))
                .create();
    }

    private void updateGoldBalance() {
        long goldBalanceAmount = WalletAccountManager.getInstance().getGoldBalance();
        // Below 100 gold no deduction is possible, so the switch is forced off and disabled; if it
        // was on, its listener also clears mUseGoldDeduction.
        if (goldBalanceAmount < 100) {
            mDeductionTextView.setText(
                    getContext()
                            .getString(R.string.qlove_wallet_recharge_gold_tips, goldBalanceAmount, 100));
            mDeductionSwitch.setChecked(false);
            mDeductionSwitch.setEnabled(false);
            return;
        }
        // Rounds down to whole hundreds, so 12345 becomes 12300.
        mDeductionGoldAmount = goldBalanceAmount - (goldBalanceAmount % 100);
        if (mSelectedRechargeItem != null) {
            // Caps the deduction at the item price in gold at 10000 gold per yuan, so a 1.00 item
            // caps it at 10000.
            double goldAmountForRegion = mSelectedRechargeItem.getMoney() * 10000;
            if (mDeductionGoldAmount > goldAmountForRegion) {
                mDeductionGoldAmount =
                        BigDecimal.valueOf(mSelectedRechargeItem.getMoney())
                                .multiply(BigDecimal.valueOf(10000))
                                .setScale(0, BigDecimal.ROUND_HALF_UP)
                                .longValue();
            }
        }
        // With isQLS set, the switch is not touched here. Otherwise deduction is switched on once
        // after the first list load, and later choices by the user are kept.
        if (!QuLoveConfig.get().isQLS()) {
            if (mHasRequestRechargeList && !mHasInitSwitchStatus) {
                // setChecked fires the switch listener, which re-enters updateRechargeButtonText;
                // the repeated setChecked(true) there changes nothing, so the re-entry stops.
                mDeductionSwitch.setChecked(true);
                mHasInitSwitchStatus = true;
            }
            mDeductionSwitch.setEnabled(true);
        }
        // Shows the deduction in yuan to two decimals, so 12300 gold reads ¥1.23.
        BigDecimal goldMoneyAmount = BigDecimal.valueOf(mDeductionGoldAmount).divide(BigDecimal.valueOf(10000), 2, BigDecimal.ROUND_HALF_UP);
        String moneyStr = String.format(Locale.getDefault(), "¥%s", goldMoneyAmount.toString());
        SpanUtils.with(mDeductionTextView)
                .append(
                        String.format(
                                Locale.getDefault(),
                                "共有%1s金币，可使用%2s抵扣 ",
                                goldBalanceAmount,
                                mDeductionGoldAmount))
                .setForegroundColor(0xFF333333)
                .append(moneyStr)
                .setForegroundColor(0xFFFD583F)
                .create();
    }

    /**
     * Errors show the ERROR state and empty responses show the EMPTY state, and both retry from
     * their status views.
     */
    private void requestRechargeList() {
        WalletModel.requestRechargeList().subscribe(
                new HttpSubscriber<RechargeListData>() {
                    @Override
                    public void onNext(RechargeListData data) {
                        if (data != null && !ObjectUtils.isEmpty(data.getConfList())) {
                            mHasRequestRechargeList = true;
                            if (mRechargeItemList == null) {
                                mRechargeItemList = new ArrayList<>();
                            }

                            // Replaces the existing list. Daily discounts are applied here if
                            // the discount request has already stored a bean.
                            mRechargeItemList.clear();
                            mRechargeItemList.addAll(
                                    RechargeAdapter.buildDiscountData(
                                            data.getConfList(),
                                            mTopUpDiscountBean == null ? null : mTopUpDiscountBean.getDailyTopUpConfig()));
                            // Appends the custom-amount entry last; the click handler and the
                            // input callback rely on that position.
                            mRechargeItemList.add(new RechargeItem(-1));
                            // Reselects the stored index so that a reload keeps the same position
                            // highlighted.
                            mSelectedRechargeItem = mRechargeItemList.get(mSelectedPosition);
                            if (mSelectedRechargeItem != null) {
                                mSelectedRechargeItem.setSelected(true);
                                updateRechargeButtonText();
                            }
                            // Full refresh, because the whole list was replaced.
                            mAdapter.notifyDataSetChanged();
                            mStatusLayout.setViewState(ViewState.CONTENT);
                        } else {
                            QLoveToast.showUglyToast("接口无数据");
                            mStatusLayout.setViewState(ViewState.EMPTY);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        QLoveToast.showUglyToast("接口出错");
                        mStatusLayout.setViewState(ViewState.ERROR);
                    }
                });
    }

    private void doRecharge() {
        // Needs a selected item and a method, then a positive currency, which rules out a custom
        // item left at zero.
        if (mSelectedRechargeItem == null || TextUtils.isEmpty(mPayMethod)) {
            QLoveToast.showCenterToast("请先选择充值金额");
            return;
        }
        if (mSelectedRechargeItem.getCurrency() <= 0) {
            QLoveToast.showCenterToast("请填入充值金额，至少充值1玫瑰");
            return;
        }
        WalletReport.reportRechargeClick((int) mSelectedRechargeItem.getMoney(), true, mPayMethod, mUseGoldDeduction);
        // The order carries the product, its currency amount, the cash due from
        // updateRechargeButtonText and, only with deduction on, the gold to spend.
        WalletModel.createRechargeOrder(
                new QuRequestUtil.Builder()
                        .append("userId", QuAccountManager.getInstance().getUserId())
                        .append("paymentCurrency", "156")
                        .append("rechargeType", "00")
                        .append("activityType", 0)
                        .append("clientOs", "ANDROID")
                        .append("clientVersion", "0.22.0")
                        .append("channel", QuLoveConfig.X_PLATFORM)
                        .append("agentUserId", "")
                        .append("roomId", "")
                        .append("paymentMethod", mPayMethod)
                        .append("productId", mSelectedRechargeItem.getId())
                        .append("coins", mSelectedRechargeItem.getCurrency())
                        .append("paymentAmount", mRealPayMoney)
                        .append("payGold", mUseGoldDeduction ? mDeductionGoldAmount : 0L)
                        .build())
                .subscribe(
                        new HttpSubscriber<OrderBean>() {
                            @Override
                            public void onNext(OrderBean data) {
                                if (data != null) {
                                    // This popup registers for the pay result only once an order
                                    // exists; onDismiss clears the registration.
                                    PayService.getInstance().setOnPayListener(RechargePopup.this);
                                    // The pay flow starts from the current top activity rather
                                    // than from this popup's context.
                                    PayService.getInstance().doPay(ApplicationUtils.getApp().getTopActivity(), mPayMethod, data);
                                }
                            }
                        });
    }

    @Override
    public void onPaySuccess(String payMethod) {
        // initPayMethod reads this stored method to put it on the right next time; a gold-only
        // success makes it fall back to the last tapped cash method.
        QuSpUtils.setSharedStringData("key_qlove_wallet_recharge_last_success_paymethod", payMethod);
        QLoveToast.showCenterToast("充值成功");
        if (mOutListener != null) {
            mOutListener.onPaySuccess(payMethod);
        }
        if (mAutoDismiss) {
            dismiss();
        }
        // Refetches the wallet so the observer updates the balance and the deduction.
        if (mWalletViewModel != null) {
            mWalletViewModel.requestWalletAccount();
        }
        WalletReport.reportRechargeSuccess((int) mSelectedRechargeItem.getMoney(), true, payMethod, mUseGoldDeduction);
    }

    @Override
    public void onPayCancel() {
        if (mOutListener != null) {
            mOutListener.onPayCancel();
        }
        // 延迟300ms后显示支付取消提示
        RxTimer.timer(
                300L,
                () -> {
                    // Skips the dialog if this popup was closed during the delay; confirming the
                    // dialog dismisses this popup through RechargeConfirmListener.
                    if (!isShow() || !isShown()) {
                        return;
                    }
                    new UPopup.Builder(mContext)
                            .hasShadowBg(true)
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .asConfirm(
                                    "支付取消",
                                    "如已抵扣金币，将在2小时内返还",
                                    null,
                                    "我知道了",
                                    new RechargeConfirmListener(this),
                                    true)
                            .showPopup();
                });
        // Refreshes the wallet after a cancel, the same as after a success.
        if (mWalletViewModel != null) {
            mWalletViewModel.requestWalletAccount();
        }
    }

    @Override
    public void onPayFinished() {
        // Shows a toast and forwards to the caller's listener only; unlike cancel and success, it
        // does not refresh the wallet.
        QLoveToast.showUglyToast("充值结束");
        if (mOutListener != null) {
            mOutListener.onPayFinished();
        }
    }

    @Override
    public void onPayFail() {
        // Shows a toast and forwards to the caller's listener; the popup stays open so the user
        // can retry.
        QLoveToast.showUglyToast("充值失败");
        if (mOutListener != null) {
            mOutListener.onPayFail();
        }
    }


}
