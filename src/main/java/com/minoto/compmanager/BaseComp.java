/*
 * Base for components. Subclasses override registerEvents to subscribe through registerEvent and
 * receive dispatched events in handleEvent. bindLifecycle here only returns this.
 */
package com.minoto.compmanager;

import android.arch.lifecycle.Lifecycle;

public abstract class BaseComp implements IUquComp {
    protected void registerEvent(Class<? extends IUquCompApi> src, int event, Class<? extends IUquCompApi> observer) {
        UquCompManager.registerEvent(src, event, observer);
    }

    public IUquComp bindLifecycle(Lifecycle lifecycle) {
        return this;
    }

    protected void handleEvent(UquCompEvent event) {

    }

    /**
     * 注册事件的地方
     * 接受事件之前需要对事件进行注册
     */
    protected void registerEvents(){

    }
}
