/*
 * Polls online status every 10 seconds for the users that registered listeners follow, and tells
 * each listener only about changes to its own users. mBizObserverMap maps each listener to its qid
 * set, and buildObserveUserMap flattens those sets into mCachedUserStatus. That map is both the
 * list of polled ids and the last known status of each. Each tick diffs the response against the
 * cache, updates the cache, and hands each listener its changed subset. Polling starts with
 * appendUserForListener; cancel, or removing the last listener, stops it and clears all state.
 */
package com.minoto.biz.message;

import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.logger.QuLogUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserOnlineStatusObserver {

    private static final String TAG = "OnlineStatus";
    /**
     * Non-null exactly while polling runs; start and cancel use it as their guard.
     */
    private RxTimer mOnlineStatusLoader; // 每十秒从服务器更新状态

    public interface OnlineStatusUpdateListener {
        /**
         * 所订阅用户的状态发生改变时回调
         *
         * @param userStatus qid, status
         */
        void onStatusUpdate(HashMap<Long, QLoveOnlineStatusEnum> userStatus);
    }

    /**
     * Keys are the ids polled each tick; values start as kUnknown until the server reports
     * otherwise.
     */
    private HashMap<Long, QLoveOnlineStatusEnum> mCachedUserStatus;

    /**
     * 记录各业务监听者及其订阅的用户
     */
    private HashMap<OnlineStatusUpdateListener, Set<Long>> mBizObserverMap;


    private static volatile UserOnlineStatusObserver _INSTANCE;

    private UserOnlineStatusObserver() {
        mCachedUserStatus = new HashMap<>();
        mBizObserverMap = new HashMap<>();
    }

    public static UserOnlineStatusObserver getInstance() {
        if (_INSTANCE == null) {
            synchronized (UserOnlineStatusObserver.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new UserOnlineStatusObserver();
                }
            }
        }
        return _INSTANCE;
    }

    /**
     * The null check keeps repeated calls from starting a second timer.
     */
    public void start() {
        //每十秒钟加载一次
        if (mOnlineStatusLoader == null) {
            mOnlineStatusLoader = RxTimer.intervalSecond(10L, tick -> updateStatus());
        }
    }

    /**
     * Listener registrations are cleared too, so after cancel each listener must append its users
     * again.
     */
    public void cancel() {
        if (mOnlineStatusLoader != null) {
            mOnlineStatusLoader.cancel();
            mCachedUserStatus.clear();
            mOnlineStatusLoader = null;
            mBizObserverMap.clear();
        }
    }

    /**
     * Takes the current cache keys; if the cache is empty, the request is still sent with an empty
     * list.
     */
    private void updateStatus() {
        List<Long> qids = new ArrayList<>();
        for (Map.Entry<Long, QLoveOnlineStatusEnum> entry : mCachedUserStatus.entrySet()) {
            qids.add(entry.getKey());
        }

        UserInfoManager
                .requestUserStatus(qids)
                .subscribe(new DisposableSubscriber<HashMap<Long, QLoveOnlineStatusEnum>>() {
                    @Override
                    public void onNext(HashMap<Long, QLoveOnlineStatusEnum> map) {
                        HashMap<Long, QLoveOnlineStatusEnum> diff = new HashMap<>();
                        for (Map.Entry<Long, QLoveOnlineStatusEnum> entry : map.entrySet()) {
                            QLoveOnlineStatusEnum oldStatus = mCachedUserStatus.get(entry.getKey());
                            // Ids the cache no longer holds, such as users dropped by a rebuild
                            // during the request, are ignored.
                            if (oldStatus == null) {
                                continue;
                            }
                            // Statuses are compared by identity. If the cache holds kUnknown and
                            // the server reports any other status, that user goes into diff, so
                            // the first response notifies about nearly every followed user.
                            if (oldStatus != entry.getValue()) {
                                mCachedUserStatus.put(entry.getKey(), entry.getValue());
                                diff.put(entry.getKey(), entry.getValue());
                            }
                        }
                        if (mBizObserverMap != null && diff.size() > 0) {
                            notifyBizListener(diff);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged; the timer keeps running, so the next tick
                        // retries.
                        QuLogUtils.d(TAG, t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 通知业务 bizz 状态更新
     *
     * @param userStatus qid -> state
     */
    private void notifyBizListener(HashMap<Long, QLoveOnlineStatusEnum> userStatus) {
        for (Map.Entry<OnlineStatusUpdateListener, Set<Long>> entry : mBizObserverMap.entrySet()) {
            // Each listener gets a fresh map holding only its own users; listeners with no changed
            // users are not called.
            HashMap<Long, QLoveOnlineStatusEnum> targetMap = new HashMap<>();
            Set<Long> list = entry.getValue();
            for (Map.Entry<Long, QLoveOnlineStatusEnum> entry2 : userStatus.entrySet()) {
                if (list.contains(entry2.getKey())) {
                    targetMap.put(entry2.getKey(), entry2.getValue());
                }
            }
            if (targetMap.size() > 0) {
                entry.getKey().onStatusUpdate(targetMap);
                QuLogUtils.d(TAG, String.format("notify %s update list %s", entry.getKey(), targetMap));
            }
        }
    }

    /**
     * 为监听者追加需要订阅状态的用户，并开始轮询
     */
    public void appendUserForListener(OnlineStatusUpdateListener listener, List<Long> list) {
        QuLogUtils.d(TAG, String.format("append %s : %s ", listener, list));
        // A new listener starts with an empty set; added ids merge into it, and HashSet drops
        // duplicates.
        if (!mBizObserverMap.containsKey(listener)) {
            mBizObserverMap.put(listener, new HashSet<>());
        }

        Set<Long> currList = mBizObserverMap.get(listener);

        if (currList != null) {
            currList.addAll(list);
        }
        // The rebuild makes the new ids part of the next poll; start does nothing if polling
        // already runs.
        buildObserveUserMap();
        start();
    }

    /**
     * Returns a copy, or null rather than an empty list when the listener is unknown or follows no
     * one.
     */
    public List<Long> getObserverUserList(OnlineStatusUpdateListener listener) {
        if (mBizObserverMap == null || listener == null) {
            return null;
        }

        Set<Long> list = mBizObserverMap.get(listener);
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<Long> result = new ArrayList<>();
        result.addAll(list);
        return result;
    }

    /**
     * 遍历各个业务组件的时候需要订阅的用户列表， 去重后作为最终的订阅的userId
     */
    private void buildObserveUserMap() {
        Set<Map.Entry<OnlineStatusUpdateListener, Set<Long>>> set = mBizObserverMap.entrySet();

        // Old statuses are kept so users still followed keep their last status; ids no listener
        // follows drop out. With A following {1,2} and B following {2,3}, the keys become {1,2,3},
        // and a new id 3 starts as kUnknown.
        HashMap<Long, QLoveOnlineStatusEnum> tmpHashMap = new HashMap<>(mCachedUserStatus);

        mCachedUserStatus.clear();

        for (Map.Entry<OnlineStatusUpdateListener, Set<Long>> entry : set) {
            Set<Long> list = entry.getValue();
            for (Long qid : list) {
                // A qid shared by several listeners is added only once.
                if (mCachedUserStatus.get(qid) == null) {
                    QLoveOnlineStatusEnum tmpStatus = tmpHashMap.get(qid);

                    if (tmpStatus == null) {
                        tmpStatus = QLoveOnlineStatusEnum.kUnknown;
                    }

                    mCachedUserStatus.put(qid, tmpStatus);
                }
            }
        }
        QuLogUtils.d(TAG, String.format("build map %s", mCachedUserStatus.toString()));
    }

    public void unRegisterListener(OnlineStatusUpdateListener listener) {
        QuLogUtils.d(TAG, String.format("remove %s", listener));
        mBizObserverMap.remove(listener);
        // When the last listener leaves, cancel stops the timer and clears the cache.
        if (mBizObserverMap.size() != 0) {
            buildObserveUserMap();
        } else {
            cancel();
        }
    }
}
