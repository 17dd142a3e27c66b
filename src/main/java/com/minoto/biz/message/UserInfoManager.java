/*
 * Static helpers that fetch users' brief profiles and online status from the server. Profile
 * lookups go through an in-memory LongSparseArray keyed by qid. The cache is filled by each
 * successful fetch and by cachedUserInfo. Status is requested in batches, and the server's
 * string-keyed JSON map becomes a Long-keyed enum map, which UserOnlineStatusObserver polls.
 */
package com.minoto.biz.message;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.google.gson.JsonObject;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.base.bean.user.Location;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.message.http.ChatService;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserInfoManager {

    /**
     * Entries are replaced by qid on put and never removed in this class.
     */
    private static LongSparseArray<BriefUserInfo> mCachedUserInfo = new LongSparseArray<>(20);

    public static Flowable<BriefUserInfo> getBriefUserInfo(long receiverId){
        // The presence check runs when this method is called, not at subscription; if the qid is
        // cached the value is re-read in flatMap, otherwise switchIfEmpty falls through to the
        // network request.
        return Flowable.just(mCachedUserInfo.get(receiverId) != null)
                .filter(aBoolean -> aBoolean)
                .flatMap(aBoolean -> Flowable.just(mCachedUserInfo.get(receiverId)))
                .switchIfEmpty(UserInfoManager.requestUserBriefInfo(receiverId));
    }

    public static void cachedUserInfo(BriefUserInfo briefUserInfo){
        // Keyed by qid, so a newer profile replaces the older one.
        mCachedUserInfo.put(briefUserInfo.qid, briefUserInfo);
    }

    /**
     * 获取用户在线状态
     */
    public static Flowable<QLoveOnlineStatusEnum> getUserOnlineStatus(long qid) {
        return UserInfoManager
                .requestUserStatus(Collections.singletonList(qid))
                .map(listMap -> Objects.requireNonNull(listMap.get(qid)));
    }

    /**
     * 获取一组用户的在线状态
     */
    static Flowable<HashMap<Long, QLoveOnlineStatusEnum>> requestUserStatus(List<Long> list) {
        return ApiManager.getInstance()
                .getService(ChatService.class)
                .getOnlineStatus(list)
                .compose(QuScheduler.composeThread())
                .map(onlineStatusMap -> {
                    HashMap<Long, QLoveOnlineStatusEnum> listMap = new HashMap<>();
                    for (Map.Entry<String, JsonObject> entry : onlineStatusMap.entrySet()) {
                        JsonObject jsonObject = entry.getValue();
                        String qid = entry.getKey();

                        // The "status" field's integer code is mapped through getByCode; a missing
                        // field throws inside map and fails the whole batch.
                        QLoveOnlineStatusEnum onlineStatus = QLoveOnlineStatusEnum.getByCode(jsonObject.get("status").getAsInt());
                        // Enum constants are single shared instances, so the anchor id is stored
                        // on the one kLoving constant and each later kLoving entry overwrites it.
                        if (onlineStatus == QLoveOnlineStatusEnum.kLoving) {
                            onlineStatus.putAnchorIdExt(jsonObject.get("anchorId").getAsLong());
                        }
                        // Keys arrive as strings; a non-numeric key throws NumberFormatException
                        // and fails the batch.
                        listMap.put(Long.parseLong(qid), onlineStatus);
                    }
                    return listMap;
                });
    }

    /**
     * 请求用户简要信息
     */
    private static Flowable<BriefUserInfo> requestUserBriefInfo(long qid) {
        return ApiManager.getInstance().getService(BizBaseService.class)
                .requestUserBriefInfo(qid)
                .compose(QuScheduler.composeThread())
                .map(listBriefUserInfo -> {
                    // Only the first list element is used; an empty list throws and the stream
                    // ends in error.
                    BriefUserInfo user = listBriefUserInfo.list.get(0);
                    // The same object is cached before locationName is set, so the cached entry
                    // also gets locationName.
                    UserInfoManager.cachedUserInfo(user);
                    Location location = user.getLocation();
                    // City name wins over province; if both are empty, locationName is left
                    // untouched.
                    if (location != null) {
                        if (!TextUtils.isEmpty(location.getCityName())) {
                            user.locationName = location.getCityName();
                        } else if (!TextUtils.isEmpty(location.getProvinceName())) {
                            user.locationName = location.getProvinceName();
                        }
                    }
                    return user;
                });
    }

}
