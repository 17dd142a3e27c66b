/*
 * A gift card view that is handed each received gift as JSON.
 */
package com.lanmerio.api_liveroom.view;

import org.json.JSONObject;

public interface IGiftCardView {

    void onReceiveGift(JSONObject giftObj);
}
