/*
 * Declares the live-room HTTP API as a Retrofit interface. Each method binds one relative path,
 * sends its arguments as query-string parameters or as a prebuilt RequestBody, and returns an
 * RxJava Flowable of the parsed response bean. Retrofit generates the implementation, and with the
 * RxJava call adapter no request goes out until the Flowable is subscribed, so callers choose
 * threading and error handling at subscription. Methods typed Flowable<Object> give the caller no
 * typed result to read. The endpoints cover opening, visiting and leaving rooms, the mic queue,
 * moderation, single-group membership, tasks, authentication and rank lookups.
 */
package com.minoto.liveroom.http;

import com.minoto.api.personal.bean.AnchorRankMark;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.AlipayAuthResult;
import com.minoto.liveroom.common.bean.AlipayAuthStatus;
import com.minoto.liveroom.common.bean.AutoRecommendResult;
import com.minoto.liveroom.common.bean.CoinDailyTaskBean;
import com.minoto.liveroom.common.bean.CoinNewTaskBean;
import com.minoto.liveroom.common.bean.ConsumeTaskBean;
import com.minoto.liveroom.common.bean.FriendRelation;
import com.minoto.liveroom.common.bean.LiveActivityBean;
import com.minoto.liveroom.common.bean.MicCountDown;
import com.minoto.liveroom.common.bean.MicGiftGiveStatus;
import com.minoto.liveroom.common.bean.RoleStatusBean;
import com.minoto.liveroom.common.bean.RoomItemData;
import com.minoto.liveroom.common.bean.RoomListData;
import com.minoto.liveroom.common.bean.RoomRealStatusBean;
import com.minoto.liveroom.common.bean.SquareListBean;
import com.minoto.liveroom.common.bean.UserFeedbackBean;
import com.minoto.liveroom.dailytask.LiveRoomDailyTaskShowBean;
import com.lanmerio.api_liveroom.bean.AnchorApplyAgreeResult;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.CloseRoomResult;
import com.lanmerio.api_liveroom.bean.ExitSingleGroupResult;
import com.lanmerio.api_liveroom.bean.GuestApplyResult;
import com.lanmerio.api_liveroom.bean.HostKickConnectResult;
import com.lanmerio.api_liveroom.bean.InviteResult;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;
import com.lanmerio.api_liveroom.bean.JoinSingleGroupResult;
import com.lanmerio.api_liveroom.bean.RoomOnlineResult;
import com.lanmerio.api_liveroom.bean.SetVoiceResult;
import com.lanmerio.api_liveroom.bean.SingleGroupListBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path; a
 * leading slash would replace any path segments of the base URL.
 */
public interface LiveRoomService {
    //查询广场上的直播数据
    @POST("v1/room/plaza")
    Flowable<SquareListBean> getSquareList(@Body RequestBody body);

    //开播
    @POST("v1/room/open/room")
    Flowable<RoomInfo> openRoom(@Query("title") String title);

    //进入房间
    @POST("v1/room/visit/room")
    Flowable<RoomInfo> enterRoom(@Query("anchorQid") long anchorQid);

    //查询观众与主播/所有嘉宾的当前状态
    @POST("v1/room/user/role")
    Flowable<RoleStatusBean> otherRoleStatus(@Body RequestBody body);

    //退房
    @POST("v1/room/exit/room")
    Flowable<Object> exitRoom(@Query("anchorQid") long anchorQid);

    //观众申请上麦
    @POST("v1/room/apply")
    Flowable<GuestApplyResult> guestApply(@Query("anchorQid") long anchorQid, @Query("isUseCard") int isUseCard);

    //主播同意观众上麦
    @POST("v1/room/apply/agree")
    Flowable<AnchorApplyAgreeResult> applyAgree(@Query("qid") long qid);

    //主播邀请观众上麦
    @POST("v1/room/invite")
    Flowable<InviteResult> inviteUsers(@Body RequestBody body);

    //观众被主播邀请后，接受邀请上麦
    @POST("v1/room/accept/invite")
    Flowable<RoomInfo> guestAcceptInvite(@Query("anchorQid") long anchorQid, @Query("isUseCard") int isUseCard);

    //观众拒绝邀请上麦
    @POST("v1/room/refuse/invite")
    Flowable<Object> refuseInvite(@Query("anchorQid") long anchorQid);

