package com.minoto.compmanager;

/**
 * 聚合Module接口层
 */
public interface IRootApi extends IUquCompApi {
}
