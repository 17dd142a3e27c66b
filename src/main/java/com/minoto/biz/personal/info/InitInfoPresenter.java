/*
 * Backs the basic-info step: it submits sex and nickname through the account manager and fetches
 * random nicknames for the view. The last generated nickname is kept so a submit can both send it
 * along and report whether the user kept it, typed another, or used the account's own name.
 */
package com.minoto.biz.personal.info;

import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.personal.InitInfoListener;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;

public class InitInfoPresenter extends QuLifecyclePresenter<InitInfoView> {

    /**
     * Last nickname returned by the generator, null until one arrives; it is sent with every
     * submit.
     */
    private String lastRandomNickname;

    public InitInfoPresenter(InitInfoView view) {
        super(view);
    }

    public void onSubmitBtnClicked(int uSex, String nickName, InitInfoListener mListener) {
        QuAccountManager.getInstance()
                .initUserInfo(uSex, nickName, lastRandomNickname)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        // Classifies the submitted name: "0" if it equals the account's current
                        // nickname (checked only when user info exists), "1" if it equals the last
                        // generated one, else "2". The account check wins when both match.
                        String nickType = "";
                        if (QuAccountManager.getInstance().getUserInfo() != null
                                && TextUtils.equals(nickName, QuAccountManager.getInstance().getNickName())) {
                            nickType = "0";
                        } else if (TextUtils.equals(nickName, lastRandomNickname)) {
                            nickType = "1";
                        } else {
                            nickType = "2";
                        }

                        ReportUtils.createBuild().event("personal_information_submit_success")
                                .appendExtendInfo("name_source", nickType)
                                .report();

                        // After the report, other screens learn of the change through the
                        // "TAG_INIT_INFO_CHANGED" bus event; the toast and the listener follow.
                        BusUtils.post("TAG_INIT_INFO_CHANGED");
                        QLoveToast.showCenterToast("完善资料成功");
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    }

                    @Override
                    protected void onApiError(int code, String reason) {
                        // Only error code 86060020 is handled in this override. The server's
                        // reason is shown when present, and the listener is called as on success.
                        if (code == 86060020) {
                            if (!ObjectUtils.isEmpty(reason)) {
                                QLoveToast.showRoomToast(reason);
                            }
                            if (mListener != null){
                                mListener.onSuccess();
                            }
                        }
                    }
                });
    }

    public void generateRandomNickname(String nickName) {
        // An empty name is replaced by the fixed seed "qlove", so the request always carries a
        // seed.
        String seed = TextUtils.isEmpty(nickName) ? "qlove" : nickName;
        ApiManager.getInstance().getService(PersonService.class)
                .generateRandomNickname(seed)
                .compose(this.<String>getTransformer())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        // Stored before the view is updated, so a later submit of this exact name
                        // is classified as generated.
                        lastRandomNickname = value;
                        view.switchToNewNickName(value);
                    }
                });
    }
}
