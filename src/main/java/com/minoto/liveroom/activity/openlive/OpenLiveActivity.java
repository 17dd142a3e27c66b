/*
 * Start-live page where the user types a room title, which is capped at 15 characters and
 * prefilled with the last used title. Confirming asks for camera and microphone permissions. It
 * then hands the title to OpenLivePresenter, which opens the room and calls openRoomSuccess to
 * move on to the anchor live page. The room type and room mode buttons only show informational
 * bottom sheets. Events are reported when the page is shown, when confirm passes the permission
 * checks, and on success.
 */
package com.minoto.liveroom.activity.openlive;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.databinding.QloveLiveroomActivityOpenliveBinding;
import com.minoto.liveroom.dialog.OpenLiveBottomDialog;
import com.minoto.liveroom.report.LiveRoomReport;

import java.util.Arrays;

@Route(path = "/qlove_liveroom/page/openliveactivity")
public class OpenLiveActivity extends BaseActivity implements View.OnClickListener {

  private QloveLiveroomActivityOpenliveBinding binding;
  private OpenLivePresenter presenter;

  @Override
  protected View getLayoutView() {
    binding = QloveLiveroomActivityOpenliveBinding.inflate(LayoutInflater.from(getContext()));
    return binding.getRoot();
  }

  @Override
  protected void onViewCreated(Bundle savedInstanceState) {
    LiveRoomReport.reportEvent("start_page_show");
    initView();
  }

  @Override
  protected void onViewDestroyed() {
  }

  @Override
  public void onClick(View v) {
    // Returns early when ButtonUtils.isFastClick reports a repeat on the same view id within 1000
    // ms, so a quick double tap does not act twice.
    if (ButtonUtils.isFastClick(v.getId(), 1000)) {
      return;
    }

    if (v == this.binding.vClose) {
      finish();
    } else if (v == this.binding.tvRoomType) {
      // The sheet lists only the single available option plus a coming-soon line; nothing here
      // changes the room type.
      OpenLiveBottomDialog.showBottomDialog(getContext(), new String[]{"视频房间", "更多房间类型即将上线"});
    } else if (v == this.binding.tvRoomMode) {
      OpenLiveBottomDialog.showBottomDialog(getContext(), new String[]{"三人公开房", "更多房间模式即将上线"});
    } else if (v == this.binding.tvConfirm) {

      // Both permission groups must be granted before the title is checked. onDenied shows the
      // same toast as a failed vivo check.
      QuPermissionUtils.permission(this,
        Arrays.asList("android.permission-group.CAMERA", "android.permission-group.MICROPHONE"),
        new PermissionUtils.SimpleCallback() {
          @Override public void onGranted() {
            // On vivo devices a grant from the generic flow is not enough: the vivo-specific
            // camera and record checks must also pass.
            if (RomUtils.isVivo()) {
              // vivo权限
              if (QuPermissionUtils.checkVivoCameraPermission()
                && QuPermissionUtils.checkVivoRecordPermission(OpenLiveActivity.this)) {
                jump2LiveActivity();
              } else {
                ToastUtils.showShort("没有摄像头或者麦克风权限");
              }
            } else {
              jump2LiveActivity();
            }
          }

          @Override public void onDenied() {
            ToastUtils.showShort("没有摄像头或者麦克风权限");
          }
        });
    }
  }

  private void jump2LiveActivity() {
    LiveRoomReport.reportEvent("startpage_start_click");

    // A null or empty title stops here with a toast asking for the room announcement, so the
    // presenter only ever receives non-empty text.
    if (binding.etRoomTitle.getText() != null
      && !TextUtils.isEmpty(binding.etRoomTitle.getText().toString())) {

      presenter.onConfirmClick(binding.etRoomTitle.getText().toString());
    } else {
      ToastUtils.showShort("请输入房间公告");
    }
  }

  public void openRoomSuccess() {
    // The page finishes after navigation is requested, so it leaves the back stack; the success
    // event is reported last.
    ARouter.getInstance().build("/qlove_liveroom/page/anchorliveactivity").withInt("live_room_from", -1).navigation();
    finish();
    LiveRoomReport.reportEvent("start_room_success");
  }

  private void initView() {
    this.binding.vClose.setOnClickListener(this);
    this.binding.tvRoomType.setOnClickListener(this);
    this.binding.tvRoomMode.setOnClickListener(this);
    this.binding.tvConfirm.setOnClickListener(this);
    ClickUtils.applyPressedBgAlpha(this.binding.tvConfirm);

    this.binding.etRoomTitle.addTextChangedListener(new TextWatcher() {
      // Makes the limit toast show only once per page, however many times the text gets trimmed.
      boolean firstLimited = false;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if(!TextUtils.isEmpty(text)) {
          int length = text.length();
          // Example: pasting 20 characters trims the text to the first 15. setText re-enters this
          // callback with length 15, which no longer trims. The cursor is moved to the end because
          // setText resets it, and the counter reads 15/15.
          if(length > 15) {
            text = text.substring(0, 15);
            binding.etRoomTitle.setText(text);
            binding.etRoomTitle.setSelection(text.length());

            if(!firstLimited) {
              QLoveToast.showCenterToast("已达字数限制");
              firstLimited = true;
            }
          }

          binding.tvTitlePercent.setText(Math.min(length, 15) + "/" + 15);
        } else {
          binding.tvTitlePercent.setText("0/15");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // The watcher is attached before the saved title is set, so the counter reflects the prefilled
    // text. The presenter must exist first because it supplies that title.
    presenter = new OpenLivePresenter(this);
    String openRoomDefaultTitle = presenter.getDefaultOpenRoomTitle();
    if(!TextUtils.isEmpty(openRoomDefaultTitle)) {
      binding.etRoomTitle.setText(openRoomDefaultTitle);
    }
  }
}
