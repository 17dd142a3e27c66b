/*
 * Screen contract that receives a page of invitation items to display.
 */
package com.minoto.biz.message.view;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

public interface IMyInviteView extends QuLifecycleView {

    void displayMyInviteList(PageResponse<InvitedItem> response);

}
