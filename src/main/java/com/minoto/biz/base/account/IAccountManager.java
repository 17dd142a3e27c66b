/*
 * Contract for the current user's account: login and logout, identity, token, profile and anchor
 * status queries. It also has reactive calls that fetch, modify or initialise user info and
 * batch-load guard data. The Flowable methods emit their results asynchronously, while the plain
 * getters return synchronously.
 */
package com.minoto.biz.base.account;

import android.content.Context;

import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.bean.user.UserExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.valrotor.lib.im.model.QukanUserModel;

import io.reactivex.Flowable;

import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface IAccountManager {

    void login(Context context);

    boolean isLogin();

    long getLongUserId();

    void setLoginWay(String loginWay);

    void setUserTelephone(String telephone);

    void logout();

    void applyAnchor();

    void updateAnchorRole();

    String getAvatar();

    UserInfo getUserInfo();

    /**
     * 判断用户信息是否需要完善
     */
    boolean infoIsPerfect();

    /**
     * 查询用户是否已经注册
     */
    boolean hasBaseInfo();

    /**
     * 完善信息后是否再次审核中
     */
    boolean isAvatarWaitAuth();

    /**
     * 是否已经上传头像
     */
    boolean hasUploadAvatar();

    /**
     * 获取用户昵称
     */
    String getNickName();

    /**
     * 获取用户昵称
     */
    String getNickName(boolean isMineAnchor);

    /**
     * 是否为主播账号
     */
    boolean isAnchor();

    /**
     * 获取认证头像
     */
    String getAuthAvatar();

    /**
     * 期望是完善信息
     */
    boolean expectIsPerfect();

    String getToken();

    String getLoginWay();

    String getUserTelephone();

    UserExtInfo getUserExtInfo();

    String getCity();

    int getGender();

    boolean isInitialized();

    String getDisplayId();

    String getUserId();

    void onQttLogin(String userId, String token);

    //设置趣头条用户模型
    void setQttUserModel(QukanUserModel qqUserModel);

    QukanUserModel getQttUserModel();

    //获取用户信息
    Flowable<Boolean> requestUserInfo();

    Flowable<Boolean> modifyUserInfo(@Body RequestBody body);

    Flowable<Boolean> initUserInfo(int gender, String avatar, String nickname);

    /**
     * The result map is keyed by Long, while the requested ids are passed as Strings.
     */
    Flowable<Map<Long, Guard>> getGuardBatch(Set<String> userIds);

    void requestLatestUserInfo();
}
