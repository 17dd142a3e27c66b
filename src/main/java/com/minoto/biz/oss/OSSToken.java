package com.minoto.biz.oss;

/**
 * A temporary (STS) OSS credential from the server; the expiry is epoch milliseconds as text.
 */
public class OSSToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expireTime;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
