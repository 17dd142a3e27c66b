package com.minoto.biz.base.route;

/**
 * app跳转插件的界面需要回调时，回调
 */
public interface IJumpCallback {
    /**
     * 数据回传
     * @param response
     */
    void onResponse(JumpResponse response);
}
