/*
 * Runs the user feedback screen. A text watcher caps the input at 240 characters and keeps the
 * counter label in step with it. The submit listener checks that the text has at least 5
 * characters and sends it through RoomApis.userFeedback. On success it hides the input group,
 * shows the success group and turns the same button into a back button. The submitted and sending
 * flags live on the listener, so they last only as long as this view's listener.
 */
package com.minoto.liveroom.activity.userfeedback;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.common.bean.UserFeedbackBean;
import com.minoto.liveroom.databinding.QloveLiveroomActivityUserFeedbackBinding;
import com.minoto.liveroom.http.RoomApis;

@Route(path = "/qlove_liveroom/page/userfeecbackactivity")
public class UserFeedbackActivity extends BaseActivity {
    private QloveLiveroomActivityUserFeedbackBinding binding;

    @Override
    protected View getLayoutView() {
        // The binding is assigned only here, and initView dereferences it, so this must run before
        // onViewCreated.
        binding = QloveLiveroomActivityUserFeedbackBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> finish());

        binding.etContent.addTextChangedListener(new TextWatcher() {
            // Never reset, so the limit toast shows at most once per screen, however many times
            // the text is truncated.
            boolean firstLimited = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    final int length = input.length();
                    // Pasting 250 characters sets the text back to its first 240. That re-enters
                    // this callback with length 240, and moving the selection to the end keeps the
                    // cursor after the kept text.
                    if (length > 240) {
                        String allowString = input.substring(0, 240);
                        binding.etContent.setText(allowString);
                        binding.etContent.setSelection(allowString.length());
                        if (!firstLimited) {
                            firstLimited = true;
                            QLoveToast.showCenterToast("已达字数限制");
                        }
                    }
                    // Length is measured before truncation, so the clamp still gives "240/240" for
                    // a 250-character paste.
                    String content = Math.min(length, 240) + "/240";
                    binding.tvTitlePercent.setText(content);
                } else {
                    binding.tvTitlePercent.setText("0/240");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {

            // Set only after a successful response; from then on a tap closes the screen instead
            // of sending again.
            private boolean submitted = false;

            // True while a feedback request is pending, so repeated taps do not send it again.
            private boolean sending = false;

            @Override
            public void onClick(View v) {
                // Taps on this view within 1000 ms of the previous one are dropped before any flag
                // is checked.
                if (ButtonUtils.isFastClick(v.getId(), 1000L)) {
                    return;
                }
                if (submitted) {
                    finish();
                    return;
                }
                if (sending) {
                    return;
                }
                String content = getContent();
                // Length counts Java chars, so four characters or empty text are rejected with a
                // prompt.
                if (TextUtils.isEmpty(content) || content.length() < 5) {
                    QLoveToast.showCenterToast("请至少输入5个字的描述");
                    return;
                }
                sending = true;
                // doOnTerminate clears sending on both success and error, so a failed request can
                // be retried, while only onNext marks the feedback as submitted.
                RoomApis.userFeedback(content).compose(QuScheduler.composeThread()).doOnTerminate(() -> sending = false).subscribe(new HttpSubscriber<UserFeedbackBean>() {
                    @Override
                    public void onNext(UserFeedbackBean o) {
                        submitted = true;
                        binding.tvSubmit.setText("返回");
                        binding.gContent.setVisibility(View.GONE);
                        binding.gSubmitSuccess.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Returns an empty string rather than null, so callers can test the length directly.
     */
    private String getContent() {
        if (binding.etContent.getText() != null) {
            return binding.etContent.getText().toString();
        }
        return "";
    }

    @Override
    protected void onViewDestroyed() {
    }
}
