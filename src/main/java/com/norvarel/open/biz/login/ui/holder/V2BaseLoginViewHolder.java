/*
 * Base holder for the second-version login page. CreateViewHolder binds the views, reads styling
 * and the enabled third-party login ways from the LoginUiUtils provider, and prepares the protocol
 * icons and the shake animation. init then shows the WeChat and Alipay entries and wires the
 * protocol text. selected marks the page as shown, reports a page view, shows the last-login badge
 * and restores agreement from preferences; release clears the flag and unbinds the views.
 * Agreement gates login: LoginByWechat refuses while it is false, shakes the protocol text, then
 * opens the privacy dialog. CreateViewHolder must run before init or selected, since both read
 * fields it fills.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.KeyboardUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.login.ui.event.AgreeProtocolEvent;
import com.norvarel.open.biz.login.ui.util.LoginUiUtils;
import com.norvarel.open.biz.login.ui.util.ReportUtil;
import com.norvarel.open.biz.login.ui.widget.click.ViewClickEffectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 二版登录页的基类
 */
public class V2BaseLoginViewHolder implements BaseLoginViewHolder {

    TextView tvProtocol;
    LinearLayout llOtherWay;
    TextView tvOtherWayWechat;
    TextView tvOtherWayAlipay;
    RelativeLayout rlAlipay;
    RelativeLayout rlWechat;
    TextView tvLastLoginWechat;
    TextView tvLastLoginAlipay;

    /**
     * Only set through the four-argument CreateViewHolder overload.
     */
    protected boolean isNewPerson;
    protected OnLoginClickListener onLoginClickListener;
    protected Context context;
    protected int btnBackground;
    protected int accountLoginText;
    protected int editCursor;
    private Unbinder mUnbinder;
    private List<String> otherWays;
    /**
     * Page name used for reports and compared with "/page/fast_login" in CreateViewHolder, so it
     * must hold its final value before that method runs for the icon offset to apply.
     */
    protected String page = "";
    protected int highLightColor;
    protected boolean hasBackGround;
    /**
     * Mirrors the "is_agree_protocol" preference: loaded in selected, and flipped and written back
     * by changeProtocolState.
     */
    private boolean isProtocalSelected;
    /**
     * True between selected and release; onAgreeProtocolEvent ignores events while it is false.
     */
    protected boolean isShow = false;
    private Drawable drawableSelected, drawableUnselected;
    private Animation shakeAnimation;

    public void CreateViewHolder(Context context, View view, OnLoginClickListener onLoginClickListener, boolean
            isNewPerson) {
        this.isNewPerson = isNewPerson;
        CreateViewHolder(context, view, onLoginClickListener);
    }

