/*
 * Screen contract that receives one page of visitor items to display, delivered as a PageResponse.
 */
package com.minoto.biz.message.view;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.VisitorItem;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

/**
 * 和喜欢我接口相似
 */
public interface IVisitorListView extends QuLifecycleView {

    void displayVisitorListResponse(PageResponse<VisitorItem> response);

}
