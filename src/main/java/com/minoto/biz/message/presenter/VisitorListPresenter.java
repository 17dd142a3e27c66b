package com.minoto.biz.message.presenter;

import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.bean.VisitorItem;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.view.IVisitorListView;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.http.manager.ApiManager;

/**
 * Pages through the recent visitor list.
 */
public class VisitorListPresenter extends QuLifecyclePresenter<IVisitorListView> {
    private PageRequest pageRequest;

    public VisitorListPresenter(IVisitorListView view) {
        super(view);
        pageRequest = new PageRequest();
    }

    public void refresh() {
        pageRequest.reset();
        requestVisitorList(pageRequest.getPage());
    }

    public void loadMore() {
        // Next page is one past the last page the server returned. Since the page only advances on
        // success, a failed load retries the same page.
        requestVisitorList(pageRequest.getPage() + 1);
    }

    private void requestVisitorList(int page) {
        ApiManager.getInstance().getService(ChatService.class)
                .visitorList(page, pageRequest.getPageSize())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<VisitorItem>>() {
                    @Override
                    public void onNext(PageResponse<VisitorItem> response) {
                        // Keep the server's page number so the next loadMore continues from it.
                        pageRequest.setPage(response.page);
                        view.displayVisitorListResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Null tells the view the request failed.
                        view.displayVisitorListResponse(null);
                    }
                });
    }
}
