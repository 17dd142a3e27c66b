/*
 * A text button whose label and click action follow the account's role: updateState picks the
 * label or hides the view, and doAction routes the tap. Callers refresh the state when the role or
 * profile changes and call doAction on click, using its return value to tell whether navigation
 * happened.
 */
package com.minoto.biz.personal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.personal.R;
import com.minoto.lib.ui.widget.GradientTextView;

public class OpenView extends GradientTextView {


    public OpenView(Context context) {
        this(context, null);
    }

    public OpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The leading icon sits 4 dp from the text.
        setCompoundDrawablePadding(ScreenUtil.dip2px(context, 4));
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.qlove_base_ic_live, 0, 0, 0);
    }


    /**
     * Returns false only when a login prompt was started instead of navigating. Anchors open the
     * live-start page; other users open the apply web page, which switches to the recruit page for
     * gender 2 or a student profile, in a browser without a title bar.
     */
    public boolean doAction() {
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
            return false;
        }
        if (QuAccountManager.getInstance().isAnchor()) {
            ARouter.getInstance()
                    .build("/qlove_liveroom/page/openliveactivity")
                    .navigation(getContext());
        } else {
            String webLink = WebUtils.getWebUrl("info/apply.html");
            if (QuAccountManager.getInstance().getGender() == 2 || (QuAccountManager.getInstance().getUserInfo() != null && QuAccountManager.getInstance().getUserInfo().isStudent)) {
                webLink = WebUtils.getWebUrl("recruit/index.html");
            }
            ARouter.getInstance().build("/qlove_base/page/browser_activity")
                    .withString("web_view_url", webLink)
                    .withBoolean("has_title_bar", false)
                    .withBoolean("BUNDLE_KEY_HAS_PRELOAD", true)
                    .navigation(getContext());
        }
        return true;
    }

    public void updateState() {
        String title = null;
        if (QuAccountManager.getInstance().isAnchor()) {
            title = "立即开播";
        } else {
            int gender = QuAccountManager.getInstance().getGender();
            if (gender == 2) {
                title = "申请红娘";
            } else if ((null != QuAccountManager.getInstance().getUserInfo()) && QuAccountManager.getInstance().getUserInfo().isStudent) {
                title = "申请月老";
            }
        }
        // Non-anchor users who are neither gender 2 nor students get no title, and the view is
        // hidden; a student of another gender gets the third label.
        if (ObjectUtils.isEmpty(title)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setText(title);
        }
    }
}
