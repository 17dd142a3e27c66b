/*
 * Shows a rose balance and a grid of recharge options, lets the user pick an amount (including a
 * custom one), offset part of the price with gold coins, and start a WeChat, Alipay or gold-only
 * payment. onViewCreated builds the views, then starts the balance observer, the discount request
 * and the recharge-list request, which run independently; whichever of the two requests finishes
 * second merges the daily discount config into the list. Every change of selected item, deduction
 * switch or gold balance leads to updateRechargeButtonText, which recomputes mRealPayMoney and the
 * button texts. doRecharge creates an order on the server and hands it to PayService, whose
 * callbacks return through the OnPayListener methods and refresh balance and discounts.
 */
package com.minoto.biz.wallet.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.config.OnPayListener;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.fragment.BaseFragment;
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
import com.minoto.biz.wallet.databinding.QloveWalletLayoutFragmentRoseBinding;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.pay.PayService;
import com.minoto.biz.wallet.popup.RechargeInputPop;
import com.minoto.biz.wallet.report.WalletReport;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.ui.multistatus.ViewState;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.enums.PopupAnimation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as PayService's listener just before each payment and clears that registration
 * in onDestroy.
 */
public class RoseWalletFragment extends BaseFragment implements OnPayListener {

	private QloveWalletLayoutFragmentRoseBinding roseBinding;
	private Context mContext;
	private AccountBalanceData mAccountBalanceData;
	private WalletViewModel mWalletViewModel;
	private RechargeAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; it is filled in place so the adapter sees the items, with
	 * the custom-amount entry (id -1) appended last.
	 */
	private List<RechargeItem> mRechargeItemList = new ArrayList<>();

	/**
	 * Starts at 0, so the first item of a freshly loaded list is the one preselected.
	 */
	private int mSelectedPosition;
	private RechargeItem mSelectedRechargeItem; // 选中的充值项
	private String mPayMethod; // 支付方式
	/**
	 * Null until updateRechargeButtonText runs with a selected item; sent to the server as
	 * paymentAmount.
	 */
	private BigDecimal mRealPayMoney; // 真实支付金额，扣除金币抵扣后的金额

	/**
	 * Coins to deduct: the balance rounded down to a multiple of 100, capped at the selected price
	 * expressed in coins (1 coin = 1/10000 yuan).
	 */
	private long mDeductionGoldAmount;
	/**
	 * Mirrors the deduction switch and decides between the plain and the gold-combined payment
	 * method codes at click time.
	 */
	private boolean mUseGoldDeduction;
	/**
	 * Together with mHasInitSwitchStatus, makes the deduction switch turn on by itself only once,
	 * after the list has loaded.
	 */
	private boolean mHasRequestRechargeList;
	private boolean mHasInitSwitchStatus;
	/**
	 * True when Alipay occupies the right button and WeChat the left; both the label setup and the
	 * click listener read it, so text and action stay matched.
	 */
	private boolean isAliInRight;
	/**
	 * Kept so a recharge list that arrives after the discount response can still apply its daily
	 * config.
	 */
	private TopUpDiscountBean mTopUpDiscountBean;

	/**
	 * Held in a field so it can be removed from the shared LiveData before re-registering and when
	 * the view is destroyed.
	 */
	private Observer<AccountBalanceData> accountBalanceDataObserver;

