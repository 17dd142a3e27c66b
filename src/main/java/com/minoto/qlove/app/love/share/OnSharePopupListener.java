/*
 * Callback telling which of the two share targets the user tapped.
 */
package com.minoto.qlove.app.love.share;

public interface OnSharePopupListener {

    int CLICK_SHARE_TYPE_WX = 1;
    int CLICK_SHARE_TYPE_WX_FRIEND = 2;

    void onClickShare(int shareType);

}
