/*
 * Presenter for guardian screens. It loads the guardian list page by page, selects or cancels a
 * guardian wear, and toggles guardian invisibility. Results and failures go to
 * IPersonalGuardianView. The page field is shared by every list call. It starts at 1, goes up only
 * after a successful response, and can be reset with setPage before a fresh load.
 */
package com.minoto.biz.personal.ui.guardian;

import android.text.TextUtils;

import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.bean.UserGuardianListModel;
import com.minoto.biz.personal.bean.UserGuardianModel;
import com.minoto.biz.personal.http.UserGuardianService;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class PersonalGuardianPresenter extends QuLifecyclePresenter<IPersonalGuardianView> {

    /**
     * The next page number to request, starting at 1.
     */
    private int page = 1;

    public PersonalGuardianPresenter(IPersonalGuardianView view) {
        super(view);
    }

    private UserGuardianService getService() {
        return ApiManager.getInstance().getService(UserGuardianService.class);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void getMyGuardianList(){
        getUserGuardianList(QuAccountManager.getInstance().getUserId());
    }

    /**
     * Asks for 10 items per page for the given guardQid, using the current page value.
     */
    public void getUserGuardianList(String userId) {

        getService().getUserGuardianList(new QuRequestUtil.Builder()
                .append("guardQid", userId)
                .append("pageNo", page)
                .append("pageSize", 10).build())
                .compose(getTransformer()).subscribe(new HttpSubscriber<UserGuardianListModel>() {
            @Override
            public void onNext(UserGuardianListModel userGuardianListModel) {
                view.updateGuardianList(userGuardianListModel);
                // The page advances only on success, so after a failure the next call asks for the
                // same page again.
                page++;

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Null tells the view that the load failed.
                view.updateGuardianList(null);
            }
        });
    }


    /**
     * Status 0 is sent to cancel the current wear.
     */
    public void cancelWear(String uid){
        selectWear(uid, 0);
    }

    public void selectWear(String uid, int status){
        getService().selectWear(
                new QuRequestUtil.Builder().append("targetId", uid)
                        .append("status", status)
                        .build())
                .compose(getTransformer()).subscribe(new HttpSubscriber<UserGuardianModel>() {
            @Override
            public void onNext(UserGuardianModel itemModel) {
                view.onSelectWear(uid, status);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling, the view gets the same uid and status as it would
                // on success.
                view.onSelectWear(uid, status);
            }
        });
    }

    /**
     * Returns a cold Flowable, so no request is sent until it is subscribed. On success it emits
     * one array holding targetUid and a Boolean, then completes. The Boolean is true only when the
     * response is not null and has a non-empty qid. enable is sent as status 1 or 0.
     */
    public Flowable<Object[]> changeGuardInvisible(String targetUid, boolean enable) {
        return Flowable.create(new FlowableOnSubscribe<Object[]>() {
            @Override
            public void subscribe(FlowableEmitter<Object[]> emitter) throws Exception {
                getService().changeGuardianInVisible(new QuRequestUtil.Builder().append("targetId", targetUid)
                        .append("status", enable ? 1 : 0)
                        .build())
                        .compose(getTransformer()).subscribe(new HttpSubscriber<UserGuardianModel>() {
                    @Override
                    public void onNext(UserGuardianModel dt) {
                        emitter.onNext(new Object[]{targetUid, dt != null && !TextUtils.isEmpty(dt.getQid())});
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view hears of the failure, with the flag it tried to set, before the
                        // error is passed to the Flowable's subscriber.
                        view.onGuardInvisibleFail(targetUid, enable);
                        emitter.onError(e);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);

    }

}
