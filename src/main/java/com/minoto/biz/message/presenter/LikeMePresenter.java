package com.minoto.biz.message.presenter;

import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.UserOnlineStatusObserver;
import com.minoto.biz.message.bean.FavoriteItem;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.utils.ModuleIMUtils;
import com.minoto.biz.message.view.ILikeMeView;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LikeMePresenter extends QuLifecyclePresenter<ILikeMeView> {
    private boolean isMyLike = false;
    /**
     * Keyed by user id, so a user seen again on a later page replaces the earlier item. Entries
     * are never removed, not even on refresh.
     */
    private HashMap<Long, FavoriteItem> mFavoriteUserArray = new HashMap<>(20);
    private PageRequest pageRequest;
    private UserOnlineStatusObserver mUserOnlineStatusObserver = UserOnlineStatusObserver.getInstance();
    /**
     * Only users already loaded are updated. Ids missing from the map are ignored.
     */
    private UserOnlineStatusObserver.OnlineStatusUpdateListener mOnlineStatusUpdateListener = onlineStatusMap -> {
        for (Map.Entry<Long, QLoveOnlineStatusEnum> entry : onlineStatusMap.entrySet()) {
            FavoriteItem item = mFavoriteUserArray.get(entry.getKey());
            if (item != null) {
                item.setOnlineStatus(entry.getValue().getCode());
                view.updateChatListItem(item);
                QuLogUtils.d("Status", String.format(Locale.CHINA, "%d status %s", entry.getKey(), entry.getValue()));
            }
        }
    };

    public LikeMePresenter(ILikeMeView view) {
        super(view);
        pageRequest = new PageRequest();
    }

    public void changeToMyLikeMode() {
        this.isMyLike = true;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public void refreshLikeMeList() {
        // Reset before requesting, so refresh always asks for the first page.
        pageRequest.reset();
        getLikeMeList(pageRequest.getPage());
    }

    public void loadMoreLikeMeList() {
        // Next page is one past the last page the server returned. The page only moves forward in
        // onNext, so a failed load retries the same page.
        getLikeMeList(pageRequest.getPage() + 1);
    }

    private void getLikeMeList(int page) {
        getListApi(page)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<FavoriteItem>>() {
                    @Override
                    public void onNext(PageResponse<FavoriteItem> response) {
                        List<Long> userList = new ArrayList<>();
                        if (response.list != null) {
                            for (FavoriteItem item: response.list) {
                                mFavoriteUserArray.put(item.getUserId(), item);
                                userList.add(item.getUserId());
                            }
                        }
                        // Called even when the response list is null, with an empty id list.
                        mUserOnlineStatusObserver.appendUserForListener(mOnlineStatusUpdateListener, userList);
                        // Keep the page number the server reports, not the one requested.
                        pageRequest.setPage(response.page);
                        view.displayLikeMeResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Null tells the view the load failed.
                        view.displayLikeMeResponse(null);
                    }
                });
    }

    private Flowable<PageResponse<FavoriteItem>> getListApi(int page) {
        // The mode is read on every request, so changeToMyLikeMode must come before the first
        // refresh.
        if (!isMyLike) {
            return ApiManager.getInstance().getService(ChatService.class).likeMeList(page, pageRequest.getPageSize());
        }

        return ApiManager.getInstance().getService(ChatService.class).mylikeList(page, pageRequest.getPageSize());
    }

    public void favorite(long qid) {
        ModuleIMUtils.getChatApi()
                .favorite(qid, true)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        view.favoriteSuccess(qid);
                    }
                });
    }

    public void onDestroy() {
        mUserOnlineStatusObserver.unRegisterListener(mOnlineStatusUpdateListener);                // unregister listener

        // The like red dot is cleared only when the screen showed likes of me.
        if (!isMyLike) {
            RedDotManager.getInstance().clearLikeRedDot();
        }
    }
}
