/*
 * A TXCloudVideoView subclass whose two constructors both clear the inherited mDashBoard field
 * right after the superclass has finished its own setup.
 */
package com.minoto.lib.base.player;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class CloudVideoView extends TXCloudVideoView {

    public CloudVideoView(Context context) {
        super(context);
        init();
    }

    public CloudVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // 不使用基类自带的仪表盘视图
    private void init(){
        this.mDashBoard = null;
    }

}
