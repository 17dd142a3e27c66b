/*
 * Callback with a single onSuccess, passed to IPersonalApi.showInitInfoDialog.
 */
package com.minoto.api.personal;

/**
 * Description : 监听初始化资料完成<br>
 */
public interface InitInfoListener {
    void onSuccess();
}
