/*
 * Shows the withdrawal channels as a bottom sheet and sends the user on to either the amount input
 * popup or a binding flow. The channel list is fetched from the wallet service, and the sheet
 * stays hidden until the first fetch succeeds; a failed fetch dismisses it. A tap on a bound
 * WeChat or Alipay row opens WithdrawInputPop at once. A bound bank row first needs a
 * withdraw-info check that reports the info as filled. That check runs in the background after
 * each list load and again on click when no result is held. A successful bind, or the bus tag
 * after a bank row was chosen, reloads the list.
 */
package com.minoto.biz.wallet.popup;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.base.widget.QuDividerItemDecoration;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.WalletTags;
import com.minoto.biz.wallet.bean.WithdrawCheckBean;
import com.minoto.biz.wallet.bean.WithdrawWay;
import com.minoto.biz.wallet.bean.WithdrawWayList;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.http.WalletService;
import com.minoto.biz.wallet.report.WalletReportConstants;
import com.minoto.biz.wallet.report.WalletReportType;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BottomPopupView;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.IAuthCallback;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击了钱包点中的提现按钮后，先弹出的提现方式选择。
 */
public class WithdrawWayPop extends BottomPopupView {
  /**
   * Backing list for the adapter; later loads clear and refill this same instance so the adapter
   * keeps seeing it.
   */
  private List<WithdrawWay> withdrawWayList;
  private QuBaseAdapter<WithdrawWay, QuViewHolder> adapter;
  /**
   * Last tapped row. showWithdrawPopup reads it for the report type and channel, and
   * onRefreshWithdrawWays reads it to decide whether to reload.
   */
  private WithdrawWay selectedWay;
  private String accountType;
  /**
   * Gate for realShow; stays false until a list fetch succeeds, so the sheet never appears empty.
   */
  private boolean hasPayWay = false;

  /**
   * Once true, a bound bank row opens the input popup only if mWithdrawInfoFilled is true.
   * Otherwise the click does nothing and no new check runs. A failed check leaves this false, so
   * the next click checks again.
   */
  private boolean mHasCheckedWithdrawInfo;
  /** True while a check started by a bank row click is still waiting for its reply. */
  private boolean mCheckingForPop;
  /**
   * Copy of isFinanceCheck from the last successful check; it only counts while
   * mHasCheckedWithdrawInfo is true.
   */
  private boolean mWithdrawInfoFilled;
  /**
   * VAT flag from the last successful check, handed to WithdrawInputPop; it stays false if no
   * check has succeeded.
   */
  private boolean mVatSwitch = false;

  public WithdrawWayPop(Context context) {
    super(context);
  }

  /**
   * Passed on unchanged to WithdrawInputPop; returns this so it can be chained before showing.
   */
  public WithdrawWayPop setAccountType(String accountType) {
    this.accountType = accountType;
    return this;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.qlove_wallet_layout_withdraw_way_pop;
  }

