/*
 * Callbacks for a fetched token, or for a failure flagged as blocked.
 */
package com.minoto.im.http;

import com.minoto.lib.base.lifecycle.QuLifecycleView;

public interface IMTokenView extends QuLifecycleView {

    void onIMTokenSuccess(IMToken tencentBean);

    void onIMTokenFail(boolean blocked);
}
