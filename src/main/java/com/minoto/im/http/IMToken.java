/*
 * Gson-mapped data returned by the IM token request: the user id, a prefix read from the
 * qlovePrefix key, signature and token for two IM providers, bottom chat room IDs and an AB-test
 * flag.
 */
package com.minoto.im.http;

import com.google.gson.annotations.SerializedName;

/**
 * IM token 接口返回的data
 *
 */
public class IMToken {

    public long userId;

    @SerializedName("qlovePrefix")
    private String mBizPrefix;

    //腾讯云IM的签名
    public String tencentCloudSign;

    //融云IM的token
    public String rongCloudToken;

    public String rongCloudBChatRoom; //融云底部聊天室
    public String tencentBChatRoom; //腾讯底部聊天室ID

    //AB测试标识
    public int abTest;

    /**
     * -10000 is the same value as AccountId.GUEST_ID.
     */
    public boolean isGuest() {
        return userId == -10000;
    }

    public String getBizPrefix() {
        return mBizPrefix;
    }

}
