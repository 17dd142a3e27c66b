/*
 * Tells the caller which page the image viewer moved to, so it can supply the matching source
 * view.
 */
package com.uq.uilib.popup.interfaces;

import com.uq.uilib.popup.impl.ImageViewerPopupView;

/**
 * 大图翻页后回调，调用方据此用 updateSrcView 换上对应的来源 View
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
