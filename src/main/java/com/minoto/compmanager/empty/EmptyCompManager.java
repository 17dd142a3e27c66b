/*
 * Static registry that maps an API interface class to a fallback component. Registering the same
 * class again replaces the earlier entry, and looking up a class that was never registered returns
 * null.
 */
package com.minoto.compmanager.empty;

import com.minoto.compmanager.IUquComp;
import com.minoto.compmanager.IUquCompApi;

import java.util.HashMap;
import java.util.Map;

/*
 * 空实现Manager
 */
public final class EmptyCompManager {

    private static Map<Class<? extends IUquCompApi>, IUquComp> mEmptyModules = new HashMap<>();

    private EmptyCompManager() {
    }

    public static void registerEmptyComp(Class<? extends IUquCompApi> emptyClass, IUquComp emptyComp) {
        mEmptyModules.put(emptyClass, emptyComp);
    }

    public static IUquComp getEmptyComp(Class<? extends IUquCompApi> interfaceClass) {
        return mEmptyModules.get(interfaceClass);
    }
}
