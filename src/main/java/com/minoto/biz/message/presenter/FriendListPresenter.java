/*
 * Loads the friend list page by page from the chat service into the view, tracking the current
 * page in pageRequest.
 */
package com.minoto.biz.message.presenter;

import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.bean.Friend;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.view.IFriendListView;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;

public class FriendListPresenter extends QuLifecyclePresenter<IFriendListView>{
    private PageRequest pageRequest;

    public FriendListPresenter(IFriendListView view) {
        super(view);
        pageRequest = new PageRequest();
    }

    /**
     * Resets paging and loads the first page.
     */
    public void refreshFriendList() {
        pageRequest.reset();
        getFriendList(pageRequest.getPage());
    }

    /**
     * Requests the page after the last successful one. A failed request leaves the page as it was,
     * so calling again retries it.
     */
    public void loadMoreFriendList() {
        getFriendList(pageRequest.getPage() + 1);
    }

    private void getFriendList(int page) {
        ApiManager.getInstance().getService(ChatService.class)
                .friendList(page, pageRequest.getPageSize())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<Friend>>() {
                    @Override
                    public void onNext(PageResponse<Friend> pageResponse) {
                        // Takes the page number from the response, not from the argument.
                        pageRequest.setPage(pageResponse.page);
                        view.displayFriendList(pageResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base subscriber's error handling before the view is told the
                        // load failed.
                        super.onError(e);
                        // list view 处理加载失败的展示
                        view.displayFriendList(null);
                    }
                });
    }

}
