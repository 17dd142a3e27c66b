package com.minoto.biz.message.presenter;

import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.view.IMyInviteView;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;

public class MyInvitePresenter extends QuLifecyclePresenter<IMyInviteView> {
    private PageRequest pageRequest;

    public MyInvitePresenter(IMyInviteView view) {
        super(view);
        pageRequest = new PageRequest();
    }

    public void refreshMyInvitedList() {
        pageRequest.reset();
        getMyInvitedList(pageRequest.getPage());
    }

    public void loadMoreMyInvitedList() {
        // Next page is one past the last page the server returned. The page only changes on
        // success, so a failed load asks for the same page again.
        getMyInvitedList(pageRequest.getPage() + 1);
    }

    private void getMyInvitedList(int page) {
        ApiManager.getInstance().getService(ChatService.class)
                .myInvitedList(page, pageRequest.getPageSize())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<InvitedItem>>() {
                    @Override
                    public void onNext(PageResponse<InvitedItem> response) {
                        // Keep the server's page number so the next loadMore continues from it.
                        pageRequest.setPage(response.page);
                        view.displayMyInviteList(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Null tells the view the request failed.
                        view.displayMyInviteList(null);
                    }
                });

    }
}
