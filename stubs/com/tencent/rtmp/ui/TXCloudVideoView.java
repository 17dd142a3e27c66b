package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Tencent LiteAV's video view (a native renderer): an empty frame that the stand-in
 * player draws nothing into.
 */
public class TXCloudVideoView extends FrameLayout {

    /** The SDK's statistics overlay; the stand-in has none. */
    protected View mDashBoard;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
        removeAllViews();
    }
}
