/*
 * A gift animation view fed gift JSON objects, with a listener told when all its animations end.
 */
package com.lanmerio.api_liveroom.view;

import org.json.JSONObject;

public interface IGiftAnimView {

    void onReceiveGift(JSONObject giftObj);

    interface OnAllGiftAnimOverListener {
        void onAllGiftAnimOver(IGiftAnimView countView);
    }

    void setOnAllGiftAnimOverListener(OnAllGiftAnimOverListener listener);
}
