/*
 * A floating task tip that shows either a large card or a small badge, reports its first
 * appearance, and forwards clicks to a callback the caller supplies. Callers set the callback,
 * call bindData with the tip text, then call showBig or showSmall to choose which variant is
 * visible. Both show methods share one report flag, so the show event fires only once per view
 * instance, however often either is called or the two are swapped.
 */
package com.minoto.biz.personal.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutViewHomeTaskTipsBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeTaskTipsView extends FrameLayout implements View.OnClickListener {

    QlovePersonalLayoutViewHomeTaskTipsBinding mBinding;

    private OnClickCallback mOnClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    public HomeTaskTipsView(Context context) {
        this(context, null);
    }

    public HomeTaskTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTaskTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeTaskTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with this view as parent attaches the layout directly under the FrameLayout;
        // the background image comes from the fixed URL_BG constant.
        mBinding = QlovePersonalLayoutViewHomeTaskTipsBinding.inflate(LayoutInflater.from(getContext()), this);
        mBinding.clBig.setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);
        mBinding.flSmall.setOnClickListener(this);
        mBinding.ivBg.setImage(URL_BG);
    }

    public void showBig() {
        mBinding.flSmall.setVisibility(GONE);
        mBinding.clBig.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        reportShow();
    }

    private boolean mReportShow;

    private void reportShow() {
        if (!mReportShow) {
            ReportUtils.createBuild().page("all").event("quest_show").report();
        }
        mReportShow = true;
    }

    public void showSmall() {
        mBinding.clBig.setVisibility(GONE);
        mBinding.flSmall.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        reportShow();
    }


    @Override
    public void onClick(View v) {
        if (null != mOnClickCallback) {
            // The large card and the small badge both lead to the same tips action; with no
            // callback set, every click is ignored.
            if (v == mBinding.clBig || v == mBinding.flSmall) {
                mOnClickCallback.onClickTips();
            } else if (v == mBinding.ivClose) {
                mOnClickCallback.onClickClose();
            }
        }
    }

    Pattern mPattern;

    /**
     * Empty or null text falls back to a default tip. When the highlighted phrase occurs, the text
     * is rebuilt as three spans around its first occurrence, and only that phrase is enlarged to
     * 22 dp; otherwise the plain text set below stays as it is.
     */
    public void bindData(String tips) {
        if (TextUtils.isEmpty(tips)) {
            tips = "每日任务赚现金";
        }
        mBinding.tvBig.setText(tips);
        // The pattern is compiled on first use and reused by this view; it is literal text with no
        // regex metacharacters.
        if (null == mPattern) {
            mPattern = Pattern.compile("赚现金");
        }
        Matcher matcher = mPattern.matcher(tips);
        if (matcher.find()) {
            SpanUtils.with(mBinding.tvBig)
                    .append(tips.substring(0, matcher.start()))
                    .append("赚现金")
                    .setFontSize(ScreenUtil.dip2px(22))
                    .append(tips.substring(matcher.end()))
                    .create();
        }
    }


    public interface OnClickCallback {
        void onClickClose();

        void onClickTips();
    }

    public static final String URL_BG = "https://cdn.example/icqlove_personal_ic_home_task_tips.png";
}