    public void CreateViewHolder(Context context, View view, OnLoginClickListener onLoginClickListener) {
        this.context = context;
        this.onLoginClickListener = onLoginClickListener;
        // Binding comes first so the view fields are filled before any listener is set; the
        // returned binder is kept for release.
        mUnbinder = ButterKnife.bind(this, view);
        highLightColor = LoginUiUtils.getProvider().getHighLightTextColor();
        // Zero means the provider gave no colour, so the module's own colour resource is used; the
        // value is a resource id, resolved by getColor below.
        if (highLightColor == 0) {
            highLightColor = R.color.login_light_color;
        }
        otherWays = LoginUiUtils.getProvider().getOtherWays();
        // A null list becomes empty so the contains checks in init cannot throw.
        if (otherWays == null) {
            otherWays = new ArrayList<>();
        }

        btnBackground = LoginUiUtils.getProvider().getLoginButtonBackground();
        editCursor = LoginUiUtils.getProvider().getEditCursor();

        // mutate() keeps the tint from changing other drawables that share this icon's state.
        drawableSelected = DrawableCompat.wrap(context.getResources().getDrawable(R.mipmap.icon_selected).mutate());
        DrawableCompat.setTint(drawableSelected, context.getResources().getColor(highLightColor));
        drawableUnselected = context.getResources().getDrawable(R.mipmap.icon_unselected);

        // On the fast-login page both icons are moved up 10 px (top -10, bottom height - 10) at
        // unchanged size. Both take the selected icon's size, so swapping icons leaves the text
        // layout unchanged.
        if (page.equals("/page/fast_login")) {
            drawableSelected.setBounds(0, -10, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight()
                    - 10);
            drawableUnselected.setBounds(0, -10, drawableSelected.getMinimumWidth(), drawableSelected
                    .getMinimumHeight() - 10);
        } else {
            drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
            drawableUnselected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
        }

        accountLoginText = LoginUiUtils.getProvider().getAccountLoginText();
        hasBackGround = LoginUiUtils.getProvider().getLoginBackground() != 0;

        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // When the shake ends, the privacy dialog opens 50 ms later; the null check covers
            // views cleared by release.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (tvProtocol != null) {
                    tvProtocol.postDelayed(() -> showProtocolPopup(), 50);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    final void showProtocolPopup() {
        showPrivacy();
    }

    private void showPrivacy() {
        LoginUiUtils.getService().showPrivacy(context);
    }

    @Override
    public void init() {
        if (tvOtherWayWechat != null){
            tvOtherWayWechat.setOnTouchListener(new ViewClickEffectListener());
        }
        // An entry is shown only when the provider list holds its key; otherwise it keeps the
        // layout's visibility.
        if (otherWays.contains("wechat_login") && rlWechat != null) {
            rlWechat.setVisibility(View.VISIBLE);
        }
        if (otherWays.contains("alipay_login") && rlAlipay != null) {
            rlAlipay.setVisibility(View.VISIBLE);
        }

        if (tvProtocol != null) {
            tvProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a quick second tap, so one gesture cannot toggle the agreement
                    // twice.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    changeProtocolState();
                }
            });
        }
    }

    /**
     * Can only turn agreement on: it returns when the page is not shown or already agreed, so the
     * toggle always moves false to true.
     */
    public void onAgreeProtocolEvent(final AgreeProtocolEvent event) {
        if (!isShow) {
            return;
        }
        if (isProtocalSelected) {
            return;
        }
        changeProtocolState();
    }

    /**
     * Persisting the flag lets any holder that reads the preference in selected show the same
     * state.
     */
    private void changeProtocolState() {
        isProtocalSelected = !isProtocalSelected;
        changeProtocolIcon();
        PreferenceUtil.setParam(context, "is_agree_protocol", isProtocalSelected);
    }

    /**
     * The keyboard is closed only when agreement is missing, before the caller shows the shake.
     */
    protected boolean checkProtocol() {
        if (!isProtocalSelected) {
            KeyboardUtil.closeSoftKeyboard(tvProtocol);
        }
        return isProtocalSelected;
    }

    protected void showProtocolToast() {
        if (tvProtocol == null) {
            return;
        }
        // The shake starts after 80 ms; the inner check covers release nulling the view in the
        // meantime.
        tvProtocol.postDelayed(() -> {
            if (tvProtocol != null) {
                tvProtocol.startAnimation(shakeAnimation);
            }
        }, 80);
    }

    private void changeProtocolIcon() {
        if (tvProtocol != null) {
            // Puts the tick icon left of the text with a 4 dp gap; the right, top and bottom slots
            // are cleared.
            tvProtocol.setCompoundDrawablePadding(ScreenUtil.dp2px(4));
            tvProtocol.setCompoundDrawables(
                    isProtocalSelected ? drawableSelected : drawableUnselected,
                    null, null, null);
        }
    }

    protected void hideOtherWay() {
        if (llOtherWay != null) {
            llOtherWay.setVisibility(View.GONE);
        }
    }

    protected void showOtherWay() {
        if (llOtherWay != null) {
            llOtherWay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void selected() {
        ReportUtil.report(page, "view_page", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
        // The empty default means no badge is shown when no login type is stored.
        String lastLoginWay = PreferenceUtil.getString(context, "key_login_type", "");
        if (lastLoginWay.equals("wechat_login")) {
            if (tvLastLoginWechat != null) {
                tvLastLoginWechat.setVisibility(View.VISIBLE);
            }
        }
        if (lastLoginWay.equals("alipay_login")) {
            if (tvLastLoginAlipay != null) {
                tvLastLoginAlipay.setVisibility(View.VISIBLE);
            }
        }
        isShow = true;
        // Re-read on every selection, since the preference may have changed while another page was
        // shown.
        isProtocalSelected = PreferenceUtil.getBoolean(context, "is_agree_protocol", false);
        changeProtocolIcon();
    }

    @Override
    public void release() {
        isShow = false;
        // After this the view fields are null; a second release makes the binder throw
        // IllegalStateException.
        mUnbinder.unbind();
        isShow = false;
    }

    /**
     * 微信登录
     */
    public void LoginByWechat(View view) {
        // Debounced per view id, so a quick repeat on the same button is dropped.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (!checkProtocol()) {
            showProtocolToast();
            return;
        }
        if (onLoginClickListener != null) {
            onLoginClickListener.onWechatLogin();
        }
        // Reported only when the click gets past the debounce and agreement checks.
        ReportUtil.report(page, "wechat_login_click", JFLoginActivity.pageFrom, JFLoginActivity.eventFrom);
    }
}
