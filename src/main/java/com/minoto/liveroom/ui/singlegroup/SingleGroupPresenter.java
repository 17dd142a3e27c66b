/*
 * Loads an anchor's single-group members 20 per page, adds each member's guard avatar as a frame,
 * and reports the count, join status and rows to SingleGroupDialog. curPage holds the next page to
 * request: refresh resets it to 1, and only a successful, non-empty page moves it forward. Join
 * and exit requests report back with a row for the current user, built from account data.
 * setAnchorInfo must come before refresh, loadMore, join or exit, since each reads anchorInfo.qid.
 */
package com.minoto.liveroom.ui.singlegroup;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.LiveManager;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.bean.SingleGroupListBean;

import java.util.HashSet;
import java.util.Set;

public class SingleGroupPresenter extends QuLifecyclePresenter<SingleGroupDialog> {
    private int curPage = 1;
    private DateUserInfo anchorInfo;
    /**
     * Holds the latest page response, so onTipsClick can read its tips URL.
     */
    private SingleGroupListBean singleGroupListBean;

    SingleGroupPresenter(SingleGroupDialog view) {
        super(view);
    }

    void setAnchorInfo(DateUserInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    void refresh() {
        curPage = 1;
        requestPage(curPage);
    }

    /**
     * curPage is not advanced here. It moves only in onNext after a successful page, so a failed
     * page is requested again on the next load-more.
     */
    void loadMore() {
        requestPage(curPage);
    }


    void onConfirmExitGroup() {
        LiveManager.getInstance().exitSingleGroup(anchorInfo.qid)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (view != null) {
                            view.setGroupStatus(false, false, getSelfBean());
                        }
                    }
                });

    }

    /**
     * The notification settings call is made before the join request, whether or not the join
     * later succeeds.
     */
    void onJoinGroupClick() {
        if (view != null) {
            LiveManager.getInstance().openNotificationSetting(view.getContext());
        }
        LiveManager.getInstance().joinSingleGroup(anchorInfo.qid)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (view != null) {
                            view.setGroupStatus(true, true, getSelfBean());
                        }
                    }
                });
    }

    /**
     * Does nothing until a page has loaded with a non-empty tips URL. Otherwise it opens the
     * browser route with a title bar.
     */
    void onTipsClick() {
        if (singleGroupListBean == null || TextUtils.isEmpty(singleGroupListBean.getTipsUrl())) {
            return;
        }
        ARouter.getInstance().build("/qlove_base/page/browser_activity")
                .withString("web_view_url", singleGroupListBean.getTipsUrl())
                .withBoolean("has_title_bar", true)
                .withString("title", "帮助规则")
                .navigation();

    }


    private void requestPage(final int page) {
        RoomApis.getSingleGroupList(anchorInfo.qid, page, 20)
                .flatMap(data -> {
                    Set<String> userIdSet = new HashSet<>();
                    for (SingleGroupListBean.ListBean item : data.getList()) {
                        userIdSet.add(item.getQid() + "");
                    }
                    return QuAccountManager.getInstance().getGuardBatch(userIdSet)
                            .map(guardMap -> {
                                for (SingleGroupListBean.ListBean item : data.getList()) {
                                    Guard guard = guardMap.get(item.getQid());
                                    if (guard != null) {
                                        item.setFrameAvatar(guard.avatar);
                                    }
                                }
                                return data;
                            })
                            .onErrorReturnItem(data);
                })
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<SingleGroupListBean>() {
                    @Override
                    public void onNext(SingleGroupListBean value) {
                        if (value == null) {
                            return;
                        }
                        singleGroupListBean = value;

                        if (view != null) {
                            // The count and join status are pushed before the emptiness check, so
                            // even an empty page updates the header and the buttons.
                            view.updateTotalCount(value.getTotalCount());
                            if (value.getData() != null) {
                                // isGroup == 1 means the current user has joined. isAction is
                                // false and item is null, so only the buttons change, with no
                                // prompt and no row edits.
                                view.setGroupStatus(value.getData().getIsGroup() == 1, false, null);
                            }
                        }

                        // An empty list is treated like a failure. On page 1 this leaves the
                        // adapter's current data as it is; on later pages it ends load-more.
                        if (ObjectUtils.isEmpty(value.getList())) {
                            loadError(page);
                            return;
                        }

                        loadSuccess(page, value);
                        // For example, after page 2 loads, the next loadMore asks for page 3.
                        curPage = page + 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadError(page);
                    }
                });
    }

    private void loadSuccess(int page, SingleGroupListBean value) {
        if (view != null) {
            // With totalPage 3, loading page 3 ends load-more, while pages 1 and 2 only mark the
            // current load as complete.
            if (page >= value.getTotalPage()) {
                view.onLoadMoreEnd();
            } else {
                view.onLoadMoreComplete();
            }

            if (page == 1) {
                view.updateDate(value.getList());
            } else {
                view.loadMoreDate(value.getList());
            }
        }
    }

    /**
     * Only pages after the first end load-more, so a failed first load changes nothing in the
     * view.
     */
    private void loadError(int page) {
        if (view == null) {
            return;
        }
        if (page > 1) {
            view.onLoadMoreEnd();
        }
    }

    /**
     * Builds the row the dialog inserts for the current user. When no account info is available,
     * the returned bean is left with its default field values.
     */
    private SingleGroupListBean.ListBean getSelfBean() {
        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        SingleGroupListBean.ListBean item = new SingleGroupListBean.ListBean();
        if (userInfo != null) {
            item.setAge(userInfo.age);
            item.setArea(QuAccountManager.getInstance().getCity());
            item.setAvatar(userInfo.avatar);
            item.setHeight(userInfo.height);
            item.setNickname(userInfo.nickName);
            item.setQid(userInfo.getQid());
        }
        return item;
    }

    void subscribe() {

    }

    void unsubscribe() {

    }
}
