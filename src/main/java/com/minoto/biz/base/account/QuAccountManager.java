/*
 * Keeps the signed-in user's state in one shared instance: a member id and token read from the
 * host bridge, plus a base profile and an extended profile fetched through BizBaseService. Setters
 * mirror these values, the phone number and the login way into QuSpUtils preferences. Login,
 * logout and refreshes change these fields and then post BusUtils events so that listeners can
 * reload. requestUserInfo fetches the base profile, then the extended profile, then the student
 * check, saving each before the next request starts, and posts the update event on the main
 * thread.
 */
package com.minoto.biz.base.account;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.inno.innosdk.pb.InnoMain;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.bean.enums.QLoveAuthStatusEnum;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;
import com.minoto.biz.base.bean.user.AuthExtInfo;
import com.minoto.biz.base.bean.user.CheckStudent;
import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.bean.user.UserExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.valrotor.lib.im.model.QukanUserModel;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;

/**
 * Callers reach it through getInstance(), because the constructor is protected and the cached
 * state is loaded only by init().
 */
public class QuAccountManager implements IAccountManager {

    private static final String TAG = "QuAccountManager";

    /**
     * Holds the member id and token; isLogin treats null, or an empty memberId, as logged out.
     */
    private QukanUserModel mQttUserModel;
    /**
     * Base profile, written only through saveUserInfo so that the preference copy and the phone
     * number stay in step.
     */
    private UserInfo mQxqUserModel;
    private UserExtInfo mExtModel;
    private String mUserTelephone;

    /**
     * Filled lazily from preferences by getLoginWay when empty.
     */
    private String loginWay;
    /*防止并发重复请求用户信息*/
    private AtomicBoolean userInfoRequesting = new AtomicBoolean(false);

    protected QuAccountManager() {}

    private static QuAccountManager sInstance;

