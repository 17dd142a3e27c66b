/*
 * Components take setup arguments and list the API classes they may request.
 */
package com.minoto.compmanager;

import java.util.List;

public interface IUquComp {

    /**
     * 组件初始化
     * 用于初始化Context，引用其他层的Module
     */
    void initContext(Object... extras);

    /**
     * 配置当前Module需要的依赖组件列表
     */
    List<Class<? extends IUquCompApi>> dependencies();
}