	public static RoseWalletFragment newInstance() {
		return new RoseWalletFragment();
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		roseBinding = QloveWalletLayoutFragmentRoseBinding.inflate(inflater);
		return roseBinding.getRoot();
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		// Shows the cached balance at once; the LiveData observer updates it when newer data
		// arrives.
		mAccountBalanceData = WalletAccountManager.getInstance().getBalanceData();
		refreshAccountBalance(mAccountBalanceData.getTotalAmount());

		// Order matters: the status views must exist before a request switches state, the adapter
		// must be set before responses touch mAdapter, and initPayMethod sets isAliInRight before
		// any pay button text is built.
		initStatusLayout();
		initRecyclerView();
		initDeduction();
		initPayMethod();
		initAgreement();

		// 玫瑰明细前往玫瑰明细页面
		roseBinding.tvViewDetails.setOnClickListener(v -> {
			String url = WebUtils.getWebUrlBuilder("records/index.html").build();
			ARouter.getInstance()
					.build("/qlove_base/page/browser_activity")
					.withString("web_view_url", url)
					.withBoolean("has_title_bar", true)
					.withString("title", "玫瑰明细")
					.navigation(getContext());
			WalletReport.reportEvent("rose_account_detail_click");
		});

		initViewModel();
		getDiscountInfo();
		requestRechargeList();
	}

	private void refreshAccountBalance(long accountBalanceAmount) {
		roseBinding.tvAmount.setText(String.valueOf(accountBalanceAmount));
	}

	private void initStatusLayout() {
		TextView errorView = new TextView(getContext());
		FrameLayout.LayoutParams errorLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		errorLayoutParams.gravity = Gravity.CENTER;
		errorView.setLayoutParams(errorLayoutParams);
		errorView.setText("加载错误，点击重新加载");
		// Tapping the error text shows the spinner and retries; the success handler then switches
		// to CONTENT or EMPTY.
		errorView.setOnClickListener(v -> {
			roseBinding.statusLayout.setViewState(ViewState.LOADING);
			requestRechargeList();
		});
		roseBinding.statusLayout.setViewForState(errorView, ViewState.ERROR, false);

		TextView emptyView = new TextView(getContext());
		FrameLayout.LayoutParams emptyLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		emptyLayoutParams.gravity = Gravity.CENTER;
		emptyView.setLayoutParams(errorLayoutParams);
		emptyView.setText("空数据，服务器出了点小问题");
		emptyView.setOnClickListener(v -> {
			roseBinding.statusLayout.setViewState(ViewState.LOADING);
			requestRechargeList();
		});
		roseBinding.statusLayout.setViewForState(emptyView, ViewState.EMPTY, false);

		ProgressBar progressBar = new ProgressBar(getContext());
		int pbSize = ScreenUtil.dp2px(24);
		FrameLayout.LayoutParams pbLayoutParams = new FrameLayout.LayoutParams(pbSize, pbSize);
		pbLayoutParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(pbLayoutParams);
		roseBinding.statusLayout.setViewForState(progressBar, ViewState.LOADING, true);
	}

