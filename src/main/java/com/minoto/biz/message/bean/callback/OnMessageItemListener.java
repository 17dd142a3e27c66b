/*
 * Callback that receives one page of message items, wrapped in a PageResponse, for display.
 */
package com.minoto.biz.message.bean.callback;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.MessageItem;

public interface OnMessageItemListener {

    void displayMessageItem(PageResponse<MessageItem> pageResponse);

}
