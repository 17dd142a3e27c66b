/*
 * Declares, as a Retrofit interface, the personal module's endpoints: photo management, profile
 * lookups, search, account deletion, rankings, home-page room and user lists, feedback, cards,
 * teacher binding and daily tasks. Every method returns an RxJava Flowable, which ApiManager's
 * getService turns into a live request. Endpoints that take a RequestBody expect one built by
 * callers with QuRequestUtil, such as PersonApis or the feedback dialog.
 */
package com.minoto.biz.personal.http;

import com.minoto.api.personal.bean.AnchorRankMark;
import com.minoto.biz.base.bean.PerfectRedDotBean;
import com.minoto.biz.base.bean.user.GenderInfo;
import com.minoto.biz.personal.bean.AdBannerBean;
import com.minoto.biz.personal.bean.CheckCardResponse;
import com.minoto.biz.personal.bean.FriendRelation;
import com.minoto.biz.personal.bean.HomeDailyTaskTipsResponseBean;
import com.minoto.biz.personal.bean.HomeListData;
import com.minoto.biz.personal.bean.PhotoUploadParam;
import com.minoto.biz.personal.bean.QloveCommonListData;
import com.minoto.biz.personal.bean.RecommendMatcherBean;
import com.minoto.biz.personal.bean.RoleStatusBean;
import com.minoto.biz.personal.bean.RoomItemData;
import com.minoto.biz.personal.bean.SearchResultData;
import com.minoto.biz.personal.bean.TeacherBindStatusBean;
import com.minoto.biz.personal.bean.UserDailyTaskResponseBean;
import com.minoto.biz.personal.bean.UserInfo;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.biz.personal.bean.UserTag;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PersonService {

    /**
     * The whole list goes in one request body, in the form produced by the configured converter.
     */
    @PUT("v1/user/photo")
    Flowable<Object> uploadPhoto(@Body List<PhotoUploadParam> paramList);

    /**
     * pid selects which existing photo the new upload parameters replace.
     */
    @PUT("v1/user/photo/replace/{pid}")
    Flowable<Object> replacePhoto(@Path("pid") long pid, @Body PhotoUploadParam param);

    /**
     * ids is placed into the path as one string segment.
     */
    @DELETE("v1/user/photo/{ids}")
    Flowable<Object> deletePhoto(@Path("ids") String ids);

    /**
     * The avatar flag is sent as a query parameter next to the qid path segment.
     */
    @GET("v1/user/photos/{qid}")
    Flowable<QloveCommonListData<UserPhotoData>> userPhotoList(@Path("qid") long qid, @Query("avatar") boolean isAvatarOrNot);

    @GET("v1/user/tag/{qid}")
    Flowable<QloveCommonListData<UserTag>> getUserTags(@Path("qid") long qid);

    @GET("v1/user/gender/{qid}")
    Flowable<GenderInfo> getUserGender(@Path("qid") long qid);

    //搜索
    @POST("v1/search/user")
    Flowable<SearchResultData> search(@Body RequestBody body);

    /**
     * Carries no body or parameters, so the server must identify the account from the request
     * itself.
     */
    @POST("v1/user/delete")
    Flowable<String> unregister();

    /**
     * A POST that sends qid as a query parameter instead of a body.
     */
    @POST("v1/ranking/anchor/gift/history/rank/mark")
    Flowable<AnchorRankMark> getAnchorHistoryRankMark(@Query("qid") long qid);

    /**
     * 随机生成昵称
     */
    @GET("v1/user/name/random/{name}")
    Flowable<String> generateRandomNickname(@Path("name") String name);

    /**
     * Expects a body holding "targetUserId", as built by PersonApis.requestFriendRelation.
     */
    @POST("v1/im/is/friend/relation")
    Flowable<FriendRelation> isFriend(@Body RequestBody body);

    /**
     * Expects a body holding "anchorQid" and "qid", as built by PersonApis.otherRoleStatus.
     */
    @POST("v1/room/user/role")
    Flowable<RoleStatusBean> otherRoleStatus(@Body RequestBody body);

    /**
     * The ad type is sent as a plain string under the query key "qloveADTypeEnum".
     */
    @GET("v1/room/ad/query")
    Flowable<List<AdBannerBean>> requestAdBanner(@Query("qloveADTypeEnum") String qloveAdType);

    /**
     * DatingFeedBackDialog posts "anchorQid" and "userGrade" here, where userGrade is a
     * QloveUserGradeEnum description.
     */
    @POST("v1/grade/add")
    Flowable<Object> feedBack(@Body RequestBody body);

    /**
     * Because this path starts with "/", Retrofit resolves it from the host root instead of under
     * the base URL's path. The other paths here have no leading slash.
     */
    @GET("/v1/room/get/highquality")
    Flowable<HomeListData<RecommendMatcherBean>> getRecommendMatcherList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 首页房间列表
     */
    @POST("v1/index/room")
    Flowable<HomeListData<RoomItemData>> indexRoomList(@Body RequestBody body);

    /**
     * 首页用户列表
     */
    @POST("v1/index/user")
    Flowable<HomeListData<UserInfo>> indexUserList(@Body RequestBody body);

    /**
     * 资料完善红点
     */
    @POST("v1/user/info/perfect/red/dot")
    Flowable<PerfectRedDotBean> getPerfectRedDot();

    /**
     * 查询免费卡状态
     */
    @POST("v1/room/card")
    Flowable<CheckCardResponse> checkFreeCard();

    /**
     * 老师绑定-是否展示绑定入口
     *
     * @param qid 用户qid
     */
    @POST("v1/teacher/showTeacherBindEnter")
    Flowable<TeacherBindStatusBean> getTeacherBindStatus(@Query("qid") long qid);

    /**
     * 老师绑定- 申请绑定老师
     */
    @POST("v1/teacher/apply")
    Flowable<Object> bindApply(@Query("qid") long qid);

    /**
     * 任务入口信息
     */
    @POST("v1/task/getEnter")
    Flowable<UserDailyTaskResponseBean> getDailyTaskInfo();

    /**
     * 任务-领取浮层-首页
     */
    @POST("v1/task/getTip")
    Flowable<HomeDailyTaskTipsResponseBean> getTaskTipsInfo();
}
