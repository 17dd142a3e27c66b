/*
 * Walks the user through identity certification in the three steps of AlipayCertifyStep: a form
 * for name and ID number, a hand-off to Alipay with a certify URL from the server, and a finished
 * screen. On creation it asks the server for the current status. Status 1 goes straight to the
 * finished step; any other status goes to the form, prefilled from any record the server has
 * saved. setStep reconfigures the same set of views and the tvCertify button for each step. When
 * the user comes back, onResume or onNewIntent re-queries the status and shows either the finished
 * step or the form again.
 */
package com.minoto.liveroom.activity.certify;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.AppUtil;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.AlipayAuthResult;
import com.minoto.liveroom.common.bean.AlipayAuthStatus;
import com.minoto.liveroom.databinding.QloveLiveroomActivityAlipayCertifyBinding;
import com.minoto.liveroom.http.RoomApis;

import java.net.URLEncoder;

@Route(path = "/qlove_liveroom/page/alipaycertifyactivity")
public class AlipayCertifyActivity extends BaseActivity {
    /**
     * Created in getLayoutView, which has to run before onViewCreated or setStep touches any view.
     */
    QloveLiveroomActivityAlipayCertifyBinding mBinding;
    /**
     * URL-encoded certify address from the alipayAuth response. It stays null until a non-empty
     * response arrives, and the open button does nothing while it is empty.
     */
    String certifyUrl;
    /**
     * Deep link into the Alipay app. The %s receives certifyUrl, which is already URL-encoded, so
     * it fits in the url query parameter as one value.
     */
    private static final String ALIPAY_SCHEME = "alipays://platformapi/startapp?appId=20000067&url=%s";
    /**
     * Lets onResume skip the status check on the first resume after creation, since onViewCreated
     * already queries the server.
     */
    private boolean isFirst = true;//是否第一次进入

    /**
     * Hold the trimmed form values from the last button tap, and are passed as the second argument
     * to DataUtils.toString when the form is prefilled.
     */
    private String certName = "";
    private String certNo = "";


    @Override
    protected View getLayoutView() {
        mBinding = QloveLiveroomActivityAlipayCertifyBinding.inflate(LayoutInflater.from(this));
        return mBinding.getRoot();
    }

