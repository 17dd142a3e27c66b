/*
 * Binds V2BaseLoginViewHolder's view fields to a layout by resource id and clears them again. The
 * WeChat other-way text is the only view that gets a click handler: when present, a debounced
 * listener calls LoginByWechat, and the view is kept so unbind can detach it. Every other field
 * uses the optional lookup, so a layout without that id leaves the field null, which the holder's
 * null checks handle.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.biz.login.ui.R;

public class V2BaseLoginViewHolder_ViewBinding implements Unbinder {
  private V2BaseLoginViewHolder target;

  private View tvOtherWayWechatView;

  public V2BaseLoginViewHolder_ViewBinding(final V2BaseLoginViewHolder target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.tv_other_way_wechat);
    target.tvOtherWayWechat = Utils.castView(view, R.id.tv_other_way_wechat, "field 'tvOtherWayWechat'", TextView.class);
    // The listener is attached only when the layout has this id.
    if (view != null) {
      tvOtherWayWechatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.LoginByWechat(p0);
        }
      });
    }
    target.tvOtherWayAlipay = Utils.findOptionalViewAsType(source, R.id.tv_other_way_alipay, "field 'tvOtherWayAlipay'", TextView.class);
    target.tvProtocol = Utils.findOptionalViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.rlAlipay = Utils.findOptionalViewAsType(source, R.id.rl_other_way_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlWechat = Utils.findOptionalViewAsType(source, R.id.rl_other_way_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.tvLastLoginWechat = Utils.findOptionalViewAsType(source, R.id.tv_lastlogin_wechat, "field 'tvLastLoginWechat'", TextView.class);
    target.tvLastLoginAlipay = Utils.findOptionalViewAsType(source, R.id.tv_lastlogin_alipay, "field 'tvLastLoginAlipay'", TextView.class);
    target.llOtherWay = Utils.findOptionalViewAsType(source, R.id.ll_other_way, "field 'llOtherWay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    V2BaseLoginViewHolder target = this.target;
    // The target is cleared first, so a second unbind on this binding throws instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtherWayWechat = null;
    target.tvOtherWayAlipay = null;
    target.tvProtocol = null;
    target.rlAlipay = null;
    target.rlWechat = null;
    target.tvLastLoginWechat = null;
    target.tvLastLoginAlipay = null;
    target.llOtherWay = null;

    // Detaching the listener stops the view from calling the holder after release.
    if (tvOtherWayWechatView != null) {
      tvOtherWayWechatView.setOnClickListener(null);
      tvOtherWayWechatView = null;
    }
  }
}
