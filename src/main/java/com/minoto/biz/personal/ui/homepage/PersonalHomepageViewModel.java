/*
 * Gives the UI a user's homepage profile through lazily created LiveData holders, each filled by
 * its own network request. requestHomepageData fires six requests plus a visit mark one after
 * another without waiting for any of them. Each subscription posts its result with postValue and
 * is passed to the base class's add. All but the online-status call first apply
 * QuScheduler.composeThread. Online status and the visit mark run only for a logged-in viewer
 * looking at another user with a positive id. The bind-entry request runs only for an anchor
 * account viewing someone else.
 */
package com.minoto.biz.personal.ui.homepage;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.UserExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.bean.QloveCommonListData;
import com.minoto.biz.personal.bean.TeacherBindStatusBean;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.biz.personal.bean.UserTag;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.lifecycle.QuViewModel;
import com.minoto.lib.http.manager.ApiManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomepageViewModel extends QuViewModel {
    /**
     * Each holder stays null until its getter first runs; the code here reads and writes them only
     * through those getters, so observers and requests share one instance per holder.
     */
    private MutableLiveData<UserInfo> baseInfo;
    private MutableLiveData<UserExtInfo> extendInfo;
    private MutableLiveData<List<String>> photoList;
    private MutableLiveData<List<UserTag>> tagList;
    private MutableLiveData<QLoveOnlineStatusEnum> onlineStatus;
    private MutableLiveData<Boolean> hasInfo;
    private MutableLiveData<Boolean> hasExpectation;
    private MutableLiveData<Integer> bindStatus;

    public PersonalHomepageViewModel() {
    }


    public MutableLiveData<UserInfo> getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new MutableLiveData<>();
        }
        return baseInfo;
    }

    public MutableLiveData<UserExtInfo> getExtendInfo() {
        if (extendInfo == null) {
            extendInfo = new MutableLiveData<>();
        }
        return extendInfo;
    }

    public MutableLiveData<List<String>> getPhotoList() {
        if (photoList == null) {
            photoList = new MutableLiveData<>();
        }
        return photoList;
    }


    public MutableLiveData<List<UserTag>> getTagList() {
        if (tagList == null) {
            tagList = new MutableLiveData<>();
        }
        return tagList;
    }

    public MutableLiveData<QLoveOnlineStatusEnum> getOnlineStatus() {
        if (onlineStatus == null) {
            onlineStatus = new MutableLiveData<>();
        }
        return onlineStatus;
    }


    public MutableLiveData<Boolean> getInfoStatus() {
        if (hasInfo == null) {
            hasInfo = new MutableLiveData<>();
        }
        return hasInfo;
    }

    public MutableLiveData<Boolean> getExpectationStatus() {
        if (hasExpectation == null) {
            hasExpectation = new MutableLiveData<>();
        }
        return hasExpectation;
    }

    /**
     * Holds the integer showTeacherBindEnter value posted by requestShowBind, and is written only
     * when that request's gate passes.
     */
    public MutableLiveData<Integer> getShowBind() {
        if (bindStatus == null) {
            bindStatus = new MutableLiveData<>();
        }
        return bindStatus;
    }

    /**
     * The requests complete independently and in no fixed order, so each holder updates on its
     * own. A skipped or failed request leaves its holder unchanged, except the photo list, which
     * is reset to null on failure.
     */
    public void requestHomepageData(long userId) {
        requestBaseInfo(userId);
        requestExtendInfo(userId);
        requestPhotoList(userId);
        requestTagList(userId);
        requestOnlineStatus(userId);
        requestShowBind(userId);
        markVisitor(userId);
    }


    public void requestBaseInfo(long userId) {

        // postValue can be called from any thread and delivers to observers on the main thread, so
        // the thread that onNext runs on does not matter.
        HttpSubscriber<UserInfo> subscriber = ApiManager.getInstance().getService(BizBaseService.class).requestUserBaseInfo(userId)
                .compose(QuScheduler.composeThread())
                .subscribeWith(new HttpSubscriber<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        getBaseInfo().postValue(userInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the default error handling runs, so a failed base-info request
                        // leaves the holder's previous value in place.
                        super.onError(t);
                    }
                });
        add(subscriber);
    }

    public void requestExtendInfo(long userId) {
        HttpSubscriber<UserExtInfo> subscriber = ApiManager.getInstance().getService(BizBaseService.class).requestUserExtendInfo(userId)
                .compose(QuScheduler.composeThread())
                .subscribeWith(new HttpSubscriber<UserExtInfo>() {
                    @Override
                    public void onNext(UserExtInfo userExtInfo) {
                        getExtendInfo().postValue(userExtInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        add(subscriber);
    }


    public void requestPhotoList(long userId) {
        HttpSubscriber<QloveCommonListData<UserPhotoData>> subscriber = ApiManager.getInstance().getService(PersonService.class).userPhotoList(userId, true)
                .compose(QuScheduler.composeThread())
                .subscribeWith(new HttpSubscriber<QloveCommonListData<UserPhotoData>>() {
                    @Override
                    public void onNext(QloveCommonListData<UserPhotoData> data) {
                        // ObjectUtils.isEmpty is true for a null or empty list, and both cases
                        // post null rather than an empty list, matching what a failed request
                        // posts.
                        if (!ObjectUtils.isEmpty(data.getList())) {
                            List<String> imageUrls = new ArrayList<>();
                            for (UserPhotoData userPhotoData : data.getList()) {
                                // Null entries and entries without an image URL get the fixed
                                // default image, so the posted list keeps one URL per server item
                                // in the same order. For example, three items whose middle URL is
                                // empty give url1, default, url3.
                                if (userPhotoData == null || TextUtils.isEmpty(userPhotoData.getImgUrl())) {
                                    //如果头像暂时为空，则给一个默认的
                                    imageUrls.add("http://static.example/image/base_user_default_avatar.png");
                                } else {
                                    imageUrls.add(userPhotoData.getImgUrl());
                                }
                            }
                            getPhotoList().postValue(imageUrls);
                        } else {
                            getPhotoList().postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Clearing to null on failure means observers never keep showing an
                        // earlier user's photos after this request fails.
                        getPhotoList().postValue(null);

                    }
                });
        add(subscriber);
    }

    public void requestTagList(long userId) {
        HttpSubscriber<QloveCommonListData<UserTag>> subscriber = ApiManager.getInstance().getService(PersonService.class).getUserTags(userId)
                .compose(QuScheduler.composeThread())
                .subscribeWith(new HttpSubscriber<QloveCommonListData<UserTag>>() {
                    @Override
                    public void onNext(QloveCommonListData<UserTag> data) {
                        // Unlike photos, an empty or null tag list posts nothing, so any earlier
                        // tags stay in the holder.
                        if (!ObjectUtils.isEmpty(data.getList())) {
                            getTagList().postValue(data.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        add(subscriber);
    }


    public void requestOnlineStatus(long userId) {
        // Viewers who are logged out, a non-positive id, or the viewer's own id get no status
        // lookup, and the holder is left untouched.
        if (QuAccountManager.getInstance().isLogin() && userId > 0 && QuAccountManager.getInstance().getLongUserId() != userId) {
            // The chat module is looked up at run time and may be absent; in that case the lookup
            // is skipped without any error.
            IChatApi chatApi = (IChatApi) UquCompManager.getModule(IChatApi.class, IRootApi.class);
            if (chatApi != null) {
                // No composeThread here, so onNext runs on whatever thread the chat API's stream
                // uses, which postValue tolerates. With only onNext overridden, errors go to
                // HttpSubscriber's default handling.
                HttpSubscriber<QLoveOnlineStatusEnum> subscriber = chatApi.getUserOnlineStatus(userId)
                        .subscribeWith(new HttpSubscriber<QLoveOnlineStatusEnum>() {
                            @Override
                            public void onNext(QLoveOnlineStatusEnum qLoveOnlineStatusEnum) {
                                getOnlineStatus().postValue(qLoveOnlineStatusEnum);
                            }
                        });
                add(subscriber);
            }
        }


    }

    public void requestShowBind(long userId) {
        // The gate is the anchor flag plus a target id different from the current account's; no
        // login or positive-id test is applied here.
        if (QuAccountManager.getInstance().isAnchor() && userId != QuAccountManager.getInstance().getLongUserId()) {
            HttpSubscriber<TeacherBindStatusBean> subscriber = PersonApis.getTeacherBindStatus(userId)
                    .compose(QuScheduler.composeThread())
                    .subscribeWith(new HttpSubscriber<TeacherBindStatusBean>() {
                        @Override
                        public void onNext(TeacherBindStatusBean teacherBindStatusBean) {
                            getShowBind().postValue(teacherBindStatusBean.showTeacherBindEnter);
                        }
                    });
            add(subscriber);
        }
    }

    public void markVisitor(long userId) {

        // Same gate as requestOnlineStatus: viewing one's own page, or viewing while logged out,
        // sends no visit mark.
        if (QuAccountManager.getInstance().isLogin() && userId > 0 && QuAccountManager.getInstance().getLongUserId() != userId) {
            IChatApi chatApi = (IChatApi) UquCompManager.getModule(IChatApi.class, IRootApi.class);
            if (chatApi != null) {
                // The Boolean reply is not used; only completing the call matters.
                HttpSubscriber<Boolean> subscriber = chatApi.markVisitor(userId)
                        .compose(QuScheduler.composeThread())
                        .subscribeWith(new HttpSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean res) {

                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        });
                add(subscriber);

            }

        }
    }
}
