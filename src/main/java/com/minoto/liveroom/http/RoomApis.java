/*
 * Wraps the live-room HTTP endpoints as static calls. Each one fetches the LiveRoomService proxy
 * from ApiManager and returns its Flowable, so no request runs until a caller subscribes. Methods
 * that need a request body build it with QuRequestUtil from their arguments, while others pass
 * arguments straight through, turning booleans into 1 or 0 where the service wants ints. Only some
 * methods apply QuScheduler.composeThread, so for the rest the subscriber chooses threads. Two
 * methods reshape responses: getCoinTaskStatusBean folds two task endpoints into one
 * QlsTaskStatus, and getNormalTotalConsumeStatus reads and writes a done flag on DataCenter's
 * QlsTaskStatus so a finished task skips later requests.
 */
package com.minoto.liveroom.http;

import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.AlipayAuthResult;
import com.minoto.liveroom.common.bean.AlipayAuthStatus;
import com.minoto.liveroom.common.bean.AutoRecommendResult;
import com.minoto.liveroom.common.bean.ConsumeTaskBean;
import com.minoto.liveroom.common.bean.FriendRelation;
import com.minoto.liveroom.common.bean.LiveActivityBean;
import com.minoto.liveroom.common.bean.QlsTaskStatus;
import com.minoto.liveroom.common.bean.RoomItemData;
import com.minoto.liveroom.common.bean.RoomListData;
import com.minoto.liveroom.common.bean.RoomRealStatusBean;
import com.minoto.liveroom.common.bean.SquareListBean;
import com.minoto.liveroom.common.bean.UserFeedbackBean;
import com.minoto.liveroom.dailytask.LiveRoomDailyTaskShowBean;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.utils.LiveRoomUtils;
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

/**
 * Has no fields and keeps no proxy of its own; every method asks ApiManager for the service at
 * call time.
 */
public class RoomApis {
    /**
     * Returns the service Flowable unchanged with no scheduler applied, so subscribeOn and
     * observeOn are the caller's job, as in every other method here that has no compose step.
     */
    public static Flowable<RoomInfo> enterRoom(long roomId) {
        return ApiManager.getInstance().getService(LiveRoomService.class).enterRoom(roomId);
    }

    public static Flowable<BaseRoomInfo> getRoomInfo(long roomId){
        return ApiManager.getInstance().getService(LiveRoomService.class).getRoomInfo(roomId);
    }

    public static Flowable<Object> exitRoom(final long roomId) {
        return ApiManager.getInstance().getService(LiveRoomService.class).exitRoom(roomId);
    }

    public static Flowable<Object> refuseInvite(final long inviteId) {
        return ApiManager.getInstance().getService(LiveRoomService.class).refuseInvite(inviteId);
    }

    public static Flowable<Object> addSingleGroup() {
        return ApiManager.getInstance().getService(LiveRoomService.class).addSingleGroup();
    }

    public static Flowable<RoomInfo> openRoom(final String videoUrl) {
        return ApiManager.getInstance().getService(LiveRoomService.class).openRoom(videoUrl);
    }

    public static Flowable<RoomInfo> getAnchorRoomStatus(long anchorQid) {
        return ApiManager.getInstance().getService(LiveRoomService.class).getAnchorRoomStatus(anchorQid);
    }

    //主动关闭房间
    public static Flowable<CloseRoomResult> closeRoom(long anchorQid) {
        return ApiManager.getInstance().getService(LiveRoomService.class).closeRoom(anchorQid);
    }

    /**
     * Sends the caller's prepared body as is; nothing is added to it here.
     */
    public static Flowable<InviteResult> inviteUsers(RequestBody body) {
        return ApiManager.getInstance().getService(LiveRoomService.class).inviteUsers(body);
    }

    /**
     * Delegates to the service method applyAgree, so the wrapper name and the service name differ
     * when tracing calls.
     */
    public static Flowable<AnchorApplyAgreeResult> anchorApplyAgree(long accpetQid) {
        return ApiManager.getInstance().getService(LiveRoomService.class).applyAgree(accpetQid);
    }

