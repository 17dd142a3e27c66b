/*
 * No-op BaseComp: initContext does nothing and dependencies returns null instead of a list.
 */
package com.minoto.compmanager.empty;

import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IUquCompApi;

import java.util.List;

/*
 * 通用空实现
 */
public class EmptyComp extends BaseComp {

    @Override
    public void initContext(Object... objects) {

    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return null;
    }
}
