/*
 * Collects a gender and a nickname in one onboarding step. When a continue listener is attached,
 * both are prefilled from the signed-in account, and InitInfoPresenter is asked for a random
 * nickname when the stored one is empty or starts with a fixed prefix. Every change to gender or
 * text recomputes whether the host's continue button is enabled. The host's continueNext and the
 * keyboard's Done action both lead into handleSubmitBtnClicked. A soft-keyboard watcher on the
 * view tree hides the gender row and shrinks the view while typing, and restores both after the
 * keyboard closes.
 */
package com.minoto.biz.personal.widget.info;

import android.content.Context;
import android.support.constraint.QGroup;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.AuthExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.info.InitInfoPresenter;
import com.minoto.biz.personal.info.InitInfoView;
import com.minoto.biz.personal.info.SoftKeyboardStateWatcher;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.lib.base.logger.QuLogUtils;

import java.io.UnsupportedEncodingException;

public class InfoBaseView extends BaseInfoBaseView implements InitInfoView, View.OnClickListener {

    private InitInfoPresenter mPresenter;

    private QGroup mGenderGroup;
    private TextView mTvMale;
    private TextView mTvFemale;
    private EditText mEtName;
    private ImageView mIvClear;
    private TextView mTvChange;

    private SoftKeyboardStateWatcher mWatcher;
    private boolean isSoftKeyboardShow;

    /**
     * 0 means no choice, 1 selects the male option and 2 the female one, as selectGender maps
     * them; submission stops while it stays 0.
     */
    private int mGender = 0;    //default no gender is selected

    public InfoBaseView(Context context) {
        super(context);
    }

    public InfoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The presenter is handed this view as its InitInfoView, so its results come back through
        // the overridden selectGender and switchToNewNickName.
        mPresenter = new InitInfoPresenter(this);

        mGenderGroup = findViewById(R.id.genderGroup);
        mTvMale = findViewById(R.id.tvMale);
        mTvFemale = findViewById(R.id.tvFemale);
        mEtName = findViewById(R.id.etName);
        mIvClear = findViewById(R.id.ivClear);
        mTvChange = findViewById(R.id.tvChange);

