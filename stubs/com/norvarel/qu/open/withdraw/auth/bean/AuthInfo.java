// Stand-in for the maker's withdraw-auth SDK (not served): the auth host's access-token answer.
package com.norvarel.qu.open.withdraw.auth.bean;

import com.google.gson.annotations.SerializedName;

public class AuthInfo {
    private int errcode;
    private String errmsg;
    private Payload payload;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        @SerializedName("access_token")
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