    //随机推荐
    @POST("v1/room/auto/recommend")
    Flowable<AutoRecommendResult> autoRecommend(@Query("anchorQid") long anchorQid, @Query("guestGender") int guestGender, @Query("guestQid") long guestQid, @Query("isCharge") int isCharge);

    //获取申请列表
    @POST("v1/room/apply/list")
    Flowable<InviteUserListBean> getApplyList(@Body RequestBody body);

    //获取主播好友列表
    @POST("v1/room/friend/list")
    Flowable<InviteUserListBean> getFriends(@Body RequestBody body);

    //获取他人关系
    @POST("v1/im/is/friend/relation")
    Flowable<FriendRelation> isFriend(@Body RequestBody body);

    //请求约会
    @POST("v1/room/request/date")
    Flowable<Object> requestDate();

    //房间在线时间
    @POST("v1/room/online/time")
    Flowable<RoomOnlineResult> roomOnline(@Query("qid") long qid);

    //踢嘉宾下麦
    @POST("v1/room/kickConnect")
    Flowable<HostKickConnectResult> hostKickConnect(@Query("qid") long qid);

    /**
     * Takes a kickConnect action under the user path, like hostKickConnect, but sends a
     * caller-built body instead of a qid query and returns an untyped result.
     */
    @POST("v1/room/user/kickConnect")
    Flowable<Object> kickConnectSelf(@Body RequestBody body);

    //闭麦
    @POST("v1/room/voice")
    Flowable<SetVoiceResult> setVoiceEnable(@Query("status") int status, @Query("anchorQid") long anchorQid);

    //警告
    @POST("v1/room/warning")
    Flowable<Object> warning(@Body RequestBody body);

    /**
     * Shares the InviteUserListBean response type with the apply, friend, online and singles
     * lists, so any change to that bean affects all five endpoints.
     */
    @POST("v1/room/connect/list")
    Flowable<InviteUserListBean> getConnectList(@Body RequestBody body);

    //消除警告
    @POST("v1/room/remove/warning")
    Flowable<Object> removerWarning(@Body RequestBody body);

    //禁言，撤销
    @POST("v1/room/ban/chat")
    Flowable<Object> banChat(@Body RequestBody body);

    /**
     * Pairs with banChat; both take a caller-built body and return Object, so the caller learns
     * little beyond whether the Flowable emits or errors.
     */
    @POST("v1/room/remove/chat")
    Flowable<Object> removeChat(@Body RequestBody body);

    //关播
    @POST("v1/room/close/room")
    Flowable<CloseRoomResult> closeRoom(@Query("qid") long qid);

    //获取在线用户列表
    @POST("v1/room/online/list")
    Flowable<InviteUserListBean> getOnlineList(@Body RequestBody body);

    //房管操作踢人下线
    @POST("v1/room/kick/user")
    Flowable<Object> kickUserLeaveRoom(@Body RequestBody body);

    //踢出用户
    @POST("v1/room/admin/kick")
    Flowable<Object> adminKick(@Body RequestBody body);

    //下播
    @POST("v1/room/admin/closeRoom")
    Flowable<Object> adminCloseRoom(@Body RequestBody body);

    //添加房管
    @POST("v1/room/add/manage")
    Flowable<Object> addRoomManager(@Body RequestBody body);

    //删除管理
    @POST("v1/room/del/manage")
    Flowable<Object> delRoomManager(@Body RequestBody body);

    /**
     * Returns the full RoomInfo bean, the same type as openRoom, enterRoom and guestAcceptInvite,
     * keyed only by the anchorQid query parameter.
     */
    @POST("v1/room/user/status")
    Flowable<RoomInfo> getAnchorRoomStatus(@Query("anchorQid") long anchorQid);

    /**
     * Also yields RoomInfo for an anchorQid, but differs from guestAcceptInvite in its path and in
     * having no isUseCard parameter.
     */
    @POST("v1/room/accept")
    Flowable<RoomInfo> guestBeAccepted(@Query("anchorQid") long anchorQid);

    //加入单身团
    @POST("v1/room/group/join")
    Flowable<JoinSingleGroupResult> joinSingleGroup(@Query("anchorQid") long anchorQid);

    //退出单身团
    @POST("v1/room/group/quit")
    Flowable<ExitSingleGroupResult> exitSingleGroup(@Query("anchorQid") long anchorQid);

    @POST("v1/interact/chat")

