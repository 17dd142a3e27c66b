// Stand-in for the maker's withdraw-auth SDK (not served): the backend's WeChat auth request.
package com.norvarel.qu.open.withdraw.auth.bean;

import com.google.gson.annotations.SerializedName;

public class WechatParam {
    @SerializedName("app_id")
    private String appId;
    private String scope;
    private String state;

    public String getAppId() {
        return appId;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}
