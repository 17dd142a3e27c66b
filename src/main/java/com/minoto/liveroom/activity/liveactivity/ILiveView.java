/*
 * The view contract for the live presenter: it receives base room info, reports the minimum recent
 * frame rate and closes the page.
 */
package com.minoto.liveroom.activity.liveactivity;

import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

public interface ILiveView extends QuLifecycleView {

    void onBaseRoomInfoGetted(BaseRoomInfo roomInfo);

    int getMinFpsInLastFiveSeconds();

    void closePage();
}
