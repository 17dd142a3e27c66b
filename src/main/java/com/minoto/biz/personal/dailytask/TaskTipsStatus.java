/*
 * Base for the three tip states: each holds the handler it is bound to and turns show and click
 * events into handler calls, doing nothing that needs the handler while unbound.
 * showTaskWebFragment opens the task web page, either as a popup over the host frame or through a
 * route, and then reports a check click.
 */
package com.minoto.biz.personal.dailytask;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.web.QuWebFragment;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.biz.personal.ModuleUtils;
import com.uq.uilib.popup.UPopup;

/**
 * @Description 定义首页按任务提示不同状态操作
 */
public abstract class TaskTipsStatus {
    /**
     * Set by changeStatus, cleared on switch or release; null means this state is inactive.
     */
    protected HomeDailyTaskTipsHandler mTaskHandler;

    /**
     * 绑定handler执行具体切换
     */
    public void setTaskHandler(HomeDailyTaskTipsHandler handler) {
        this.mTaskHandler = handler;
    }


    /**
     * 展示该状态UI
     */
    abstract void show();

    /**
     * 点击tips
     */
    abstract void clickTips();

    /**
     * 点击关闭按钮
     */
    abstract void clickClose();

    public void showTaskWebFragment() {
        // Quick repeat taps are dropped before any page opens or any report is sent.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        String url = WebUtils.getWebUrlBuilder("novice-task/firstpage.html").build();
        // Outside the main app the page shows as a draggable popup on the host frame; inside it, a
        // route to the web fragment is used with the same options.
        if (!QuLoveConfig.get().isQLoveApp()) {
            //组件化显示
            ViewGroup decorView = ModuleUtils.getHostFrameLayout();
            if (decorView == null) {
                ToastUtils.showLong("页面出错了～");
                return;
            }
            Context context = ApplicationUtils.getApplication();
            // The height cap is two thirds of the screen: a 2400 px screen gives (int) 1608.0 =
            // 1608 px.
            int screenHeight = ScreenUtil.getScreenHeight(context);
            QuWebDialog taskWebFragment = new QuWebDialog(context, url);
            new UPopup.Builder(context)
                    .hasShadowBg(false)
                    .enableDrag(true)
                    .maxHeight((int) (screenHeight * 0.67))
                    .dismissOnTouchOutside(true)
                    .setDecorView(decorView)
                    .asCustom(taskWebFragment)
                    .showPopup();
        } else {
            // The route needs the view's context, so an unbound state opens nothing here but still
            // reports.
            if (mTaskHandler != null && mTaskHandler.getContext() != null) {
                Context context = mTaskHandler.getContext();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("url", url);
                jsonObject.addProperty("screen", 0.67);
                jsonObject.addProperty("canDrag", true);
                jsonObject.addProperty("dismissTouchOutSide", true);
                NavUtil.execute(context, QuWebFragment.buildRoutPathCustomArgs(jsonObject.toString()));
            }
        }
        // Sent after either branch, including when the route branch had no context; only the popup
        // error branch returns before it.
        ReportUtils.createBuild()
                .event("quest_click")
                .page("all")
                .appendExtendInfo("type","check")
                .report();
    }
}