  @Override
  public void configViews() {
    super.configViews();
    findViewById(R.id.ivClose)
        .setOnClickListener(
            v -> {
              // Close report uses the card_click event with status close and type cash_out_method,
              // and no page name.
              ReportUtils.createBuild()
                  .event(WalletReportConstants.REPORT_EVENT_CARD_CLICK)
                  .appendExtendInfo("status", "close")
                  .appendExtendInfo("type", "cash_out_method")
                  .report();
              dismiss();
            });

    // The list must exist before the adapter, which is built around this reference.
    withdrawWayList = new ArrayList<>();
    adapter =
        new QuBaseAdapter<WithdrawWay, QuViewHolder>(
            R.layout.qlove_wallet_layout_withdraw_way_pop_item, withdrawWayList) {
          @Override
          protected void convert(QuViewHolder holder, WithdrawWay item) {
            TextView viewWay = holder.getView(R.id.tvWay);
            viewWay.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            holder.setText(R.id.tvWay, item.getDisplayWithdrawWay());
            // Routes taps on tvChangeCard to the child click listener below instead of the row
            // click.
            holder.addOnClickListener(R.id.tvChangeCard);
            // Bound and unbound rows pass opposite flags for tvChangeCard, so each state sets the
            // view explicitly.
            if (item.bind) {
              holder.setGone(R.id.tvChangeCard, false);
              if (item.isBank()) {
                holder.setGone(R.id.avatar, false);
              } else {
                holder.setGone(R.id.avatar, true);
                // Only bound non-bank rows load an avatar image from the item; bank rows pass the
                // same avatar flag as unbound rows.
                holder.setNetworkImage(R.id.avatar, item.getAvatar());
              }
              holder.setText(R.id.tvName, item.getDisplayName());
            } else {
              holder.setGone(R.id.tvChangeCard, true);
              // Unbound rows reuse tvChangeCard for the bind hint and clear tvName, because
              // recycled holders would otherwise keep the previous row's name.
              holder.setText(R.id.tvChangeCard, item.getDisplayWithdrawHint());

              holder.setGone(R.id.avatar, false);
              holder.setText(R.id.tvName, "");
            }
          }
        };
    adapter.setOnItemClickListener(
        (adapter, view, position) -> {
          // 提现方式都绑过，直接弹出提现方式选择下一级对话框
          selectedWay = withdrawWayList.get(position);
          if (selectedWay.bind) {
            if (selectedWay.isBank()) {
              // With a held result, a bound bank row whose info is not filled does nothing on
              // click.
              if (mHasCheckedWithdrawInfo) {
                if (mWithdrawInfoFilled) {
                  // 已经检测过信息并且信息已填写完毕
                  showWithdrawPopup();
                }
              } else if (!mCheckingForPop) {
                // 如果选中的是绑定的银行卡，并且没有校验过，先检测
                // 如果检测信息完整，直接弹出下一级对话框
                mCheckingForPop = true;
                checkWithdrawInfo(true);
              }
            } else {
              // WeChat and Alipay rows skip the withdraw-info check.
              showWithdrawPopup();
            }
          } else {
            // 提现方式未绑定，跳转绑定，绑定结果刷新页面，不发起提现
            if (selectedWay.isWechat()) {
              bindWechat();
            } else if (selectedWay.isAli()) {
              bindAlipay();
            } else if (selectedWay.isBank()) {
              jumpToBankInfo();
            }
          }
        });

    // The tvChangeCard tap differs from a row tap only for bound rows: a bank row opens the bank
    // info page to change the card, and any other bound row opens the input popup without a check.
    adapter.setOnItemChildClickListener(
        (adapter, view, position) -> {
          // 换绑
          selectedWay = withdrawWayList.get(position);
          if (selectedWay.bind) {
            if (selectedWay.isBank()) {
              jumpToBankInfo();
            } else {
              showWithdrawPopup();
            }
          } else {
            // 提现方式未绑定，跳转绑定，绑定结果刷新页面，不发起提现
            if (selectedWay.isWechat()) {
              bindWechat();
            } else if (selectedWay.isAli()) {
              bindAlipay();
            } else if (selectedWay.isBank()) {
              jumpToBankInfo();
            }
          }
        });

    final RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    final QuDividerItemDecoration decoration = new QuDividerItemDecoration(getContext());
    // Row dividers are inset by the page side padding.
    decoration.setDividerColor(Color.parseColor("#DDDDDD"));
    decoration.setOffsetSize(
        getContext().getResources().getDimensionPixelOffset(R.dimen.qlove_base_page_padding_lr));
    recyclerView.addItemDecoration(decoration);
    recyclerView.setAdapter(adapter);

    // Loading starts as soon as the views are set up; the sheet shows only from the success
    // callback.
    getWithdrawWayList();
  }

