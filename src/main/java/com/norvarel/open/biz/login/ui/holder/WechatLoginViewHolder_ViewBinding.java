/*
 * Extends the base binding for WechatLoginViewHolder: the base constructor binds the shared fields
 * first, then the WeChat login and other-login buttons are looked up as required views, so a
 * layout missing either id fails at bind time. Each gets a debounced listener calling
 * loginByWechat with the clicked view or toOtherLogin. unbind clears these two before delegating
 * to the base unbind.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.biz.login.ui.R;

public class WechatLoginViewHolder_ViewBinding extends V2BaseLoginViewHolder_ViewBinding {
  private WechatLoginViewHolder target;

  /**
   * Kept so unbind can remove the listener from the WeChat login button.
   */
  private View view2131558733;

  private View view2131558730;

  public WechatLoginViewHolder_ViewBinding(final WechatLoginViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'loginByWechat'");
    target.tvWechatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'", Button.class);
    view2131558733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'toOtherLogin'");
    target.tvOtherLogin = Utils.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", Button.class);
    view2131558730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOtherLogin();
      }
    });
  }

  @Override
  public void unbind() {
    WechatLoginViewHolder target = this.target;
    // This subclass's own target guards a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechatLogin = null;
    target.tvOtherLogin = null;

    view2131558733.setOnClickListener(null);
    view2131558733 = null;
    view2131558730.setOnClickListener(null);
    view2131558730 = null;

    // Runs last; the base unbind clears the shared fields and its own target.
    super.unbind();
  }
}
