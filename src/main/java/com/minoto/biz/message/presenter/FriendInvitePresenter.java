/*
 * Loads friend invitations page by page into the view and accepts invitations through the chat
 * service. A friend-apply event on the event bus reloads the list from the first page. The bus
 * registration made in the constructor must be paired with onDestroy.
 */
package com.minoto.biz.message.presenter;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.bean.AcceptFriendInviteResponse;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.view.IFriendInviteView;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;

public class FriendInvitePresenter extends QuLifecyclePresenter<IFriendInviteView> {
    /**
     * The page only advances to the page number from a successful response.
     */
    private PageRequest pageRequest;

    public FriendInvitePresenter(IFriendInviteView view) {
        super(view);
        pageRequest = new PageRequest();
        BusUtils.register(this);
    }

    /**
     * Resets paging and reloads from the first page.
     */
    public void refreshFriendInviteList() {
        pageRequest.reset();
        getFriendInviteList(pageRequest.getPage());
    }

    /**
     * Any friend-apply bus event reloads the whole list from the first page, dropping pages loaded
     * so far.
     */
    @BusUtils.Bus(tag = RedDotManager.TAG_FRIEND_APPLY)
    public void onUpdatePreview() {
        refreshFriendInviteList();
    }

    /**
     * Asks for the page after the last successful one. A failure leaves the page unchanged, so
     * calling again retries it.
     */
    public void loadMoreFriendInviteList() {
        getFriendInviteList(pageRequest.getPage() + 1);
    }

    private void getFriendInviteList(int page) {
        ApiManager.getInstance().getService(ChatService.class)
                .friendInviteList(page, pageRequest.getPageSize())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<InvitedItem>>() {
                    @Override
                    public void onNext(PageResponse<InvitedItem> pageResponse) {
                        // Stores the page the server reports before passing the result to the
                        // view.
                        pageRequest.setPage(pageResponse.page);
                        view.displayFriendInviteList(pageResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // list view 处理加载失败的展示
                        view.displayFriendInviteList(null);
                    }
                });
    }

    // 接受好友邀请
    public void acceptFriendInvited(long inviterUserId) {
        // On success the view is told which inviter was accepted and the red-dot manager is
        // notified. Errors go to HttpSubscriber's default handling, because onError is not
        // overridden here.
        ApiManager.getInstance().getService(ChatService.class)
                .acceptFriendInvited(inviterUserId)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<AcceptFriendInviteResponse>() {
                    @Override
                    public void onNext(AcceptFriendInviteResponse response) {
                        view.onAcceptInvitedSuccess(inviterUserId);
                        RedDotManager.getInstance().onAcceptFriend();
                    }
                });
    }

    public void onDestroy() {
        BusUtils.unregister(this);
    }
}