    Flowable<Object> chat(@Body RequestBody body);
    //获取群成员列表
    @POST("v1/room/group/list")
    Flowable<SingleGroupListBean> getSingleGroupList(@Query("anchorQid") long anchorQid,@Query("page") int page,@Query("pageSize") int pageSize);
    //加入群成员列表
    @POST("v1/room/add/single/group")
    Flowable<Object> addSingleGroup();
    //获取单身列表
    @POST("v1/room/groupAnchor/list")
    Flowable<InviteUserListBean> getSingles(@Body RequestBody body);

    /**
     * This is one of two GET endpoints here, and both take no parameters; the full generic type
     * RoomListData<LiveActivityBean> reaches the converter, so it can build the typed list.
     */
    @GET("v1/activity/entry/room/config")
    Flowable<RoomListData<LiveActivityBean>> getLiveActivities();

    /**
     * Uses the same RoomListData wrapper as getLiveActivities, parameterised with RoomItemData,
     * the item type that straightEnterRoom returns singly.
     */
    @POST("v1/index/room/straight/forward/list")
    Flowable<RoomListData<RoomItemData>> liveRoomIndexRoomList(@Body RequestBody body);

    /**
     * 直播任务金币日常任务
     */
    @POST("v1/task/qls/daily")
    Flowable<CoinDailyTaskBean> getCoinDailyTaskStatus();

    /**
     * 直播任务新手任务状态
     */
    @POST("v1/task/qls/newTask")
    Flowable<CoinNewTaskBean> getCoinNewTaskStatus();

    /**
     * 直播任务消费任务
     */
    @POST("v1/task/qls/rose")
    Flowable<ConsumeTaskBean> getConsumeTaskStatus();

    //直播间内日常任务入口展示信息
    @POST("v1/task/getRoomEnter")
    Flowable<LiveRoomDailyTaskShowBean> getLiveRoomDailyTaskShowInfo();

    /**
     * 是否展示任务提醒
     */
    @GET("v1/task/checkHints")
    Flowable<Boolean> taskCheckHints();

    /**
     * 闪灵配对
     *
     * @param first true 第一次上线，false 换一个
     */
    @POST("v1/room/straight/forward/v2")
    Flowable<RoomItemData> straightEnterRoom(@Query("firstForward") boolean first);

    /**
     * 反馈
     */
    @POST("v1/user/feed/back")
    Flowable<UserFeedbackBean> userFeedback(@Query("content") String content);

    /**
     * 用户认证/重新提交
     */
    @POST("v1/user/auth/alipay")
    Flowable<AlipayAuthResult> alipayAuth(@Body RequestBody value);

    /**
     * 查询该用户认证状态
     */
    @POST("v1/user/auth/queryAuthAlipayStatus")
    Flowable<AlipayAuthStatus> queryAuthAlipayStatus();

    /**
     * 查询该用户认证状态
     */
    @POST("v1/user/auth/queryAuthStatus")
    Flowable<AlipayAuthStatus> queryAuthStatus();

    /**
     * 查询主播当前排名信息
     */
    @POST("v1/ranking/anchor/gift/current/rank/mark")
    Flowable<AnchorRankMark> getAnchorCurrentRankMark(@Query("qid") long qid);

    /**
     * The Java parameter is named qid but is sent under the anchorQid query key, so the wire name,
     * not the local name, is what must match the server.
     */
    @POST("v1/user/free/mic/isStartTime")
    Flowable<MicCountDown> checkMicCanStartCountDown(@Query("anchorQid") long qid);

    /**
     * Shares the v1/user/free/mic prefix with checkMicCanStartCountDown but sends no anchorQid or
     * any other argument.
     */
    @POST("v1/user/free/mic/isAchieve")
    Flowable<MicGiftGiveStatus> checkMicGiftGiveStatus();

    /**
     * Again qid goes out as anchorQid; the result is RoomRealStatusBean, a different type from the
     * RoomInfo returned by getAnchorRoomStatus.
     */
    @POST("v1/room/real/status")
    Flowable<RoomRealStatusBean> getRoomRealStatus(@Query("anchorQid") long qid);

    /**
     * Returns BaseRoomInfo from the api_liveroom bean package, not the common RoomInfo, so the two
     * room-info shapes are separate types and cannot be swapped.
     */
    @POST("v1/room/info")
    Flowable<BaseRoomInfo> getRoomInfo(@Query("anchorQid") long qid);



}
