/*
 * Fetches the IM token through the IMTokenService obtained from ApiManager, applies the
 * presenter's transformer, and hands the result to the view. On failure the view learns only
 * whether the error was a LiveBlockException. sendMessage posts a fixed JSON body and ignores the
 * response.
 */
package com.minoto.im.http;

import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;

public class IMTokenPresenter extends QuLifecyclePresenter<IMTokenView> {

    public IMTokenPresenter(IMTokenView view) {
        super(view);
    }

    public void fetchIMToken() {

        ApiManager.getInstance().getService(IMTokenService.class)
                .getIMUserToken()
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<IMToken>() {
                    @Override
                    public void onNext(IMToken iMToken) {
                        view.onIMTokenSuccess(iMToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // blocked is true only for a LiveBlockException; every other error reaches
                        // the view as false.
                        boolean blocked = e instanceof LiveBlockException;
                        view.onIMTokenFail(blocked);
                    }
                });
    }


    /**
     * The body is a fixed JSON string sent as-is, and the reply is discarded in an empty onNext.
     */
    public void sendMessage() {

        ApiManager.getInstance().getService(IMTokenService.class)
                .sendMessage("{\"aad\":\"1231\"}")
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                    }
                });
    }
}
