/*
 * No-op BaseLifecycleComp: the context-init, create and destroy hooks do nothing, and dependencies
 * returns null rather than a list.
 */
package com.minoto.compmanager.empty;

import com.minoto.compmanager.BaseLifecycleComp;
import com.minoto.compmanager.IUquCompApi;

import java.util.List;

public class EmptyLifecycleComp extends BaseLifecycleComp {


    @Override
    public void initContext(Object... objects) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return null;
    }
}
