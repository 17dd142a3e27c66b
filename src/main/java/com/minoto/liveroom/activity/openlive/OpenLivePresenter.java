/*
 * Opens a live room with the given title through LiveManager and tells the activity when it
 * succeeds. It also saves the title so the page can prefill it next time. A real-name
 * certification error shows a confirm popup whose confirm button leads to the certification page.
 * Any other API error goes to HttpSubscriber's own onApiError handling.
 */
package com.minoto.liveroom.activity.openlive;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.http.BizRoomExceptionCodeEnum;
import com.minoto.liveroom.manager.LiveManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;

public class OpenLivePresenter extends QuLifecyclePresenter<OpenLiveActivity> {
  private BasePopupView inviteDialog;

  OpenLivePresenter(OpenLiveActivity view) {
    super(view);
  }

  void onConfirmClick(String title) {
    LiveManager.getInstance().openRoom(title)
      .compose(getTransformer())
      .subscribe(new HttpSubscriber<RoomInfo>() {
        @Override public void onNext(RoomInfo o) {
          // The returned RoomInfo gets the requested title before the activity is told to
          // navigate.
          o.title = title;
          view.openRoomSuccess();
        }

        @Override
        protected void onApiError(int errorCode, String errorMsg) {
          // The int error code is turned into a string to compare it with the enum's code.
          if(BizRoomExceptionCodeEnum.QLOVE_CIRTIFY.getCode().equals(""+errorCode)) {
            // A repeated certification error while the popup is still showing does not stack a
            // second popup.
            if(inviteDialog!=null && inviteDialog.isShow()) {
              return;
            }

            inviteDialog = new UPopup.Builder(view.getContext())
              .hasShadowBg(true)
              .autoDismiss(true)
              .asConfirm("开启房间需要先进行实名认证哦！", "", "取消", "立即认证", new SimplePopupListener() {

                @Override
                public void onDismiss() {
                  super.onDismiss();
                }

                @Override
                public void onConfirm() {
                  super.onConfirm();
                  ARouter.getInstance().build("/qlove_liveroom/page/alipaycertifyactivity").navigation();
                }

                @Override
                public void onCancel() {
                  super.onCancel();
                }

                @Override
                public void onShow() {

                }
              }, false).showPopup();
          } else {
            super.onApiError(errorCode, errorMsg);
          }

        }
      });

    // The title is saved whether the request succeeds or fails, so even a failed attempt's title
    // is prefilled next time.
    QuSpUtils.setSharedStringData("SP_LIVE_ROOM_OPEN_ROOM_TITLE", title);
  }

  String getDefaultOpenRoomTitle() {
    // Returns an empty string when nothing has been saved, which initView treats as having no
    // default.
    return QuSpUtils.getSharedStringData("SP_LIVE_ROOM_OPEN_ROOM_TITLE", "");
  }
}
