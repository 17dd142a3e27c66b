/*
 * Read-only holder of the version-check response returned by ApploveApis; it has only getters, so
 * its fields are filled by deserialization.
 */
package com.minoto.qlove.app.love.bean;

import java.io.Serializable;

/**
 * 版本检查结果
 */
public class VersionInfoBean implements Serializable {

    /** 1 强制更新 */
    private int isForce;
    private String downloadUrl;
    private String versionNum;
    private String versionCode;
    private String notice;

    public int getIsForce() {
        return isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getNotice() {
        return notice;
    }
}