    //嘉宾上麦确定 被房主同意
    public static Flowable<RoomInfo> guestBeAccepted(long anchorQid) {
        return ApiManager.getInstance().getService(LiveRoomService.class).guestBeAccepted(anchorQid);
    }

    //嘉宾收到邀请   接受OR拒绝
    public static Flowable<RoomInfo> guestAcceptInvite(long anchorQid, boolean isAccept) {
        // isAccept is sent as an int: true becomes 1 and false becomes 0, so one endpoint serves
        // both answers.
        return ApiManager.getInstance().getService(LiveRoomService.class).guestAcceptInvite(anchorQid, isAccept ? 1 : 0);
    }

    //嘉宾申请(  本房间)
    public static Flowable<GuestApplyResult> guestApply(long anchorQid, boolean apply) {
        // apply is converted the same way, true to 1 and false to 0, before reaching the service.
        return ApiManager.getInstance().getService(LiveRoomService.class).guestApply(anchorQid, apply ? 1 : 0);
    }

    //获取申请列表
    public static Flowable<InviteUserListBean> getApplyList(int gender, int page, int pageSize) {
        // The five paged list calls build the same gender, page and pageSize body and differ only
        // in the service method they hit; page values are sent exactly as given, with no base
        // adjustment here.
        RequestBody body = QuRequestUtil.newBuilder()
                .append("gender", gender)
                .append("page", page)
                .append("pageSize", pageSize)
                .build();
        return getService().getApplyList(body);
    }

