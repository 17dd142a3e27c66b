/*
 * Onboarding form that collects gender, nickname and birthday, then submits gender and nickname
 * through InitInfoPresenter. The presenter calls back into this fragment through selectGender and
 * switchToNewNickName. The next button is enabled only while a gender is chosen and both the name
 * and birthday fields are non-empty. That state is rechecked after every text change, gender
 * change and birthday pick. Existing account data prefill gender and nickname when the view is
 * created, and a successful submit asks the host activity to switch pages.
 */
package com.minoto.qlove.app.love;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.AuthExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.info.InitInfoPresenter;
import com.minoto.biz.personal.info.InitInfoView;
import com.minoto.qlove.app.love.databinding.FragmentInitBaseBinding;

public class InitBaseFragment extends BaseFragment implements InitInfoView, View.OnClickListener {

    private FragmentInitBaseBinding binding;
    // 0 未选择, 1 男, 2 女
    private int gender = 0;

    /**
     * Created in onViewCreated and needed before any click or editor action reaches onNext or the
     * random-name request.
     */
    private InitInfoPresenter presenter;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup bindView) {
        binding = FragmentInitBaseBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        binding.llBirthday.setOnClickListener(this);
        binding.tvFemale.setOnClickListener(this);
        binding.tvMale.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        binding.tvRandom.setOnClickListener(this);
        // Runs while gender is still 0, so the button starts disabled.
        changeButtonState();
        presenter = new InitInfoPresenter(this);
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeButtonState();
            }
        });
        // The keyboard's done action calls onNext even when the button is disabled, so onNext
        // checks gender and nickname length itself; returning false leaves the editor's default
        // handling in place.
        binding.etName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onNext();
                KeyboardUtils.hideSoftInput(binding.etName);
            }
            return false;
        });

        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // When the account's own gender is empty, the gender from its extension info is used;
            // with no extension info the choice is reset to 0 and the user must pick one.
            if (ObjectUtils.isEmpty(userInfo.getGender())) {
                AuthExtInfo authExtInfo = userInfo.getExtInfo();
                if (authExtInfo == null) {
                    selectGender(0);
                } else {
                    selectGender(authExtInfo.getQttGender().getCode());
                }
            } else {
                selectGender(userInfo.getGenderEnum().getCode());
            }

            String nickName = userInfo.getNickName();
            // A nickname starting with the default prefix is not copied, so the field stays empty;
            // any other non-empty nickname is filled in.
            if (!TextUtils.isEmpty(nickName) && !nickName.startsWith("趣友")) {
                switchToNewNickName(nickName);
            }
        }
        new ReportUtils.Build().event("gender_select_exposure").report();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.tvFemale || view == binding.tvMale) {
            String event = view == binding.tvFemale ? "gender_female_signin_click" : "gender_male_signin_click";
            new ReportUtils.Build().event(event).report();
            selectGender(view == binding.tvFemale ? 2 : 1);
        } else if (view == binding.ivNext) {
            new ReportUtils.Build().event("gender_yes_signin_click").report();
            onNext();
        } else if (view == binding.tvRandom) {
            new ReportUtils.Build().event("change_nickname_signin_click").report();
            // The current text goes to the presenter, and the new name comes back through
            // switchToNewNickName, whose setText triggers the watcher and rechecks the button.
            presenter.generateRandomNickname(binding.etName.getText().toString());
        } else if (view == binding.llBirthday) {
            InitInfoDialog.showInitBirthdayDialog(getContext(), birthday -> {
                binding.etBirthday.setText(birthday);
                changeButtonState();
            }, 7);
        }
    }

    @Override
    public void selectGender(int gender) {
        // Male is code 1 and female is code 2; any other value, such as 0, leaves both unselected
        // and keeps the button disabled.
        this.gender = gender;
        binding.tvMale.setSelected(gender == 1);
        binding.tvFemale.setSelected(gender == 2);
        changeButtonState();
    }

    @Override
    public void switchToNewNickName(String nickname) {
        binding.etName.setText(nickname);
    }

    private void onNext() {
        if (gender == 0) {
            return;
        }
        String nick = binding.etName.getText().toString().trim();
        // The count comes from LengthUtils.getStringCount on the trimmed text, and only counts
        // from 2 to 24 inclusive are submitted; for example, a count of 1 shows the too-short
        // toast and a count of 25 shows the too-long one.
        int lenth = LengthUtils.getStringCount(nick);
        if (lenth < 2) {
            QLoveToast.showCenterToast("昵称至少需要2个字符哦");
            return;
        } else if (lenth > 24) {
            QLoveToast.showCenterToast("昵称最长只能24个字符哦");
            return;
        }

        // initSuccess is handed to the presenter as the completion callback; it reports the event
        // and switches the page.
        presenter.onSubmitBtnClicked(gender, nick, () -> initSuccess());
    }

    private void initSuccess() {
        new ReportUtils.Build().event("modify_nickname_signin").report();
        if (getActivity() instanceof IHomeView) {
            ((IHomeView) getActivity()).switchPage();
        }
    }

    private void changeButtonState() {
        // The check uses untrimmed text, so a name made only of spaces enables the button but is
        // still rejected by onNext's trimmed count.
        binding.ivNext.setEnabled(
                gender != 0 &&
                        LengthUtils.getStringCount(binding.etName.getText().toString()) > 0 &&
                        LengthUtils.getStringCount(binding.etBirthday.getText().toString()) > 0);
    }

    @Override
    protected void onViewDestroyed() {
    }
}
