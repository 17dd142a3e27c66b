/*
 * Static entry points for the personal module's network calls, each returning a Flowable from
 * PersonService, or from BizBaseService for brief user info. Methods that take a RequestBody build
 * it with QuRequestUtil's builder from the given ids or paging values. Some methods apply
 * QuScheduler.composeThread() before returning and others return the service Flowable as it is, so
 * a caller must check which kind it receives. indexRoomList also changes shared room-item state in
 * PersonUtils as each page arrives.
 */
package com.minoto.biz.personal.http;

import com.minoto.biz.base.bean.PerfectRedDotBean;
import com.minoto.biz.base.bean.user.GenderInfo;
import com.minoto.biz.base.bean.user.ListBriefUserInfo;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.personal.PersonUtils;
import com.minoto.biz.personal.bean.FriendRelation;
import com.minoto.biz.personal.bean.HomeDailyTaskTipsResponseBean;
import com.minoto.biz.personal.bean.HomeListData;
import com.minoto.biz.personal.bean.RoleStatusBean;
import com.minoto.biz.personal.bean.RoomItemData;
import com.minoto.biz.personal.bean.TeacherBindStatusBean;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Query;

public class PersonApis {

    /**
     * The body carries both anchorQid and qid, and is sent to PersonService.otherRoleStatus.
     */
    public static Flowable<RoleStatusBean> otherRoleStatus(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return getService().otherRoleStatus(body)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<ListBriefUserInfo> requestUserBriefInfo(long qid) {
        return ApiManager.getInstance().getService(BizBaseService.class)
                .requestUserBriefInfo(qid)
                .compose(QuScheduler.composeThread());
    }

    /**
     * The qid is sent under the key "targetUserId".
     */
    public static Flowable<FriendRelation> requestFriendRelation(long qid) {
        return getService().isFriend(QuRequestUtil.newBuilder()
                .append("targetUserId",qid)
                .build())
                .compose(QuScheduler.composeThread());
    }

    /**
     * op is 1 for a refresh and 2 for loading more. For example, isRefresh=false, page=3,
     * pageSize=20 sends op=2, page=3, pageSize=20. For each emitted page, a null result is
     * skipped. On a refresh, PersonUtils.clearRoomItemUtils runs before the list is passed to
     * PersonUtils.checkToEraseSameItem, so that clearing happens before the check. No thread
     * composer is applied here.
     */
    public static Flowable<HomeListData<RoomItemData>> indexRoomList(boolean isRefresh, int page, int pageSize) {
        return ApiManager.getInstance()
                .getService(PersonService.class)
                .indexRoomList(new QuRequestUtil.Builder()
                        .append("op", isRefresh ? 1 : 2)
                        .append("page", page)
                        .append("pageSize", pageSize)
                        .build())
                .doOnNext(data -> {
                    if (data == null) {
                        return;
                    }
                    if (isRefresh) {
                        PersonUtils.clearRoomItemUtils();
                    }
                    PersonUtils.checkToEraseSameItem(data.getList());
                });
    }

    /**
     * This method, getPerfectRedDot, getTeacherBindStatus and bindApply return the service
     * Flowable without composeThread, so threading is left to the subscriber.
     */
    public static Flowable<GenderInfo> getUserGender(long qid) {
        return getService().getUserGender(qid);
    }

    public static Flowable<PerfectRedDotBean> getPerfectRedDot() {
        return getService().getPerfectRedDot();
    }

    public static Flowable<TeacherBindStatusBean> getTeacherBindStatus(long qid) {
        return getService().getTeacherBindStatus(qid);
    }

    public static Flowable<Object> bindApply(@Query("qid") long qid) {
        return getService().bindApply(qid);
    }

    /**
     * Looks up the PersonService instance from ApiManager on every call, instead of storing it in
     * a field.
     */
    private static PersonService getService() {
        return ApiManager.getInstance().getService(PersonService.class);
    }

    public static Flowable<HomeDailyTaskTipsResponseBean> getTaskTipsInfo() {
        return getService().getTaskTipsInfo()
                .compose(QuScheduler.composeThread());
    }

}