    //获取在线列表
    public static Flowable<InviteUserListBean> getOnlineList(int gender, int page, int pageSize) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("gender", gender)
                .append("page", page)
                .append("pageSize", pageSize)
                .build();
        return getService().getOnlineList(body);
    }

    //获取连麦列表
    public static Flowable<InviteUserListBean> getConnectList(int gender, int page, int pageSize) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("gender", gender)
                .append("page", page)
                .append("pageSize", pageSize)
                .build();
        return getService().getConnectList(body);
    }

    //获取好友列表
    public static Flowable<InviteUserListBean> getFriends(int gender, int page, int pageSize) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("gender", gender)
                .append("page", page)
                .append("pageSize", pageSize)
                .build();
        return getService().getFriends(body);
    }

    //获取单身列表
    public static Flowable<InviteUserListBean> getSingles(int gender, int page, int pageSize) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("gender", gender)
                .append("page", page)
                .append("pageSize", pageSize)
                .build();
        return getService().getSingles(body);
    }

    public static Flowable<HostKickConnectResult> hostKickConnect(long anchorQid){
        return getService().hostKickConnect(anchorQid);
    }

    /**
     * enable is passed as the caller's raw int, not converted from a boolean like the guest calls
     * above.
     */
    public static Flowable<SetVoiceResult> setVoiceEnable(int enable, long anchorQid){
        return getService().setVoiceEnable(enable, anchorQid);
    }

    //上线
    public static Flowable<RoomOnlineResult> roomOnline() {
        // The id sent is the signed-in user's, read from QuAccountManager when roomOnline is
        // called, not when the Flowable is later subscribed.
        return getService().roomOnline(QuAccountManager.getInstance().getLongUserId());
    }

    public static Flowable<RoomRealStatusBean> getRoomRealStatus(long anchorQid){
        return getService().getRoomRealStatus(anchorQid);
    }

    //发送消息
    public static Flowable<Object> chat(long anchorQid, String content) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("content", content)
                .build();
        // Unlike the list calls above, this result already has the shared thread transform
        // applied.
        return getService().chat(body)
                .compose(QuScheduler.<Object>composeThread());
    }

    public static Flowable<SingleGroupListBean> getSingleGroupList(long targetQid, int page, int pageSize) {
        return getService().getSingleGroupList(targetQid, page, pageSize);
    }

    //退出群聊
    public static Flowable<ExitSingleGroupResult> exitSingleGroup(long anchorQid) {
        return getService().exitSingleGroup(anchorQid);
    }

    //加入群聊
    public static Flowable<JoinSingleGroupResult> joinSingleGroup(long anchorQid) {
        return getService().joinSingleGroup(anchorQid);
    }

    //与主播是否为好友
    public static Flowable<FriendRelation> isFriend(long anchorQid) {
        // The anchor id is sent under the key targetUserId rather than anchorQid as in the other
        // bodies.
        RequestBody body = QuRequestUtil.newBuilder()
                .append("targetUserId", anchorQid)
                .build();
        return getService().isFriend(body);
    }

    //直播广场
    public static Flowable<SquareListBean> getSquareList(int page, long anchorQid) {
        // Page size is fixed at 20 and op at 2 whatever the caller does; only page and anchorQid
        // vary.
        RequestBody body = new QuRequestUtil.Builder()
                .append("op", 2)
                .append("page", page)
                .append("pageSize", 20)
                .append("anchorQid", anchorQid)
                .build();
        return getService().getSquareList(body);
    }

    /**
     * Fetches the proxy from ApiManager on every call; the methods above getApplyList make the
     * same call inline and behave the same way.
     */
    public static LiveRoomService getService() {
        return ApiManager.getInstance().getService(LiveRoomService.class);
    }

    public static Flowable<RoomListData<RoomItemData>> liveRoomIndexRoomList(int page, int pageSize) {
        RequestBody requestBody = new QuRequestUtil.Builder()
                .append("page", page)
                .append("pageSize", pageSize)
                .build();

        return getService().liveRoomIndexRoomList(requestBody)
                .doOnNext(objectApiResponse -> {
                    if (objectApiResponse == null) {
                        return;
                    }
                    LiveRoomUtils.checkToEraseSameItem(objectApiResponse.getList());
                });
    }

    public static Flowable<RoomItemData> straightEnterRoom(boolean isFirstRoom) {
        return getService().straightEnterRoom(isFirstRoom);
    }

    public static Flowable<QlsTaskStatus> getCoinTaskStatusBean(int taskType) {
        // Only taskType 1 selects the new-user task endpoint; every other value, not just 2, falls
        // to the daily endpoint.
        if (taskType == 1) {
            return getService()
                    .getCoinNewTaskStatus()
                    .map(coinNewTaskBean -> {
                        QlsTaskStatus qlsTaskStatus = new QlsTaskStatus();
                        // Status 0, 1 and 2 set the two flags step by step; any other status
                        // leaves both flags at QlsTaskStatus's initial values while the reward
                        // fields below are still copied. For example, status 1 gives joinMicDone
                        // true and taskTotalConsumeDone false.
                        if (coinNewTaskBean.status == 0) {
                            //新手任务未开始
                            qlsTaskStatus.joinMicDone = false;
                            qlsTaskStatus.taskTotalConsumeDone = false;
                        } else if (coinNewTaskBean.status == 1) {
                            //连麦任务完成，但是累计消费任务未完成
                            qlsTaskStatus.joinMicDone = true;
                            qlsTaskStatus.taskTotalConsumeDone = false;
                        } else if (coinNewTaskBean.status == 2) {
                            //连麦任务完成，累计消费任务完成
                            qlsTaskStatus.joinMicDone = true;
                            qlsTaskStatus.taskTotalConsumeDone = true;
                        }
                        qlsTaskStatus.joinMicRewardNum = coinNewTaskBean.oneStepReward;
                        qlsTaskStatus.totalConsumeRewardNum = coinNewTaskBean.twoStepReward;
                        qlsTaskStatus.totalConsumeNum = coinNewTaskBean.roseNum;
                        // Records which branch built the object: 1 here and 2 in the daily branch,
                        // so a call with taskType 3 yields an object of type 2.
                        qlsTaskStatus.setTaskType(1);
                        return qlsTaskStatus;
                    });
        } else {
            return getService()
                    .getCoinDailyTaskStatus()
                    .map(coinDailyTaskBean -> {
                        QlsTaskStatus qlsTaskStatus = new QlsTaskStatus();
                        // Only status 1 counts as done; 0 or any other value gives false.
                        qlsTaskStatus.anyConsumeDone = coinDailyTaskBean.status == 1;
                        qlsTaskStatus.anyConsumeRewardNum = coinDailyTaskBean.reward;
                        qlsTaskStatus.setTaskType(2);
                        return qlsTaskStatus;
                    });
        }

    }

    //获取累计消费任务状态
    public static Flowable<Boolean> getNormalTotalConsumeStatus() {
        //加个本地缓存
        if (DataCenter.getInstance().getQlsTaskStatus() != null && DataCenter.getInstance().getQlsTaskStatus().normalTotalConsumeDone) {
            // Once DataCenter holds a QlsTaskStatus with normalTotalConsumeDone set, true is
            // emitted with no request, through the same thread transform as the network path so
            // callers see the same threading either way.
            return Flowable.just(Boolean.valueOf(true))
                    .compose(QuScheduler.composeThread());
        }
        // map and doOnNext come after composeThread, so they run on whatever thread that transform
        // delivers on.
        return getConsumeTaskStatus()
                .compose(QuScheduler.composeThread())
                .map(consumeTaskBean -> consumeTaskBean != null &&
                        consumeTaskBean.status == 1)
                .doOnNext(done -> {
                    // Only a true result is cached, and a false one never clears the flag. If
                    // DataCenter has no QlsTaskStatus yet, nothing is stored and each call goes
                    // back to the network.
                    if (done) {
                        if (DataCenter.getInstance().getQlsTaskStatus() != null) {
                            DataCenter.getInstance().getQlsTaskStatus().normalTotalConsumeDone = true;
                        }
                    }
                });
    }

    /**
     * Single-use helper that returns the raw service Flowable; threading is added by its caller.
     */
    private static Flowable<ConsumeTaskBean> getConsumeTaskStatus() {
        return getService().getConsumeTaskStatus();
    }

    public static Flowable<AlipayAuthResult> alipayAuth(String certName, String certNo) {
        // Both identity fields go into the body under the keys certName and certNo.
        RequestBody requestBody = new QuRequestUtil.Builder()
                .append("certName", certName)
                .append("certNo", certNo)
                .build();
        return getService().alipayAuth(requestBody)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<AlipayAuthStatus> queryAuthStatus() {
        return getService().queryAuthStatus()
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<AlipayAuthStatus> queryAuthAlipayStatus() {
        return getService().queryAuthAlipayStatus()
                .compose(QuScheduler.composeThread());
    }

    /**
     * 嘉宾麦位主动下麦
     */
    public static Flowable<Object> kickConnectSelf(long anchorQid) {
        // Sends anchorQid in a body, whereas hostKickConnect passes its id as a direct service
        // parameter.
        RequestBody requestBody = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .build();
        return getService().kickConnectSelf(requestBody)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<Boolean> taskCheckHints() {
        return getService().taskCheckHints()
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<AutoRecommendResult> autoRecommend(long targetQid, int op, long lastAnchorQid, int pos) {
        // All four arguments go straight to the service; no defaults are filled in here.
        return getService().autoRecommend(targetQid, op, lastAnchorQid, pos);
    }

    //问题反馈
    public static Flowable<UserFeedbackBean> userFeedback(String questionRemark) {
        return getService().userFeedback(questionRemark);
    }

    //获取直播中心运营活动入口
    public static Flowable<RoomListData<LiveActivityBean>> getLiveActivities() {
        return getService().getLiveActivities()
                .compose(QuScheduler.composeThread());
    }

    //获取直播间日常任务信息
    public static Flowable<LiveRoomDailyTaskShowBean> getLiveRoomDailyTaskShowInfo(){
        return getService().getLiveRoomDailyTaskShowInfo()
                .compose(QuScheduler.composeThread());
    }
}
