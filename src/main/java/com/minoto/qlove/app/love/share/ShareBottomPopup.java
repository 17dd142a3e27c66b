/*
 * Bottom popup with two share buttons. A tap passes the share type to an OnSharePopupListener,
 * dismisses the popup and reports an event. showSharePopup builds the view, attaches the listener
 * and shows it through UPopup with a shadowed background and dragging turned off. configViews
 * binds the layout and wires the buttons, which also reports an exposure event. The listener is
 * dropped after dismissal.
 */
package com.minoto.qlove.app.love.share;

import android.content.Context;

import com.minoto.biz.base.report.ReportUtils;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.databinding.ApploveSharePopupBinding;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BottomPopupView;

public class ShareBottomPopup
        extends BottomPopupView {

    private ApploveSharePopupBinding binding;

    private OnSharePopupListener listener;

    public static void showSharePopup(Context context,
                                      OnSharePopupListener listener
    ) {
        // A null context shows nothing.
        if (context == null) return;

        ShareBottomPopup sharePopup = new ShareBottomPopup(context);
        sharePopup.setOnSharePopupListner(listener);

        new UPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .asCustom(sharePopup)
                .showPopup();
    }

    public ShareBottomPopup(Context context) {
        super(context);
    }

    @Override
    public void configViews() {
        super.configViews();
        binding = ApploveSharePopupBinding.bind(findViewById(R.id.clContainer));
        initView();
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Clearing the listener here means no click after dismissal can reach the caller.
        listener = null;
    }

    private void initView() {
        binding.tvWxShare.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickShare(OnSharePopupListener.CLICK_SHARE_TYPE_WX);
            }

            // The listener is called before dismiss, since doAfterDismiss clears it.
            dismiss();
            reportEvent("wechat_friend_share_click");
        });

        binding.tvWxFriendShare.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickShare(OnSharePopupListener.CLICK_SHARE_TYPE_WX_FRIEND);
            }
            dismiss();
            reportEvent("wechat_moments_share_click");
        });

        // Sent each time the views are configured, separately from the click events.
        reportEvent("share_window_exposure");
    }


    public void setOnSharePopupListner(OnSharePopupListener listener) {
        this.listener = listener;
    }

    private void reportEvent(String eventName) {
        new ReportUtils.Build().event(eventName).report();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.applove_share_popup;
    }
}