    /**
     * Creates the instance once and runs init() right away, so no caller ever sees the fields
     * before the cached state is loaded.
     */
    public static synchronized IAccountManager getInstance() {
        if (sInstance == null) {
            synchronized (QuAccountManager.class) {
                if (sInstance == null) {
                    sInstance = new QuAccountManager();
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * The member id and token come from the host bridge, not from the "key_qlove_user_info"
     * preference that setQttUserModel writes. The profile goes through saveUserInfo, which writes
     * it back and copies its phone.
     */
    public void init() {
        mQttUserModel = getQttUserModel();
        saveUserInfo(QuSpUtils.getObjectData("key_qlove_qxq_user_info", UserInfo.class));
        mExtModel = QuSpUtils.getObjectData("key_qlove_qxq_user_ext_info", UserExtInfo.class);
    }


    @Override
    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
        // A null or empty value removes the key instead of storing it, so a later getLoginWay
        // finds nothing to reload.
        if (ObjectUtils.isEmpty(loginWay)) {
            QuSpUtils.remove("key_qlove_user_login_way");
        } else {
            QuSpUtils.setSharedStringData("key_qlove_user_login_way", loginWay);
        }
    }

    @Override
    public String getLoginWay() {
        // Reads preferences again on every call while the field stays empty.
        if (ObjectUtils.isEmpty(loginWay)) {
            loginWay = QuSpUtils.getSharedStringData("key_qlove_user_login_way");
        }
        return loginWay;
    }

    @Override
    public boolean isLogin() {
        QuLogUtils.e(TAG, "mQttUserModel memberId :" + (mQttUserModel == null ? "" : mQttUserModel.memberId));
        return mQttUserModel != null && !TextUtils.isEmpty(mQttUserModel.memberId);
    }

    @Override
    public String getUserId() {
        // Falls back to the sentinel "-10000" when no model is held; getLongUserId parses this to
        // -10000.
        return mQttUserModel != null ? mQttUserModel.memberId : "-10000";
    }

    @Override
    public String getDisplayId() {
        return mQxqUserModel != null ? String.valueOf(mQxqUserModel.getDisplayId()) : "-10000";
    }

    @Override
    public long getLongUserId() {
        // An empty memberId also maps to -10000. For example, memberId "123" gives 123, but a
        // memberId with non-digit characters makes Long.parseLong throw NumberFormatException.
        if (ObjectUtils.isEmpty(getUserId())) {
            return -10000;
        }
        return Long.parseLong(getUserId());
    }

    @Override
    public String getToken() {
        return mQttUserModel != null ? mQttUserModel.token : "";
    }

    @Override
    public void onQttLogin(String memberId, String token) {
        QuLogUtils.d(TAG, "onQttLogin memberId:" + memberId);
        QukanUserModel userModel = new QukanUserModel();
        userModel.memberId = memberId;
        userModel.token = token;
        // The model is stored before the event is posted, so listeners already see isLogin() as
        // true. Code 1 marks login and code 2 marks logout.
        setQttUserModel(userModel);
        BusUtils.post("QLOVE_TAG_LOGIN_LOGOUT_EVENT", 1);
        updateInnoSdk(memberId);
        // isAnchor here reads whatever profile is cached at this moment, because nothing in
        // onQttLogin refreshes it first.
        resetAccountStatus();
    }

    private void resetAccountStatus() {
        if (!isAnchor()) {
            return;
        }
        ILiveRoomApi api = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        // The close request is sent and forgotten: errors are dropped by the empty onError.
        api.closeRoom(getLongUserId())
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

    }

    /**
     * Passes the login action and member id to InnoMain as a value map.
     */
    private void updateInnoSdk(String memberId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "login");
        map.put("member_id", memberId);
        InnoMain.changeValueMap(map);
    }

    @Override
    public void login(Context ctx) {
        // Hands the login to the host. A null context or a missing host handler makes this do
        // nothing.
        if (ctx != null) {
            QuLogUtils.d("try to login");
            IQlovePluginCallHostInterface call = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
            if (call != null) {
                call.toLogin(ctx);
            }
        }
    }

    @Override
    public void logout() {
        QuLogUtils.d(TAG, "logout");
        // Returns early when already logged out, so the logout events are not posted twice.
        if (!isLogin()) {
            return;
        }
        setQttUserModel(null);
        saveUserInfo(null);
        saveUserExtInfo(null);
        // Passing null to these two setters removes their preference keys.
        setUserTelephone(null);
        setLoginWay(null);
        // The profile-updated event is posted before the logout event with code 2.
        BusUtils.post("QLOVE_TAG_USER_INFO_UPDATED_EVENT");
        BusUtils.post("QLOVE_TAG_LOGIN_LOGOUT_EVENT", 2);
    }

    @Override
    public QukanUserModel getQttUserModel() {
        // Builds a new model on each call, and only when the host gives both a non-empty id and a
        // non-empty token; otherwise it returns null.
        IQlovePluginCallHostInterface call = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
        QukanUserModel quQttModel = null;
        if (call != null && !TextUtils.isEmpty(call.getMemberId()) && !TextUtils.isEmpty(call.getToken())) {
            quQttModel = new QukanUserModel();
            quQttModel.memberId = call.getMemberId();
            quQttModel.token = call.getToken();
        }
        return quQttModel;
    }

    @Override
    public void setQttUserModel(QukanUserModel model) {
        mQttUserModel = model;
        QuSpUtils.putObjectData("key_qlove_user_info", model);
    }

    @Override
    public String getUserTelephone() {
        // Uses the same lazy reload as getLoginWay: an empty field re-reads preferences.
        if (ObjectUtils.isEmpty(mUserTelephone)) {
            mUserTelephone = QuSpUtils.getSharedStringData("key_qlove_user_telephone");
        }
        return mUserTelephone;
    }

    @Override
    public void setUserTelephone(String mUserTelephone) {
        this.mUserTelephone = mUserTelephone;
        if (TextUtils.isEmpty(this.mUserTelephone)) {
            QuSpUtils.remove("key_qlove_user_telephone");
        } else {
            QuSpUtils.setSharedStringData("key_qlove_user_telephone", mUserTelephone);
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return mQxqUserModel;
    }

    @Override
    public UserExtInfo getUserExtInfo() {
        return mExtModel;
    }

    /**
     * The phone is copied only when the profile has one, so a profile without a phone leaves the
     * earlier number in place.
     */
    private void saveUserInfo(UserInfo model) {
        mQxqUserModel = model;
        QuSpUtils.putObjectData("key_qlove_qxq_user_info", model);
        if (model != null && ObjectUtils.isNotEmpty(model.phone)) {
            setUserTelephone(model.phone);
        }
    }

    private void saveUserExtInfo(UserExtInfo model) {
        mExtModel = model;
        QuSpUtils.putObjectData("key_qlove_qxq_user_ext_info", model);
    }

    @Override
    public Flowable<Boolean> initUserInfo(int sex, String newNickName, String oldNickName) {
        // skipAuth is true when the nickname is unchanged, for example "abc" to "abc".
        // TextUtils.equals also counts two nulls as equal.
        boolean skipAuth = TextUtils.equals(newNickName, oldNickName);
        // sex 1 maps to kMale, and every other value, including 0, maps to kFemale. After the init
        // call succeeds the whole profile is reloaded, so the result is requestUserInfo's Boolean.
        return ApiManager
                .getInstance()
                .getService(BizBaseService.class)
                .initUserInfo(QuRequestUtil
                        .newBuilder()
                        .append("qid", getInstance().getLongUserId())
                        .append("gender", sex == 1 ? QLoveUserGenderEnum.kMale : QLoveUserGenderEnum.kFemale)
                        .append("nickName", newNickName)
                        .append("skipAuth", skipAuth)
                        .build())
                .flatMap(r -> requestUserInfo());
    }

    @Override
    public Flowable<Boolean> modifyUserInfo(RequestBody body) {
        // Reloads the profile after the change, so cached fields and listeners see what the server
        // now holds.
        return ApiManager
                .getInstance()
                .getService(BizBaseService.class)
                .modifyUerInfo(body)
                .flatMap(result -> requestUserInfo());
    }

    @Override
    public boolean isInitialized() {
        return mQxqUserModel != null && mQxqUserModel.isInitialized();
    }

    @Override
    public boolean hasBaseInfo() {
        // Needs an initialized profile, a birthday above zero, and an uploaded or pending avatar.
        return isInitialized() && mQxqUserModel.getBirthday() > 0 && hasUploadAvatar();
    }

    @Override
    public void applyAnchor() {
        if (!isLogin()) {
            return;
        }
        ApiManager.getInstance().getService(BizBaseService.class)
        .applyAnchor()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String response) {
                // On success it shows a toast and reloads the profile, which is how a changed role
                // reaches isAnchor.
                QLoveToast.showRoomToast("申请成功");
                requestLatestUserInfo();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                QLoveToast.showRoomToast("申请失败");
            }
        });
    }

