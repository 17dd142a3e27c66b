/*
 * Component API that starts tracking-data collection and files a trouble report, optionally
 * uploading logs.
 */
package com.minoto.api.dev;

import com.minoto.compmanager.IUquCompApi;

public interface IDevApi extends IUquCompApi {
    /**
     * 开始埋点收集
     */
    void beginCollect();

    /**
     * 提单
     * @param uploadLog 是否上传log
     */
    void commitTrouble(String description, boolean uploadLog);
}