        mTvMale.setOnClickListener(this);
        mTvFemale.setOnClickListener(this);
        mEtName.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mTvChange.setOnClickListener(this);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text, so clearing it hides
                // the icon again.
                mIvClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitBtnStyle();
            }
        });
        // Done on the keyboard runs the same submit checks as continueNext; returning false leaves
        // the IME's default handling of the action in place.
        mEtName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleSubmitBtnClicked();
            }
            return false;
        });


        mWatcher = new SoftKeyboardStateWatcher(this, getContext());
        mWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isSoftKeyboardShow = true;
                mGenderGroup.setVisibility(GONE);
                changeHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (onContinueStateListener != null)
                    onContinueStateListener.onButtonVisible(false);
                PersonalReport.reportEvent("name_change_keyboard");
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Restoring waits 200 ms, then brings back the gender row, the fixed 310dp height
                // and the host's continue button.
                postDelayed(() -> {
                    isSoftKeyboardShow = false;
                    mGenderGroup.setVisibility(VISIBLE);
                    changeHeight(ScreenUtil.dip2px(getContext(), 310));
                    if (onContinueStateListener != null)
                        onContinueStateListener.onButtonVisible(true);
                }, 200);
            }
        });
        // Also registered again in onAttachedToWindow, which first removes it so only one
        // registration remains.
        getViewTreeObserver().addOnGlobalLayoutListener(mWatcher);
    }

    @Override
    public void setOnContinueStateListener(OnContinueStateListener listener) {
        super.setOnContinueStateListener(listener);
        // Gender comes from the account's own gender when set, else from the ext info's gender
        // code, else 0 (no choice); nothing is prefilled when there is no user.
        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (ObjectUtils.isEmpty(userInfo.getGender())) {
                AuthExtInfo extInfo = userInfo.getExtInfo();
                if (extInfo == null) {
                    selectGender(0);
                } else {
                    selectGender(extInfo.getQttGender().getCode());
                }
            } else {
                selectGender(userInfo.getGenderEnum().getCode());
            }

            String nickname = userInfo.getNickName();
            // An empty nickname or one with the fixed prefix is replaced by a presenter-generated
            // one; any other is shown as is.
            if (TextUtils.isEmpty(nickname) || nickname.startsWith("趣友")) {
                mPresenter.generateRandomNickname(nickname);
            } else {
                switchToNewNickName(nickname);
            }
        }
    }

    /**
     * Reassigning the modified params is what makes the new height take effect; WRAP_CONTENT is
     * used while the keyboard is open.
     */
    private void changeHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        this.setLayoutParams(params);
    }

    @Override
    public void selectGender(int finalGender) {
        mGender = finalGender;
        QuLogUtils.d(getClass().getSimpleName(), "selectGender mGender = " + mGender);

        // Codes 1 and 2 highlight one option each; 0 or any other code leaves both unselected.
        mTvMale.setSelected(mGender == 1);
        mTvFemale.setSelected(mGender == 2);
        updateSubmitBtnStyle();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The current text, or an empty string, is passed so the presenter receives the nickname
        // being replaced.
        if (id == R.id.tvChange) {
            if (mEtName.getText() == null) {
                mPresenter.generateRandomNickname("");
            } else {
                mPresenter.generateRandomNickname(mEtName.getText().toString());
            }
            PersonalReport.reportEvent("name_change");
        } else if (id == R.id.ivClear) {
            // Clearing fires the text watcher, which hides the clear icon and disables the
            // continue button; focus and the keyboard are then brought back to the field.
            mEtName.setText("");
            mEtName.requestFocus();
            KeyboardUtils.showSoftInput(mEtName);
        } else if (id == R.id.tvMale) {
            selectGender(1);
            PersonalReport.reportEvent("gender_male_click");

        } else if (id == R.id.tvFemale) {
            selectGender(2);
            updateSubmitBtnStyle();
            PersonalReport.reportEvent("gender_female_click");

        }
    }

    private void handleSubmitBtnClicked() {
        // Checks run in order: non-empty name, chosen gender, then length 2 to 24; only the length
        // failures show a toast, the others return quietly.
        if (mEtName.getText() == null || TextUtils.isEmpty(mEtName.getText().toString())) {
            QuLogUtils.e("submit personal info error, nickname can not be empty!");
            return;
        }

        if (mGender == 0) {

            return;
        }

        if (mPresenter != null) {
            // The length is counted in GBK bytes, so one CJK character counts as two.
            int strLen = getStringLen(mEtName.getText().toString());
            if (strLen < 2) {
                QLoveToast.showCenterToast("昵称至少需要2个字符哦");
                return;
            }
            if (strLen > 24) {
                QLoveToast.showCenterToast("昵称最长只能24个字符哦");
                return;
            }
            // The host learns of success only when the presenter invokes this callback; the
            // keyboard is hidden right after the request is handed over.
            mPresenter.onSubmitBtnClicked(mGender, mEtName.getText().toString(), () -> {
                if (onContinueStateListener != null)
                    onContinueStateListener.commitStatus(InfoBaseView.this, true);
            });
            KeyboardUtils.hideSoftInput(mEtName);
        }
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(mEtName);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration when the view is attached after init
        // has already registered the watcher.
        getViewTreeObserver().removeOnGlobalLayoutListener(mWatcher);
        getViewTreeObserver().addOnGlobalLayoutListener(mWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mWatcher);
        super.onDetachedFromWindow();
    }

    private void updateSubmitBtnStyle() {
        // Only a chosen gender and non-empty text enable the button; the 2 to 24 length rule is
        // enforced later at submit.
        boolean canCommit = mGender != 0 && mEtName.getText() != null
                && !TextUtils.isEmpty(mEtName.getText().toString());


        if (onContinueStateListener != null)
            onContinueStateListener.onButtonEnable(canCommit);

        QuLogUtils.d(getClass().getSimpleName(), "updateSubmitBtnStyle mGender = " + mGender + " canSubmit = " + canCommit
                + " " + onContinueStateListener);
    }

    /**
     * Encoding to GBK and decoding as ISO-8859-1 maps each byte to one char, so the result is the
     * GBK byte count: "ab" gives 2, two CJK characters give 4; an unsupported charset yields -1,
     * which fails the minimum-length check.
     */
    public int getStringLen(String value) {
        int valueLen = 0;
        try {
            valueLen = new String(value.getBytes("GBK"), "ISO8859_1").length();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            valueLen = -1;
        }
        return valueLen;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qlove_personal_info_base_info;
    }

    @Override
    public void continueNext() {
        // The submit event is reported before any validation, so it is also sent when the checks
        // reject the input.
        PersonalReport.reportEvent("personal_information_submit");
        handleSubmitBtnClicked();
    }

    @Override
    public void switchToNewNickName(String nickname) {
        // The text is replaced, the cursor moved to its end and the button state recomputed.
        if (mEtName != null) {
            mEtName.setText(nickname);
            mEtName.setSelection(nickname.length());
            updateSubmitBtnStyle();
        }
    }
}
