/*
 * A bottom popup about a target user, given by qid, that loads the user's avatar from the
 * brief-info API and shows an H5 page for that user in a web view. Both loads start from
 * configViews once the views have been found. Both are skipped with an error log when the qid is
 * not positive.
 */
package com.minoto.biz.personal.info;

import android.content.Context;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.base.bean.user.ListBriefUserInfo;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.web.QuLoveWebView;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BottomPopupView;

public class CompleteInfoDialog extends BottomPopupView {

    private long mTargetQid;
    private NetworkImageView mIvAvatar;
    private QuLoveWebView mWeb;

    public CompleteInfoDialog(Context context, long qid) {
        super(context);
        mTargetQid = qid;
    }

    /**
     * Wraps a new dialog in a popup with a shadow background and shows it at once; nothing is
     * returned to the caller.
     */
    public static void showCompleteInfoDialog(Context context, long qid) {
        CompleteInfoDialog dialog = new CompleteInfoDialog(context, qid);
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .asCustom(dialog)
                .showPopup();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_complete_info_bottom_popup;
    }

    @Override
    public void configViews() {
        super.configViews();
        initView();
    }

    private void initView() {
        mIvAvatar = findViewById(R.id.ivAvatar);
        mWeb = findViewById(R.id.webContent);
        requestPersonalInfo();
        showPersonalInfoWebContent();
        mWeb.resumeTimers();
    }

    private void requestPersonalInfo() {
        QuLogUtils.d("requestPersonalInfo qid = " + mTargetQid);
        // A qid of 0 or below means there is no user to load, so no request is made.
        if (mTargetQid <= 0) {
            QuLogUtils.e("invalid param qid in requestPersonalInfo");
            return;
        }
        PersonApis.requestUserBriefInfo(mTargetQid)
                .subscribe(new HttpSubscriber<ListBriefUserInfo>() {
                    @Override
                    public void onNext(ListBriefUserInfo value) {
                        // The response is a list and only its first entry is used; an empty
                        // response or an empty list leaves the avatar unchanged.
                        if (ObjectUtils.isEmpty(value) || ObjectUtils.isEmpty(value.list)) {
                            return;
                        }
                        BriefUserInfo userInfo = value.list.get(0);
                        if (userInfo != null && !ObjectUtils.isEmpty(userInfo.avatar)) {
                            // The image is set only if the avatar view was found and still has a
                            // context when the asynchronous response arrives.
                            if (mIvAvatar != null && mIvAvatar.getContext() != null) {
                                mIvAvatar.setImage(userInfo.avatar);
                            }
                        }
                    }
                });
    }

    private void showPersonalInfoWebContent() {
        if (mTargetQid <= 0) {
            QuLogUtils.e("invalid param qid in showPersonalInfoWebContent");
            return;
        }
        if (mWeb != null) {
            String uri = "info/room.html";
            // The page URL carries the viewed user's qid as accountId and the logged-in user's id
            // as matchId.
            String linkUrl = WebUtils.getWebUrlBuilder(uri).appendQuery("accountId", mTargetQid + "")
                    .appendQuery("matchId", QuAccountManager.getInstance().getUserId()).build(); // h5 视图展示内容
            mWeb.loadUrl(linkUrl);
        }
    }
}