	private void initRecyclerView() {
		roseBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
		roseBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds 6dp on every side of each cell, so neighbouring cells end up 12dp apart
				// while the grid edge keeps 6dp.
				int space = ScreenUtil.dip2px(6);
				outRect.left = space;
				outRect.right = space;
				outRect.top = space;
				outRect.bottom = space;
			}
		});
		mAdapter = new RechargeAdapter(mRechargeItemList);
		roseBinding.recyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Clears the old highlight first; before any tap mSelectedPosition is 0, the item
			// preselected when the list loads.
			mRechargeItemList.get(mSelectedPosition).setSelected(false);
			mAdapter.notifyItemChanged(mSelectedPosition);
			mSelectedPosition = position;   // 刷新选中状态
			RechargeItem item = mRechargeItemList.get(position);
			item.setSelected(true);
			mAdapter.notifyItemChanged(mSelectedPosition);
			mSelectedRechargeItem = item;
			// Recomputes the deduction cap and payable amount for the new item before any popup
			// opens.
			updateRechargeButtonText(); // 根据此项充值价格更新按钮文案

			// The popup needs a Context, so nothing more is done once the fragment is detached.
			if (getContext() == null) {
				return;
			}

			// 自定义金额的充值项，弹出输入框
			if (item.getId() == -1) {
				WalletReport.reportRechargeInputShow(false);
				new UPopup.Builder(getContext())
						.autoOpenSoftInput(true)
						.asCustom(new RechargeInputPop(getContext())
								.setInputChangedListener(inputStr -> {
									// Cleared input counts as zero so parsing never sees an empty
									// string; a zero currency is later rejected by doRecharge.
									if (ObjectUtils.isEmpty(inputStr)) {
										inputStr = "0";
									}
									item.setMoney(Double.parseDouble(inputStr));
									item.setMoneyStr(Double.parseDouble(inputStr) + "元");
									// One yuan buys ten roses, so an input of "12.5" gives money
									// 12.5, label "12.5元" and currency 125.
									item.setCurrency((int) (Double.parseDouble(inputStr) * 10));
									// Refreshes the last row, where the custom item sits.
									mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
									updateRechargeButtonText(); // 根据此项充值价格更新按钮文案
								}))
						.showPopup();
			}
		});
	}

	private void initDeduction() {
		// Starts with the below-threshold tip built from the gold balance and the 100-coin
		// minimum; updateGoldBalance replaces it once a balance of at least 100 is seen.
		roseBinding.tvDeduction.setText(getContext().getString(R.string.qlove_wallet_recharge_gold_tips, WalletAccountManager.getInstance().getGoldBalance(), 100));

		roseBinding.switchDeduction.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mUseGoldDeduction = isChecked;
			updateRechargeButtonText(); // 根据此项充值价格更新按钮文案
		});
	}

	private void initPayMethod() {
		// 优先使用上一次成功的支付方式，若为金币支付则改用上一次选择的支付方式
		String payMethod = QuSpUtils.getSharedStringData("key_qlove_wallet_recharge_last_success_paymethod", "GOLDPAY");
		if ("GOLDPAY".equals(payMethod)) {
			payMethod = QuSpUtils.getSharedStringData("key_qlove_wallet_recharge_last_selected_paymethod", "WECHATPAY");
		}

		// The preferred method goes on the right; a value matched by no case leaves isAliInRight
		// false, putting WeChat on the right.
		switch (payMethod) {
			case "ALIPAY":
			case "ALIGOLDPAY":
				isAliInRight = true;
				break;
			case "WECHATPAY":
			case "WECHATGOLDPAY":
				isAliInRight = false;
				break;

		}

		Drawable drawableGreen = new DrawableCreator.Builder()
				.setSolidColor(0xFF61BA46)
				.setCornersRadius(ScreenUtil.dip2px(6))
				.build();
		Drawable drawableBlue = new DrawableCreator.Builder()
				.setSolidColor(0xFF07A0F8)
				.setCornersRadius(ScreenUtil.dip2px(6))
				.build();
		// The green drawable always backs the WeChat button and the blue one the Alipay button, on
		// whichever side each sits.
		roseBinding.viewLeftPayMethod.setBackground(isAliInRight ? drawableGreen : drawableBlue);
		roseBinding.viewRightPayMethod.setBackground(isAliInRight ? drawableBlue : drawableGreen);
		roseBinding.viewLeftPayMethod.setText(getPayButtonText(!isAliInRight));
		roseBinding.viewRightPayMethod.setText(getPayButtonText(isAliInRight));

		// Starts with the two-button group; updateRechargeButtonText swaps to the gold-only button
		// when the deduction covers the whole price.
		roseBinding.groupWechatAndAliPay.setVisibility(View.VISIBLE);
		roseBinding.viewGoldRecharge.setVisibility(View.GONE);

		View.OnClickListener listener = v -> {
			// Works out which view is WeChat from isAliInRight; with Alipay on the right, the left
			// view is WeChat.
			if (isAliInRight ? v == roseBinding.viewLeftPayMethod : v == roseBinding.viewRightPayMethod) {
				QuSpUtils.setSharedStringData("key_qlove_wallet_recharge_last_selected_paymethod", "WECHATPAY");
				QLoveToast.showUglyToast("吊起微信支付");
				// The gold-combined code is chosen while the switch is on, so the order also
				// carries mDeductionGoldAmount as payGold.
				mPayMethod = mUseGoldDeduction ? "WECHATGOLDPAY" : "WECHATPAY";
				doRecharge();
			} else {
				QuSpUtils.setSharedStringData("key_qlove_wallet_recharge_last_selected_paymethod", "ALIPAY");
				QLoveToast.showUglyToast("吊起支付宝");
				mPayMethod = mUseGoldDeduction ? "ALIGOLDPAY" : "ALIPAY";
				doRecharge();
			}
		};
		roseBinding.viewLeftPayMethod.setOnClickListener(listener);
		roseBinding.viewRightPayMethod.setOnClickListener(listener);
		roseBinding.viewGoldRecharge.setOnClickListener(v -> {
			QLoveToast.showUglyToast("全额金币抵扣");
			mPayMethod = "GOLDPAY";
			doRecharge();
		});
	}

	private void initAgreement() {
		SpanUtils.with(roseBinding.tvRechargeAgreement)
				.append("进行充值表示您已阅读并同意")
				.setForegroundColor(0xFF999999)
				.append("《用户充值协议》")
				.setForegroundColor(0xFFFD583F)
				.create();

		roseBinding.tvRechargeAgreement.setOnClickListener(view -> {
			String url = WebUtils.getWebUrlBuilder(WebUtils.getAgreementPath()).build();
			ARouter.getInstance()
					.build("/qlove_base/page/browser_activity")
					.withString("web_view_url", url)
					.withBoolean("has_title_bar", true)
					.withString("title", "充值协议")
					.navigation(getContext());
		});
	}

	private void initViewModel() {
		WalletModule walletModule = (WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
		mWalletViewModel = walletModule.getWalletViewModel();
		// Drops the observer from any earlier call so repeated initialisation does not stack
		// observers on the module-wide LiveData.
		removeAccountBalanceDataObserver();
		accountBalanceDataObserver = accountBalanceData -> {
			if (accountBalanceData == null) {
				return;
			}
			// Only changed values trigger work: a new total refreshes the rose count, and a new
			// gold balance re-runs the deduction and price calculation.
			if (accountBalanceData.getTotalAmount() != mAccountBalanceData.getTotalAmount()) {
				refreshAccountBalance(accountBalanceData.getTotalAmount());
			}
			if (accountBalanceData.getGoldBalance() != mAccountBalanceData.getGoldBalance()) {
				updateRechargeButtonText();
			}
			mAccountBalanceData = accountBalanceData;
		};
		// Bound to the fragment's lifecycle, and also removed explicitly in onDestroyView.
		mWalletViewModel.getBalanceLiveData().observe(this, accountBalanceDataObserver);
	}

	private void removeAccountBalanceDataObserver() {
		if (mWalletViewModel != null && accountBalanceDataObserver != null) {
			mWalletViewModel.getBalanceLiveData().removeObserver(accountBalanceDataObserver);
			accountBalanceDataObserver = null;
		}
	}

	@Override
	protected void onViewDestroyed() {
	}

	@Override
	public void onDestroyView() {
		// Removes the observer before the binding's views go away.
		removeAccountBalanceDataObserver();
		super.onDestroyView();
	}

	/**
	 * 根据充值价格更新按钮文案
	 */
	private void updateRechargeButtonText() {
		// Runs first so mDeductionGoldAmount follows the current balance and price; with under 100
		// coins it unchecks the switch, which fires the switch listener and re-enters this method
		// with deduction off.
		updateGoldBalance();
		if (mSelectedRechargeItem == null) {
			return;
		}
		// 根据充值项获取需支付的金额，扣除金币抵扣部分
		mRealPayMoney = BigDecimal.valueOf(mSelectedRechargeItem.getMoney());
		BigDecimal goldAmountInYuan = BigDecimal.ZERO;
		// A deduction under 100 coins is ignored; the division rounds half-up to two decimals.
		if (mUseGoldDeduction && mDeductionGoldAmount >= 100) {
			goldAmountInYuan = BigDecimal.valueOf(mDeductionGoldAmount).divide(BigDecimal.valueOf(10000),2, BigDecimal.ROUND_HALF_UP);
		}
		mRealPayMoney = mRealPayMoney.subtract(goldAmountInYuan);
		// 如果扣除金币后，需支付的金额不大于0，则显示全金币抵扣按钮
		if (mUseGoldDeduction && mRealPayMoney.compareTo(BigDecimal.ZERO) <= 0) {
			// Labels are refreshed in both branches so each shows the new mRealPayMoney.
			roseBinding.viewLeftPayMethod.setText(getPayButtonText(!isAliInRight));
			roseBinding.viewRightPayMethod.setText(getPayButtonText(isAliInRight));
			roseBinding.groupWechatAndAliPay.setVisibility(View.GONE);
			roseBinding.viewGoldRecharge.setVisibility(View.VISIBLE);
		} else {
			roseBinding.viewLeftPayMethod.setText(getPayButtonText(!isAliInRight));
			roseBinding.viewRightPayMethod.setText(getPayButtonText(isAliInRight));
			roseBinding.groupWechatAndAliPay.setVisibility(View.VISIBLE);
			roseBinding.viewGoldRecharge.setVisibility(View.GONE);
		}
	}

	/**
	 * @param isAliPay true，支付宝支付；false，微信支付
	 */
	private SpannableStringBuilder getPayButtonText(boolean isAliPay) {
		// Builds the icon, a label ending in a line break and the payable amount with two
		// decimals, showing (¥0.00) before any item has been priced.
		return SpanUtils.with(null)
				.appendImage(isAliPay ? R.drawable.qlove_wallet_ic_ali : R.drawable.qlove_wallet_ic_wechat, SpanUtils.ALIGN_CENTER)
				.appendLine(isAliPay ? " 支付宝" : " 微信支付").setVerticalAlign(SpanUtils.ALIGN_CENTER)
				.append(String.format(Locale.getDefault(), "(¥%.2f)", mRealPayMoney == null ? BigDecimal.ZERO : mRealPayMoney))
				.create();
	}

	private void updateGoldBalance() {
		long goldBalance = WalletAccountManager.getInstance().getGoldBalance();
		// 金币余额小于100，提示金币无法抵扣
		if (goldBalance < 100) {
			roseBinding.tvDeduction.setText(getContext().getString(R.string.qlove_wallet_recharge_gold_tips, goldBalance, 100));
			roseBinding.switchDeduction.setChecked(false);
			roseBinding.switchDeduction.setEnabled(false);
			return;
		}

		// Rounds down to whole hundreds, so 12345 coins give 12300 deductible.
		mDeductionGoldAmount = goldBalance - goldBalance % 100;
		if (mSelectedRechargeItem != null) {
			double money = mSelectedRechargeItem.getMoney();
			// Caps the deduction at the price in coins; 0.5 yuan is 5000 coins, so 12300 becomes
			// 5000.
			if (money * 10000 < mDeductionGoldAmount) {
				mDeductionGoldAmount = BigDecimal.valueOf(money).multiply(BigDecimal.valueOf(10000)).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
			}
		}
		// 非 QLS 时，拿到充值列表后首次默认打开金币抵扣开关
		if (!QuLoveConfig.get().isQLS()) {
			// Turns the switch on once, the first time the list has loaded and the balance
			// qualifies; later changes by the user are left alone.
			if (mHasRequestRechargeList && !mHasInitSwitchStatus) {
				roseBinding.switchDeduction.setChecked(true);
				mHasInitSwitchStatus = true;
			}
			roseBinding.switchDeduction.setEnabled(true);
		}

		// 1金币 = 1/10000元
		BigDecimal deductionAmountDecimal = BigDecimal.valueOf(mDeductionGoldAmount).divide(BigDecimal.valueOf(10000),2, BigDecimal.ROUND_HALF_UP);
		String deductionAmount = String.format(Locale.getDefault(), "¥%s", deductionAmountDecimal.toString());
		SpanUtils.with(roseBinding.tvDeduction)
				.append(String.format(Locale.getDefault(), "共有%1s金币，可使用%2s抵扣 ", goldBalance, mDeductionGoldAmount))
				.setForegroundColor(0xff333333)
				.append(deductionAmount)
				.setForegroundColor(0xFFFD583F)
				.create();
	}

	private void getDiscountInfo() {
		WalletModel.getTopUpDiscountInfo()
				.subscribe(new HttpSubscriber<TopUpDiscountBean>(){
					@Override
					public void onNext(TopUpDiscountBean topUpDiscountBean) {
						// A null response is ignored and leaves the earlier discount state in
						// place.
						if(topUpDiscountBean != null){
							handleDiscount(topUpDiscountBean);
						}
					}
				});
	}

	private void handleDiscount(TopUpDiscountBean bean) {
		roseBinding.viewFirstTips.setVisibility(bean.canShowFirstDiscount() ? View.VISIBLE : View.GONE);
		// Stored before the config check so requestRechargeList can use it when the list arrives
		// later.
		mTopUpDiscountBean = bean;
		if(bean.getDailyTopUpConfig() == null || bean.getDailyTopUpConfig().isEmpty()){
			return;
		}
		// Applies the daily config to the items already in the adapter; when the list arrives
		// after this, requestRechargeList applies it instead.
		List<RechargeItem> discountData = RechargeAdapter.buildDiscountData(mAdapter.getData(), mTopUpDiscountBean.getDailyTopUpConfig());
		if(discountData != null){
			mAdapter.setNewData(discountData);
		}
	}

	private void requestRechargeList() {
		WalletModel.requestRechargeList()
				.subscribe(new HttpSubscriber<RechargeListData>() {
					@Override
					public void onNext(RechargeListData rechargeListData) {
						// A missing or empty config list shows the EMPTY view, whose tap retries;
						// nothing is added to the list in that case.
						if (rechargeListData == null || ObjectUtils.isEmpty(rechargeListData.getConfList())) {
							QLoveToast.showUglyToast("接口无数据");
							roseBinding.statusLayout.setViewState(ViewState.EMPTY);
							return;
						}

						mHasRequestRechargeList = true;
						if (mRechargeItemList == null) {
							mRechargeItemList = new ArrayList<>();
						}
						// Items are appended to the shared list, merged with the daily discount
						// config when that response came first.
						mRechargeItemList.addAll(RechargeAdapter.buildDiscountData(rechargeListData.getConfList(), mTopUpDiscountBean == null ? null : mTopUpDiscountBean.getDailyTopUpConfig()));
						// 增加一个充值其它金额的充值项实体数据
						mRechargeItemList.add(new RechargeItem(-1));
						// Preselects the item at mSelectedPosition and prices it so the pay
						// buttons show an amount.
						mSelectedRechargeItem = mRechargeItemList.get(mSelectedPosition);
						if (mSelectedRechargeItem != null) {
							mSelectedRechargeItem.setSelected(true);
							updateRechargeButtonText();
						}
						// A full refresh is needed because the list was filled in place behind the
						// adapter.
						mAdapter.notifyDataSetChanged();
						roseBinding.statusLayout.setViewState(ViewState.CONTENT);
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						QLoveToast.showUglyToast("接口出错");
						// Shows the error view, whose tap retries the request.
						roseBinding.statusLayout.setViewState(ViewState.ERROR);
					}
				});
	}

	/**
	 * 发起充值请求
	 */
	private void doRecharge() {
		// mPayMethod is set by a pay button just before this call, so the guard mostly catches the
		// case of no item selected yet.
		if (mSelectedRechargeItem == null || TextUtils.isEmpty(mPayMethod)) {
			ToastUtils.showShort("请先选择充值金额");
			return;
		}
		// A custom item left at zero, or any item without a currency, is rejected before any order
		// is created.
		if (mSelectedRechargeItem.getCurrency() <= 0) {
			ToastUtils.showShort("请填入充值金额，至少充值1玫瑰");
			return;
		}

		// The money is truncated to whole yuan only for the report; the order carries the exact
		// mRealPayMoney.
		WalletReport.reportRechargeClick((int) mSelectedRechargeItem.getMoney(), false, mPayMethod, mUseGoldDeduction);
		// The order carries the item id, its rose count, the amount left after deduction and, only
		// with the switch on, the deducted coins, matching the gold-combined method code.
		WalletModel.createRechargeOrder(new QuRequestUtil.Builder()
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
				.append("payGold", mUseGoldDeduction ? mDeductionGoldAmount : 0)
				.build())
				.subscribe(new HttpSubscriber<OrderBean>() {
					@Override
					public void onNext(OrderBean orderBean) {
						if (orderBean != null) {
							// 设置支付结果回调后发起支付
							PayService.getInstance().setOnPayListener(RoseWalletFragment.this);
							PayService.getInstance().doPay(getActivity(), mPayMethod, orderBean);
						}
					}

					@Override
					public void onError(Throwable e) {
						// An order creation failure shows the throwable's message directly.
						ToastUtils.showShort(e.getMessage());
					}
				});
	}

	@Override
	public void onDestroy() {
		// 清空支付监听
		PayService.getInstance().setOnPayListener(null);
		super.onDestroy();
	}

	@Override
	public void onPaySuccess(String payMethod) {
		// A completed recharge can change discount eligibility, so the discount info is fetched
		// again.
		getDiscountInfo();
		// initPayMethod reads this the next time the screen opens to put this method on the right.
		QuSpUtils.setSharedStringData("key_qlove_wallet_recharge_last_success_paymethod", payMethod);
		QLoveToast.showCenterToast("充值成功");

		// requestWalletAccount reloads the account; the LiveData update reaches the observer,
		// which refreshes the balance shown.
		WalletViewModel currentViewModel = mWalletViewModel;
		if (currentViewModel != null) {
			currentViewModel.requestWalletAccount();
		}
		WalletViewModel viewModel = mWalletViewModel;
		if (viewModel != null) {
			viewModel.requestWalletAccount();
		}
		WalletReport.reportRechargeSuccess((int) mSelectedRechargeItem.getMoney(), false, payMethod, mUseGoldDeduction);
	}

	@Override
	public void onPayCancel() {
		// Waits 300 ms before the dialog and re-checks the Context, since the fragment may have
		// been detached meanwhile.
		RxTimer.timer(300, () -> {
			if (getContext() == null) {
				return;
			}

			new UPopup.Builder(getContext())
					.hasShadowBg(true)
					.popupAnimation(PopupAnimation.NoAnimation)
					.asConfirm("支付取消", "如已抵扣金币，将在2小时内返还", null, "我知道了", new SimplePopupListener(){

						@Override
						public void onConfirm() {
							super.onConfirm();
							onDismiss();
						}
					}, true)
					.showPopup();

		});
		// Reloads the account at once so the balance and gold shown follow the server's state
		// after the cancellation.
		WalletViewModel currentViewModel = mWalletViewModel;
		if (currentViewModel != null) {
			currentViewModel.requestWalletAccount();
		}
	}

	@Override
	public void onPayFinished() {
		QLoveToast.showUglyToast("充值结束");
		// Fetches the discount info again after any finished payment.
		getDiscountInfo();
	}

	@Override
	public void onPayFail() {
		QLoveToast.showUglyToast("充值失败");
	}
}