    @Override
    public boolean isAnchor() {
        UserInfo user = mQxqUserModel;
        return user != null && user.getRoleEnum() == QLoveUserRoleEnum.kAnchor;
    }

    @Override
    public void requestLatestUserInfo() {
        if (!isLogin()) {
            return;
        }
        // getAndSet lets only one refresh run at a time. The flag is cleared in onError and
        // onComplete, so the next call can start a new request.
        if (userInfoRequesting.getAndSet(true)) {
            QuLogUtils.d(TAG, "userInfoRequesting");
            return;
        }
        requestUserInfo()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        userInfoRequesting.set(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        userInfoRequesting.set(false);
                    }
                });
        //requestWalletAccount
        IWalletApi api = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        api.requestWalletAccount();
    }

    @Override
    public int getGender() {
        UserInfo info = getUserInfo();
        if (info != null && info.getGenderEnum() != null) {
            // Returns 0 when there is no profile or no gender value; checkStudent compares this
            // code with 1.
            return info.getGenderEnum().getCode();
        }
        return 0;
    }

    @Override
    public String getCity() {
        if (getUserExtInfo() != null && getUserExtInfo().getLocation() != null) {
            return getUserExtInfo().getLocation().getCityName();
        }
        return null;
    }

    @Override
    public Flowable<Boolean> requestUserInfo() {
        // Fires the auth-status query on its own, outside the returned chain, so its outcome does
        // not affect the Boolean emitted.
        refreshCertifyStatus();
        // The id is captured once, so both profile requests use the same qid even if the login
        // changes during the chain.
        long qid = getLongUserId();
        return ApiManager
                .getInstance()
                .getService(BizBaseService.class)
                .requestUserBaseInfo(qid)
                .map(userInfo -> {
                    // Saving happens inside map on whatever scheduler the caller applies. Callers
                    // in this class apply QuScheduler.composeThread.
                    saveUserInfo(userInfo);
                    return true;
                })
                .flatMap(res -> ApiManager.getInstance().getService(BizBaseService.class).requestUserExtendInfo(qid))
                .map(userExtInfo -> {
                    saveUserExtInfo(userExtInfo);
                    return true;
                })
                .flatMap(res -> checkStudent())
                .map(checkStudent -> {
                   // Runs after saveUserInfo, so the flag lands on the newly fetched profile
                   // object held in memory.
                   setStudent(checkStudent.isStudent());
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> {
                    // observeOn makes listeners receive the event on the main thread.
                    BusUtils.post("QLOVE_TAG_USER_INFO_UPDATED_EVENT");
                    return  r;
                });
    }

    private void refreshCertifyStatus() {
        ILiveRoomApi api = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        api.queryAuthStatus();
    }

    private Flowable<CheckStudent> checkStudent() {
        // Only non-anchor users whose gender code is 1 are checked by the server. All others get a
        // default CheckStudent and are marked not a student.
        if (isAnchor() || getGender() != 1) {
            setStudent(false);
            return Flowable.just(new CheckStudent());
        }
        // onErrorReturn turns a failed check into a default CheckStudent, so the refresh chain
        // still completes and posts its event.
        return ApiManager.getInstance().getService(BizBaseService.class)
                .checkStudent()
                .onErrorReturn(throwable -> new CheckStudent());
    }

    private void setStudent(boolean isStudent) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.isStudent = isStudent;
    }

    @Override
    public boolean hasUploadAvatar() {
        if (!isLogin()) {
            return false;
        }
        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        // A pending-review avatar also counts as uploaded: it needs authingAvatar set and an
        // avatar status of kWait4Auth.
        return userInfo.isHasAvatar || (userInfo.getExtInfo() != null && !TextUtils.isEmpty(userInfo.getExtInfo().authingAvatar) && userInfo.getAvatarAuthStatusEnum() == QLoveAuthStatusEnum.kWait4Auth);
    }

    @Override
    public String getAvatar() {
        UserInfo u = getUserInfo();
        if (u == null) return "";

        // Order of choice: the approved avatar, then the pending one under review, and otherwise
        // "".
        if (!TextUtils.isEmpty(u.getAvatar())) {
            return u.getAvatar();
        }
        if (u.getExtInfo() != null && !TextUtils.isEmpty(u.getExtInfo().authingAvatar) && u.getAvatarAuthStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
            return u.getExtInfo().authingAvatar;
        }
        return "";
    }

    @Override
    public String getAuthAvatar() {
        UserInfo u = getUserInfo();
        // A true result from isAvatarWaitAuth already guarantees that u is not null.
        if (isAvatarWaitAuth()) {
            AuthExtInfo extInfo = u.getExtInfo();
            if (extInfo != null) {
                String avatarUrl = extInfo.authingAvatar;
                if (!TextUtils.isEmpty(avatarUrl)) {
                    return avatarUrl;
                }
            }
        }
        return "";
    }

    @Override
    public String getNickName() {
        return getNickName(false);
    }

    @Override
    public String getNickName(boolean authingOnly) {
        UserInfo u = getUserInfo();
        String nick = "神秘人";
        // A fixed fallback is returned when there is no profile or the parsed id is 0.
        if (u == null || getLongUserId() == 0) {
            return nick;
        }

        String nickName = u.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // The fallback uses the last four characters of the user id, so "1234567" gives "4567"
            // and "123" stays whole. With no model held, the sentinel "-10000" gives "0000".
            String s = getUserId();
            int len = 4;
            if (!TextUtils.isEmpty(s)) {
                int length = s.length();
                if (length > len) {
                    s = s.substring(length - len, length);
                }
                nick = String.format(Locale.getDefault(), "趣友%s", s);
            }
        } else {
            nick = nickName;
        }
        AuthExtInfo extInfo = u.getExtInfo();
        String authingNickName = "";
        if (extInfo != null && !TextUtils.isEmpty(extInfo.authingNickName) && u.getNicknameAuthStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
            authingNickName = extInfo.authingNickName;
        }
        // With authingOnly the method returns only the pending nickname, or "" when none is
        // waiting for review, and never the display nickname.
        if (authingOnly) {
            return authingNickName;
        }

        return nick;
    }

    @Override
    public boolean isAvatarWaitAuth() {
        UserInfo u = getUserInfo();
        AuthExtInfo extInfo;
        return u != null && (extInfo = u.getExtInfo()) != null && !TextUtils.isEmpty(extInfo.authingAvatar) && u.getAvatarAuthStatusEnum() == QLoveAuthStatusEnum.kWait4Auth;
    }

    @Override
    public void updateAnchorRole() {
        // Changes only the role on the cached profile in memory; nothing is saved to preferences
        // or sent to the server.
        mQxqUserModel.role = "kAnchor";
    }

    @Override
    public boolean infoIsPerfect() {
        // False while the extended profile has not been loaded.
        return mExtModel != null && mExtModel.infoIsPerfect();
    }

    @Override
    public boolean expectIsPerfect() {
        return mExtModel != null && mExtModel.expectIsPerfect();
    }

    @Override
    public Flowable<Map<Long, Guard>> getGuardBatch(Set<String> anchorQids) {
        // Joins the ids with commas, so {"7","9"} gives "7,9" in the set's iteration order.
        StringBuilder qids = new StringBuilder();
        for (String id : anchorQids) {
            if (qids.length() > 0) {
                qids.append(",");
            }
            qids.append(id);
        }

        // An empty set returns an empty map without any request.
        if (qids.length() == 0) {
            Map<Long, Guard> batch = new HashMap<>();
            return Flowable.just(batch);
        }
        return ApiManager
                .getInstance()
                .getService(BizBaseService.class)
                .getGuardBatch(qids.toString())
                .map(guards -> {
                    Map<Long, Guard> guardBatch = new HashMap<>();
                    for (Guard guard : guards) {
                        // Keys the result by each guard's qid; a repeated qid keeps the last
                        // guard.
                        guardBatch.put(guard.qid, guard);
                    }
                    return guardBatch;
                });
    }
}