  private void getWithdrawWayList() {
    // bindUntilEvent stops replies after ON_DESTROY, so no callback touches a destroyed popup.
    ApiManager.getInstance()
        .getService(WalletService.class)
        .getWithdrawWayList()
        .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
        .compose(QuScheduler.composeThread())
        .subscribe(
            new HttpSubscriber<WithdrawWayList>() {
              @Override
              public void onNext(WithdrawWayList value) {
                withdrawWayList.clear();
                withdrawWayList.addAll(value.payChannelList);
                adapter.notifyDataSetChanged();
                // The flag must be set before realShow, or the override below would swallow the
                // call.
                hasPayWay = true;
                realShow();

                // At most one background check per load, even with several bound bank rows, thanks
                // to the break. It passes false, so it never opens the input popup by itself.
                for(WithdrawWay way : value.payChannelList) {
                  if (way.isBank() && way.bind) {
                    checkWithdrawInfo(false);
                    break;
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // Dismisses on any fetch failure, so the sheet never appears without a list.
                dismiss();
              }
            });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration lasts only while attached, so bus tags reach this popup only while it is on
    // screen.
    BusUtils.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    BusUtils.unregister(this);
    super.onDetachedFromWindow();
  }

  @BusUtils.Bus(tag = WalletTags.QLOVE_WALLET_RESUME_WITHDRAW_WAYS)
  @Keep
  public void onRefreshWithdrawWays() {
    // Reloads only when the last chosen row was a bank row, the only case that opens the bank info
    // page. The reload also starts a fresh background check.
    if (selectedWay != null && selectedWay.isBank()) {
      getWithdrawWayList();
    }
  }

  @Override
  protected void realShow() {
    // Suppresses the base show call until the first list has loaded.
    if (hasPayWay) {
      super.realShow();
    }
  }

  private void showWithdrawPopup() {
    // The report type stays empty when no row is selected or the row matches none of the three
    // kinds.
    String withdrawWay = "";
    if (selectedWay != null) {
      if (selectedWay.isWechat()) {
        withdrawWay = WalletReportType.WE_CHAT;
      } else if (selectedWay.isAli()) {
        withdrawWay = WalletReportType.ALI_PAY;
      } else if (selectedWay.isBank()) {
        withdrawWay = "bank_card";
      }
    }
    ReportUtils.createBuild()
        .page(WalletReportConstants.REPORT_PAGE_INCOME_WALLET)
        .event(WalletReportConstants.REPORT_EVENT_CASH_OUT_CLICK)
        .appendExtendInfo("type", withdrawWay)
        .report();

    // The report above is already sent even when this returns early.
    if (getContext() == null) {
      // 拿不到Context时不再弹出
      return;
    }

    String payChannelType = selectedWay != null ? selectedWay.payChannelType : "";
    new UPopup.Builder(getContext())
        .autoOpenSoftInput(true)
        .asCustom(
            new WithdrawInputPop(getContext())
                .setVatSwitch(mVatSwitch)
                .needBackWithdrawWay(payChannelType)
                .setAccountType(accountType))
        .showPopup();
    // This sheet closes right after the input popup is requested.
    dismiss();
  }

  private void bindWechat() {
    ReportUtils.createBuild()
        .page(WalletReportConstants.REPORT_PAGE_INCOME_WALLET)
        .event(WalletReportConstants.REPORT_EVENT_CASH_OUT_CLICK)
        .appendExtendInfo("type", "wechat_bind")
        .report();
    try {
      // Any throwable from finding the bridge handler or calling it lands in the catch and shows
      // the default failure toast.
      CallHandle.ins()
          .callHandler(IQlovePluginCallHostInterface.class)
          .toBindWx(
              getContext(),
              new IAuthCallback() {

                @Override
                public void onSuccess() {
                  // Reloads the list so the row shows as bound.
                  getWithdrawWayList();
                  QLoveToast.showCenterToast("微信绑定成功");
                }

                @Override
                public void onFailed(Throwable throwable) {
                  String errorMsg = throwable.getMessage();
                  // Falls back to the default text when the failure has no message.
                  QLoveToast.showCenterToast(ObjectUtils.isEmpty(errorMsg) ? "微信绑定失败" : errorMsg);
                }
              },
              isDebug());
    } catch (Throwable e) {
      e.printStackTrace();
      QLoveToast.showCenterToast("微信绑定失败");
    }
  }

  private boolean isDebug() {
    // True only when the API environment is neither online nor pre.
    return !BlackTech.isApiOnline() && !BlackTech.isApiPre();
  }

  private void bindAlipay() {
    ReportUtils.createBuild()
        .page(WalletReportConstants.REPORT_PAGE_INCOME_WALLET)
        .event(WalletReportConstants.REPORT_EVENT_CASH_OUT_CLICK)
        .appendExtendInfo("type", "alipay_bind")
        .report();
    try {
      CallHandle.ins()
          .callHandler(IQlovePluginCallHostInterface.class)
          .toBindAlipay(
              (Activity) getContext(),
              new IAuthCallback() {

                @Override
                public void onSuccess() {
                  getWithdrawWayList();
                  QLoveToast.showCenterToast("支付宝绑定成功");
                }

                @Override
                public void onFailed(Throwable throwable) {
                  String errorMsg = throwable.getMessage();
                  QLoveToast.showCenterToast(ObjectUtils.isEmpty(errorMsg) ? "支付宝绑定失败" : errorMsg);
                }
              },
              isDebug());
    } catch (Throwable e) {
      e.printStackTrace();
      QLoveToast.showCenterToast("支付宝绑定失败");
    }
  }

  private void jumpToBankInfo() {
    ReportUtils.createBuild()
        .page(WalletReportConstants.REPORT_PAGE_INCOME_WALLET)
        .event(WalletReportConstants.REPORT_EVENT_CASH_OUT_CLICK)
        .appendExtendInfo("type", "bank_card_bind")
        .report();
    // Opens the bank info web page in the in-app browser with a title bar. Nothing is returned
    // here; any refresh comes through onRefreshWithdrawWays.
    final String url = WebUtils.getWebUrlBuilder("bankInfo/index.html").build();
    ARouter.getInstance()
        .build("/qlove_base/page/browser_activity")
        .withString("web_view_url", url)
        .withBoolean("has_title_bar", true)
        .withString("title", "收款信息")
        .navigation(getContext());
  }

  /**
   * jumpToPop opens the input popup after a successful check that reports the info as filled. On
   * error the info counts as not checked and not filled.
   */
  private void checkWithdrawInfo(boolean jumpToPop) {
    WalletModel.checkWithdrawInfo()
        .subscribe(
            new HttpSubscriber<WithdrawCheckBean>() {
              @Override
              public void onNext(WithdrawCheckBean data) {
                // Only a click-started check clears the pending flag, so a background reply cannot
                // re-enable clicks while a click check is still waiting.
                if (jumpToPop) {
                  mCheckingForPop = false;
                }
                mHasCheckedWithdrawInfo = true;
                mWithdrawInfoFilled = data.isFinanceCheck();
                mVatSwitch = data.isVatSwitch();
                // The popup opens only for a click-started check that reports the info as filled;
                // otherwise the result is only stored.
                if (jumpToPop && mWithdrawInfoFilled) {
                  showWithdrawPopup();
                }
              }

              @Override
              public void onError(Throwable ex) {
                super.onError(ex);
                if (jumpToPop) {
                  mCheckingForPop = false;
                }
                // Clearing both flags makes the next bank row click start a new check.
                mHasCheckedWithdrawInfo = false;
                mWithdrawInfoFilled = false;
              }
            });
  }
}
