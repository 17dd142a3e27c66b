/*
 * Routed fragment that shows a web page inside a UPopup built around a QuWebDialog, placed in the
 * activity's qlove_web_fragment_container_id view. onCreate injects route arguments, then
 * onViewCreated lets query parameters in navUrl override them and builds the popup. The popup's
 * size, drag, outside-touch and shadow follow those fields. The fragment removes itself when the
 * popup is dismissed or when no URL was given, and dismisses the dialog when its view is
 * destroyed. Static helpers build a route string that wraps a URL in a JSON "args" query.
 */
package com.minoto.biz.base.web;

import com.minoto.biz.base.route.RouterArgConstant;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.R;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;

@Route(path = "/qlove_base/page/web_fragment")
public class QuWebFragment extends BaseFragment {

    public static final String TAG = QuWebFragment.class.getSimpleName();

    /**
     * Keys are shared by route arguments and by query parameters in the page URL, so the same name
     * can set a field either way.
     */
    public static final String PARAMS_SCREEN_HEIGHT = "screen";               //高度百分比
    public static final String PARAMS_CAN_DRAG = "canDrag";                  //是否可以拖拽
    public static final String PARAMS_DISMISS_TOUCH_OUTSIDE = "dismissTouchOutSide";  //点击蒙层是否关闭
    public static final String PARAMS_HAS_SHADOW_BG = "hasShadowBg";          //是否展示蒙层

    @Autowired(name = "screen")
    public double mHeightPercent = 1; //高度的百分比
    @Autowired(name = "canDrag")
    public boolean mCanDrag; //是否可以拖拽
    @Autowired(name = "dismissTouchOutSide")
    public boolean mDismissOnTouchOutside;//是否点击蒙层隐藏
    @Autowired(name = "hasShadowBg")
    public boolean mHasShadowBg = true; //默认展示蒙层

    @Autowired(name = "web_view_url")
    public String navUrl;

    /**
     * Created once per fragment instance and reused if the view is created again.
     */
    private QuWebDialog mWebDialog;

    public static String buildRoutePathByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        return buildRoutPathCustomArgs(params.toString());
    }

    //跳转地址/qlove_base/page/web_fragment?args=String
    public static String buildRoutPathCustomArgs(String args) {
        if (TextUtils.isEmpty(args)) {
            return "";
        }
        // Route is the router scheme and jump host plus the web_fragment path, with the JSON
        // string in the "args" query.
        return QUriUtils.builder()
                .setBaseUri(RouterArgConstant.ROUTER_SCHEME + "://" + RouterArgConstant.JUMP_HOST + "/qlove_base/page/web_fragment")
                .appendQuery("args", args)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the arguments before any view work reads them.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Returns no layout of its own; the visible content is the popup dialog.
        return null;
    }


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // With no URL there is nothing to show, so the fragment removes itself instead of opening
        // an empty popup.
        if (TextUtils.isEmpty(navUrl)) {
            QuLogUtils.e(TAG, "the web url is null");
            removeFromParent();
            return;
        }
        if (mWebDialog == null) {
            mWebDialog = new QuWebDialog(getContext(), navUrl);
        }
        // Must run before the builder so URL query values override injected arguments.
        parseParamsFromUrl();
        new UPopup.Builder(getContext())
                .hasShadowBg(mHasShadowBg)
                .enableDrag(mCanDrag)
                .maxHeight((int) (mHeightPercent * ScreenUtil.getScreenHeight(getContext())))
                .dismissOnTouchOutside(mDismissOnTouchOutside)
                .setDecorView((ViewGroup) getActivity().findViewById(R.id.qlove_web_fragment_container_id))
                .setListener(new SimplePopupListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        removeFromParent();
                    }

                    @Override
                    public void onShow() {
                        super.onShow();
                        if (getActivity() == null) {
                            return;
                        }
                        View viewFragmentId = getActivity().findViewById(R.id.qlove_web_fragment_container_id);
                        // When the dialog is not attached to the window's own decor view and the
                        // container exists, a positive bottom margin on the dialog is cleared so
                        // it sits at the container's bottom.
                        if (mWebDialog.getDecView() != getActivity().getWindow().getDecorView() && viewFragmentId != null) {
                            ViewGroup.MarginLayoutParams webLayoutParams = (ViewGroup.MarginLayoutParams) mWebDialog.getLayoutParams();
                            if (webLayoutParams.bottomMargin > 0) {
                                webLayoutParams.bottomMargin = 0;
                                mWebDialog.setLayoutParams(webLayoutParams);
                            }
                        }
                    }
                })
                .asCustom(mWebDialog)
                .showPopup();
    }

    private void parseParamsFromUrl() {
        if (TextUtils.isEmpty(navUrl)) {
            return;
        }
        QUrlUtils.Builder builder = QUrlUtils.builder().setBaseUrl(navUrl);
        // Example: "?screen=0.6&canDrag=true" sets mHeightPercent to 0.6 and mCanDrag to true;
        // screen=1.5 or screen=abc leaves the earlier value.
        String heightPercent = builder.getValue(PARAMS_SCREEN_HEIGHT);
        try {
            if (!TextUtils.isEmpty(heightPercent)) {
                double height = Double.parseDouble(heightPercent);
                if (0 <= height && height <= 1) { //防止传入非百分比值
                    mHeightPercent = height;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String canDrag = builder.getValue(PARAMS_CAN_DRAG);
        // Missing parameters keep the value from route arguments or the field default.
        if (!TextUtils.isEmpty(canDrag)) {
            mCanDrag = parseBooleanParams(canDrag);
        }
        String dismiss = builder.getValue(PARAMS_DISMISS_TOUCH_OUTSIDE);
        if (!TextUtils.isEmpty(dismiss)) {
            mDismissOnTouchOutside = parseBooleanParams(dismiss);
        }
        String shadow = builder.getValue(PARAMS_HAS_SHADOW_BG);
        if (!TextUtils.isEmpty(shadow)) {
            mHasShadowBg = parseBooleanParams(shadow);
        }
    }

    private boolean parseBooleanParams(String param) {
        try {
            if (!TextUtils.isEmpty(param)) {
                // Case-insensitive: "TRUE" is true, while "1" or "yes" is false.
                return Boolean.parseBoolean(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void removeFromParent() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Allows state loss so removal still works from dismissal callbacks after the activity
            // saved state; a null manager means the fragment is detached and nothing is done.
            fragmentManager.beginTransaction()
                    .remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onViewDestroyed() {
        // Dismissing here keeps the popup from outliving the fragment's view.
        if (mWebDialog != null) {
            mWebDialog.dismiss();
        }
    }

}