    /**
     * The back button only finishes. The starting step comes from a fresh server query, not from
     * the cached manager value.
     */
    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mBinding.ivBack.setOnClickListener((v) -> {
            finish();
        });
        //查询认证状态
        RoomApis.queryAuthStatus().subscribe(new HttpSubscriber<AlipayAuthStatus>() {
            @Override
            public void onNext(AlipayAuthStatus alipayAuthStatus) {
                //已认证
                if (alipayAuthStatus.authStatusAlipay == 1) {
                    //第三步
                    setStep(AlipayCertifyStep.STEP_2);
                } else {//其他，不论是未认证或者认证失败，均可进行第一步的认证
                    //第一步
                    setStep(AlipayCertifyStep.STEP_0);
                    // The form is prefilled only when the server returns a saved record. The
                    // cursor is moved to the end of each field so that typing appends.
                    if (alipayAuthStatus.userAuthAlipay != null) {
                        mBinding.etCreditName.setText(DataUtils.toString(alipayAuthStatus.userAuthAlipay.certName, certName));
                        mBinding.etCreditName.setSelection(mBinding.etCreditName.getText().toString().length());
                        mBinding.etCreditNo.setText(DataUtils.toString(alipayAuthStatus.userAuthAlipay.certNo, certNo));
                        mBinding.etCreditNo.setSelection(mBinding.etCreditNo.getText().toString().length());

                    }
                }
            }
        });
    }

    /**
     * Each branch sets tvCertify's text, enabled state and click listener anew, replacing the
     * listener from the previous step. A value other than the three constants only updates the
     * step indicator.
     */
    final void setStep(@AlipayCertifyStep int step) {
        mBinding.acsv.setAlipayCertifyStep(step);

        if (step == AlipayCertifyStep.STEP_0) {
            mBinding.flContent.setBackgroundColor(Color.TRANSPARENT);
            mBinding.llContent.setVisibility(View.VISIBLE);
            mBinding.tvStep.setVisibility(View.GONE);
            mBinding.tvCertify.setText("下一步");
            // Each watcher checks the edited text against the other field's trimmed value, so the
            // button is enabled only while both fields hold text.
            mBinding.etCreditName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String name = mBinding.etCreditNo.getText().toString().trim();
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(name)) {
                        mBinding.tvCertify.setEnabled(true);
                    } else {
                        mBinding.tvCertify.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mBinding.etCreditNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String name = mBinding.etCreditName.getText().toString().trim();
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(name)) {
                        mBinding.tvCertify.setEnabled(true);
                    } else {
                        mBinding.tvCertify.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Checks run in order and stop with a toast at the first failure: name present, name
            // Chinese per RegexUtils.isZh, ID present, then ID an exact 18-character ID card
            // number. Only after all four pass is alipayAuth called.
            mBinding.tvCertify.setOnClickListener((v) -> {
                certName = mBinding.etCreditName.getText().toString().trim();
                certNo = mBinding.etCreditNo.getText().toString().trim();
                if (TextUtils.isEmpty(certName)) {
                    ToastUtils.showShort("姓名不能为空");
                    return;
                }

                if(!RegexUtils.isZh(certName)){
                    ToastUtils.showShort("请输入中文");
                    return;
                }

                if (TextUtils.isEmpty(certNo)) {
                    ToastUtils.showShort("身份证号不能为空");
                    return;
                }
                if (!RegexUtils.isIDCard18Exact(certNo)) {
                    ToastUtils.showShort("请输入正确的身份证号");
                    return;
                }
                RoomApis.alipayAuth(certName, certNo)
                        .subscribe(new HttpSubscriber<AlipayAuthResult>() {
                    @Override
                    public void onNext(AlipayAuthResult alipayAuthResult) {
                        // A response with an empty certifyUrl leaves the form on screen with no
                        // message.
                        if (!TextUtils.isEmpty(alipayAuthResult.certifyUrl)) {
                            // Encoded once here, so the value can be placed into ALIPAY_SCHEME as
                            // it is.
                            certifyUrl = URLEncoder.encode(alipayAuthResult.certifyUrl);
                            setStep(AlipayCertifyStep.STEP_1);
                        }
                    }
                });
            });
            // The manager's getter turns literal \n sequences in the tips into real line breaks.
            mBinding.tvDesc.setText(AlipayCertifyManager.getInstance().getAuthAnchorAlipayPageTips());
        } else if (step == AlipayCertifyStep.STEP_1) {
            // Hidden because the form fields that used the keyboard are now gone.
            KeyboardUtils.hideSoftInput(this);
            mBinding.flContent.setBackgroundColor(Color.WHITE);
            mBinding.llContent.setVisibility(View.GONE);
            mBinding.tvStep.setVisibility(View.VISIBLE);
            mBinding.tvStep.setText("通过支付宝进行身份验证");

            Drawable drawable = getResources().getDrawable(R.drawable.qlove_alipay_certify_step2);
            mBinding.tvStep.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mBinding.tvStep.setCompoundDrawablePadding(SizeUtils.dp2px(24));

            mBinding.tvCertify.setText("打开支付宝");
            mBinding.tvCertify.setEnabled(true);
            // Does nothing until certifyUrl is set, and shows a toast when the app's package is
            // not installed. Otherwise it opens the formatted deep link with ACTION_VIEW.
            mBinding.tvCertify.setOnClickListener((v) -> {
                if (TextUtils.isEmpty(certifyUrl)) {
                    return;
                }
                if (!AppUtil.checkAPP(getContext(), "com.eg.android.AlipayGphone")) {
                    ToastUtils.showShort("请先安装支付宝再进行实名认证");
                    return;
                }
                final Intent intent = new Intent("android.intent.action.VIEW");
                String ENCODED_URL = certifyUrl;
                intent.setData(Uri.parse(String.format(ALIPAY_SCHEME, ENCODED_URL)));
                startActivity(intent);
            });
        } else if (step == AlipayCertifyStep.STEP_2) {
            mBinding.flContent.setBackgroundColor(Color.WHITE);
            mBinding.llContent.setVisibility(View.GONE);
            mBinding.tvStep.setVisibility(View.VISIBLE);
            mBinding.tvStep.setText("完成");

            // Here the button becomes a plain back action that closes the screen.
            mBinding.tvCertify.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.qlove_alipay_certify_step3);
            mBinding.tvStep.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mBinding.tvStep.setCompoundDrawablePadding(SizeUtils.dp2px(24));

            mBinding.tvCertify.setText("返回");
            mBinding.tvCertify.setOnClickListener((v) -> {
                finish();
            });
        }
    }

    /**
     * Uses queryAuthAlipayStatus, bound to ON_DESTROY so the request is cut off when the activity
     * is destroyed. Status 1 updates the manager cache and asks the personal component to refresh
     * before showing the finished step; any other value returns to the form.
     */
    private void checkAlipayState() {
        RoomApis.queryAuthAlipayStatus()
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new HttpSubscriber<AlipayAuthStatus>() {
            @Override
            public void onNext(AlipayAuthStatus authResult) {
                if (authResult.authAlipayStatus == 1) {
                    //第三步
                    AlipayCertifyManager.getInstance().setAuthStatusAlipay(1);
                    ((IPersonalApi)UquCompManager.getModule(IPersonalApi.class, IRootApi.class))
                            .refreshCercifyStatus();
                    setStep(AlipayCertifyStep.STEP_2);
                } else {
                    //第一步,认证失败
                    setStep(AlipayCertifyStep.STEP_0);
                }
            }
        });
    }

    /**
     * The first resume follows creation and is skipped. Every later resume, such as coming back
     * from the external app, re-checks the status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        checkAlipayState();
    }

    /**
     * A new intent delivered to the running activity triggers the same check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkAlipayState();
    }

    @Override
    public ENScreenMode getScreenMode() {
        return ENScreenMode.kSMNormal;
    }

    @Override
    protected void onViewDestroyed() {

    }
}
